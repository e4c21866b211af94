/*
 * Uploads one local image as a multipart POST to commom/ueditor/upload and keeps the server's
 * description of the stored file. loadData reads carPicName and carPicPath from getParams(). It
 * then checks the file and the network, and only after both passes does it send the file with the
 * params and some describing headers. The reply is parsed in the callback into an
 * ImageUploadJsonObject, which is stored in imageUploadJsonObject before onDidSuccess is called.
 * Each failure path sets errorMessage before onDidFail, so listeners can read the message when
 * they are told.
 */
package com.zalroria.tunneltone.core.myvehicle.apimanager;

import android.os.Handler;
import android.os.Looper;

import cn.trinea.android.common.util.FileUtils;

import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.NetWorkUtils;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;
import com.zalroria.tunneltone.base.APIManager.JsonObjectCallback;
import com.zalroria.tunneltone.model.ImageUploadJsonObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class APIUploadImageManager extends APIBaseManager {

    /**
     * Set only when a reply's state is "SUCCESS", just before onDidSuccess. A failed upload leaves
     * the previous result in place.
     */
    public ImageUploadJsonObject imageUploadJsonObject;
    /**
     * Copied unchanged into each result's typeclass. It is null when the no-argument constructor
     * is used.
     */
    String typeclass;

    public APIUploadImageManager( String typeclass) {
        super();
        this.typeclass = typeclass;
    }

    /** For @ApiManager injection, which needs a no-argument constructor. */
    public APIUploadImageManager() {
        this(null);
    }

    @Override
    protected boolean isParamsCorrect(Map<String, String> params) {
        // Accepts any map, so the params check inside loadData always passes. Missing keys show up
        // instead as a null path or name.
        return true;
    }

    @Override
    protected String methodName() {
        // Relative path. loadData appends it to BASE_URL.
        return "commom/ueditor/upload";
    }

    @Override
    protected RequestType requestType() {
        return RequestType.REQUEST_TYPE_POST;
    }

    @Override
    protected boolean isResponseCorrect(JSONObject response) {
        // Not consulted by the overridden loadData. The success test is the state check in
        // handleJsonObject.
        return true;
    }

    @Override
    public void loadData() {
        Map<String, String> paramsMap = getParams();
        String carPicName = paramsMap.get("carPicName");
        // Both keys are preconditions: a null carPicPath makes new File throw NullPointerException
        // before any check runs.
        String carPicPath = paramsMap.get("carPicPath");
        File f = new File(carPicPath);
        // A missing file fails before anything is sent, reported on the main looper as a reply is,
        // so the caller's loading dialog is up by then.
        if (!f.exists()){
            errorMessage = "图片文件不存在";
            // Only errorMessage is set here. The error type is passed straight to onDidFail, and
            // errorType keeps its old value.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onDidFail(APIManagerErrorType.TYPE_PARAMS_ERROR);
                }
            });
            return;
        }
        // The headers describe the file: its name, its byte size from FileUtils, and a content
        // type that is always image/jpeg whatever the real format.
        Map<String, String> headerMap = new HashMap<String, String>();
        headerMap.put("originalName", carPicName);
        headerMap.put("size",String.valueOf( FileUtils.getFileSize(carPicPath)));
        headerMap.put("type","image/jpeg");
        if (!isParamsCorrect(paramsMap)) {
            onDidFail(APIManagerErrorType.TYPE_PARAMS_ERROR);
            return;
        }
        // Runs after the file check, so a missing file is reported even when the device is
        // offline.
        if (!NetWorkUtils.isNetworkAvailable()) {
            errorType = APIManagerErrorType.TYPE_CONNECT_ERROR;
            errorMessage = mContext.getString(R.string.network_connect_failed);
            onDidFail(APIManagerErrorType.TYPE_CONNECT_ERROR);
            return;
        }

        // The full URL is the server setting (BASE_URL) plus methodName(), built here rather than passed in.
        String fullUrl = BASE_URL + methodName();
        JsonObjectCallback callback = new JsonObjectCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleJsonObject((JSONObject)response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // isLoading is cleared before onDidFail, so a listener can start a retry from
                // inside the failure callback.
                isLoading = false;
                errorMessage = e.getMessage();
                onDidFail(APIManagerErrorType.TYPE_CONNECT_ERROR);
            }

            // Every field is read with getString, so any missing key throws JSONException and
            // becomes a response error carrying that exception's message. For example,
            // {"state":"SUCCESS","url":"/a.jpg"} without "fileName" fails even though the state
            // succeeded.
            public void handleJsonObject(JSONObject jsonObject, int id) {
                isLoading = false;
                try {
                    // Only a state of exactly "SUCCESS" counts. Any other state is reported as the
                    // response error's message.
                    if (jsonObject.getString("state").equals("SUCCESS")) {
                        ImageUploadJsonObject object = new ImageUploadJsonObject();
                        object.title = jsonObject.getString("originalName");
                        object.filename = jsonObject.getString("fileName");
                        object.sizes = jsonObject.getString("size");
                        object.fileext =jsonObject.getString("fileType");
                        object.path = jsonObject.getString("url");
                        object.typeclass = typeclass;
                        imageUploadJsonObject = object;
                        onDidSuccess();
                    }else {
                        errorMessage = jsonObject.getString("state");
                        onDidFail(APIManagerErrorType.TYPE_RESPONSE_ERROR);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                    onDidFail(APIManagerErrorType.TYPE_RESPONSE_ERROR);
                }
            }
        };

        // The image goes under the form field "mFile" with carPicName as its filename. All params,
        // including carPicPath, are also sent as form fields.
        RequestCall requestCall = OkHttpUtils.post()
                .addFile("mFile",carPicName,f)
                .url(fullUrl)
                .params(paramsMap)
                .headers(headerMap)
                .build();
        // isLoading is set only when a call was actually built. Both callback paths clear it
        // again.
        if (requestCall != null) {
            isLoading = true;
            requestCall.execute(callback);
        }else {
            // 本地参数错误
            onDidFail(APIManagerErrorType.TYPE_PARAMS_ERROR);
        }
    }
}
