/*
 * Runs one HTTP call per loadData. The data source supplies the parameters, ParamsUtils signs them
 * and the subclass checks them; they are then sent as a JSON POST, a form POST or a GET to
 * BASE_URL plus methodName(). The JSON reply is parsed into the shared LQResponse. The outcome
 * goes through onDidSuccess or onDidFail, which place the callback between the interceptor's
 * before and after hooks. Paging state (pageNo, pageSize, isLast) lives here for loadNextPage and
 * the paging interceptor.
 */
package com.zalroria.tunneltone.base.APIManager;

import android.content.Context;

import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.NetWorkUtils;
import com.zalroria.tunneltone.Util.ParamsUtils;
import com.zalroria.tunneltone.base.application.BaseApplication;
import com.zalroria.tunneltone.base.dataReformer.ResponseDataReformer;
import com.zalroria.tunneltone.base.interfaces.PropertyKeys;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.net.SocketTimeoutException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONObject;

public abstract class APIBaseManager implements PropertyKeys {
    /**
     * onDidFail stores one of these in errorType. TYPE_LAST_PAGE comes from loadNextPage when
     * isLast is already true, not from a network reply.
     */
    public enum APIManagerErrorType {
        TYPE_DEFAULT, TYPE_CONNECT_ERROR, TYPE_PARAMS_ERROR, TYPE_RESPONSE_ERROR, TYPE_LAST_PAGE;
    }
    public static enum RequestType
    {
        REQUEST_TYPE_POST,REQUEST_TYPE_GET
    }
    public static String getBaseUrl() {
        return BASE_URL;
    }
    /**
     * Server root, read from the JVM system property tunneltone.server with a built-in default.
     * Each request URL is this string joined directly to methodName(), with no separator added.
     */
    protected static final String BASE_URL = System.getProperty("tunneltone.server", "https://app.parking.example/iparking-api-app/");

    protected static final String BASE_IP = "http://192.168.30.36";

    protected static final String BASE_PORT = "8080";

    /**
     * When true, set through setJsonParams, a POST sends the parameters as one JSON body instead
     * of form fields. GET requests ignore it.
     */
    protected boolean isJson = false;
    protected Context mContext;

    public APIManagerCallBack callBackImpl;

    /**
     * Must be set before loadData, because getParams calls it without a null check.
     */
    public APIManagerDataSource dataSourceImpl;

    /**
     * Starts as an LQManagerInterceptor, so error text and logout handling apply unless it is
     * replaced or set to null.
     */
    public APIManagerInterceptor interceptor;

    /**
     * True from execute until the reply or error callback. It makes loadNextPage do nothing and
     * lets cancelRequest act.
     */
    protected boolean isLoading;

    public String errorMessage;

    public APIManagerErrorType errorType;

    /**
     * Starts at 1 and only loadNextPage advances it. loadData does not send it by itself, so it
     * reaches the server only if the data source adds it to the parameters.
     */
    protected int pageNo = 1;

    protected int pageSize = 20;//每次请求的大小

    /**
     * Set by APIPageInterceptor when a page comes back shorter than pageSize.
     */
    protected boolean isLast = false;

    public boolean isLoadingMore = false;

    protected LQResponse mResponse;

    public APIBaseManager(Context context) {
        this.mContext = context;
        interceptor = new LQManagerInterceptor();
        // One LQResponse per manager, reused for every request, so the last reply stays readable
        // until the next one replaces it.
        mResponse = new LQResponse();
    }

    public APIBaseManager() {
        // Uses the application context, so string resources still resolve when no screen is passed
        // in.
        this(BaseApplication.getInstance());
    }

    protected abstract String methodName();

    protected abstract boolean isParamsCorrect(Map<String, String> paramsMap);

    protected Map<String, String> getParams() {
        return dataSourceImpl.paramsForAPI(this);
    }

    protected abstract RequestType requestType();
    protected abstract boolean isResponseCorrect(JSONObject jsonObject);
    public void loadData() {

        // Signing happens before validation, so isParamsCorrect sees the signed map, including
        // anything the signing step added.
        Map<String, String> params = ParamsUtils.signParams(getParams());

        if (!isParamsCorrect(params)) {
            onDidFail(APIManagerErrorType.TYPE_PARAMS_ERROR);
            return;
        }

        // Parameter errors are reported first. Connectivity is checked only for valid parameters,
        // and it uses a localized message.
        if (!NetWorkUtils.isNetworkAvailable()) {
            errorType = APIManagerErrorType.TYPE_CONNECT_ERROR;
            errorMessage = mContext.getString(R.string.network_connect_failed);
            onDidFail(APIManagerErrorType.TYPE_CONNECT_ERROR);
            return;
        }

        String methodUrl = BASE_URL + methodName();

        // onResponse receives the JSONObject already parsed by
        // JsonObjectCallback.parseNetworkResponse.
        JsonObjectCallback jsonObjectCallback = new JsonObjectCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((JSONObject) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                isLoading = false;
                // A timeout gets a fixed message. Any other exception passes its own message
                // through, which may be null.
                if (e instanceof SocketTimeoutException) {
                    errorMessage = "\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
                } else {
                    errorMessage = e.getMessage();
                }
                onDidFail(APIManagerErrorType.TYPE_CONNECT_ERROR);
            }

            public void handleResponse(JSONObject response, int id) {
                isLoading = false;
                // parseJson is true only when the reply has isOk set to true. Otherwise the
                // server's error text becomes errorMessage.
                if (mResponse.parseJson(response)) {
                    onDidSuccess();
                } else {
                    errorMessage = mResponse.getErrorMessage();
                    onDidFail(APIManagerErrorType.TYPE_RESPONSE_ERROR);
                }
            }
        };

        RequestCall requestCall = null;
        if (requestType() == RequestType.REQUEST_TYPE_POST) {
            if (isJson) {
                // The whole map becomes one JSON object, so every value is sent as a string.
                JSONObject jsonObject = new JSONObject(params);
                requestCall = OkHttpUtils
                        .postString()
                        .url(methodUrl)
                        .content(jsonObject.toString())
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .tag("req")
                        .build();
            } else {
                // Each request, whatever its type, is tagged "req".
                PostFormBuilder postFormBuilder = OkHttpUtils.post().url(methodUrl).tag("req");
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    postFormBuilder.addParams(entry.getKey(), entry.getValue());
                }
                requestCall = postFormBuilder.build();
            }

        } else {
            GetBuilder getBuilder = OkHttpUtils.get().url(methodUrl);
            getBuilder.tag("req");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                getBuilder.addParams(entry.getKey(), entry.getValue());
            }
            requestCall = getBuilder.build();
        }

        if (requestCall != null) {
            isLoading = true;
            requestCall.execute(jsonObjectCallback);
        } else {
            onDidFail(APIManagerErrorType.TYPE_PARAMS_ERROR);
        }
    }

    /**
     * The interceptor's after hook runs once the callback returns, so APIPageInterceptor updates
     * isLast only after the caller has handled the page.
     */
    protected void onDidSuccess() {
        if (interceptor != null) {
            interceptor.beforePerformDidSuccess(this);
        }
        if (callBackImpl != null) {
            callBackImpl.onAPIManagerDidSuccess(this);
        }
        if (interceptor != null) {
            interceptor.afterPerformDidSuccess(this);
        }
    }

    protected void onDidFail(APIManagerErrorType errorType) {
        // Stored before the hooks run, so the interceptor and callback read the error kind from
        // the manager.
        this.errorType = errorType;
        if (interceptor != null) {
            interceptor.beforePerformDidFail(this);
        }
        if (callBackImpl != null) {
            callBackImpl.onAPIManagerDidFail(this);
        }
        if (interceptor != null) {
            interceptor.afterPerformDidFail(this);
        }
    }

    /**
     * Without a reformer, returns the raw JSON of the last parsed reply, which is null before any
     * reply arrives.
     */
    public Object fetchDataWithReformer(ResponseDataReformer dataReformer) {
        if (dataReformer != null) {
            return dataReformer.reformData(this, mResponse);
        } else {
            return mResponse.getJson();
        }
    }

    public Object fetchDataWithReformer() {
        return fetchDataWithReformer(null);
    }

    public void cancelRequest() {
        if (isLoading) {
            // cancelAll stops every call queued or running in the shared OkHttp client, not only
            // this manager's.
            OkHttpUtils.getInstance().getOkHttpClient().dispatcher().cancelAll();
        }
    }

    protected void setJsonParams() {
        this.isJson = true;
    }

    /**
     * Ignored while a load is running. Example: with pageNo 1 and isLast false, it moves to page 2
     * and loads. With isLast true, it reports TYPE_LAST_PAGE without any request.
     */
    public void loadNextPage() {
        if (!isLoading) {
            if (!isLast) {
                pageNo++;
                isLoadingMore = true;
                loadData();
            } else {
                onDidFail(APIManagerErrorType.TYPE_LAST_PAGE);
            }
        }
    }

    public boolean isLast() {
        return isLast;
    }

    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }


    protected String getString(int resourceId) {
        return mContext.getString(resourceId);
    }

    public LQResponse getmResponse() {
        return mResponse;
    }
}
