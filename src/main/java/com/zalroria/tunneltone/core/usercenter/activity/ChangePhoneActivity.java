/*
 * Lets a user move the account to a new phone number. Tapping get-code asks getCodeManager for a
 * code for the number in etPhone. On success a one-minute countdown runs on the button and the
 * returned code is written into etCode; on failure the countdown is stopped. Submit sends the
 * number and code through changePhoneManager; on success the login screen is opened and this
 * screen finishes with RESULT_OK. The activity is both the parameter source and the result
 * callback for all three managers, and tells them apart with instanceof checks.
 */
package com.zalroria.tunneltone.core.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.NetWorkUtils;
import com.zalroria.tunneltone.Util.ToastUtils;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;
import com.zalroria.tunneltone.base.APIManager.APIManagerCallBack;
import com.zalroria.tunneltone.base.APIManager.APIManagerDataSource;
import com.zalroria.tunneltone.base.activity.LQBaseActivity;
import com.zalroria.tunneltone.base.inject.ApiManager;
import com.zalroria.tunneltone.core.usercenter.apimanager.APIChangePhoneManager;
import com.zalroria.tunneltone.core.usercenter.apimanager.APIGetCodeManager;
import com.zalroria.tunneltone.core.usercenter.apimanager.APILoginManager;
import com.zalroria.tunneltone.model.LoginInfo;
import com.zalroria.tunneltone.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhoneActivity extends LQBaseActivity implements APIManagerCallBack, APIManagerDataSource {
    /**
     * Holds the code returned by the last successful get-code request.
     */
    String verifyCode;
    @ApiManager
    APILoginManager loginManager;
    @ApiManager
    APIChangePhoneManager changePhoneManager;
    @ApiManager
    private APIGetCodeManager getCodeManager;
    @Bind(R.id.tv_old_phone)
    TextView tvOldPhone;
    @Bind(R.id.btn_get_code)
    TextView btnGetCode;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    private CountDownTimer codeTimer;
    /**
     * True after a get-code request succeeds and false after one fails; each timer tick checks it.
     */
    private boolean codeSent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);
        setSupportActionBar(getToolbar());
        // The timer must exist before any button tap, because the result callbacks and onDestroy
        // use it without a null check.
        initCodeTimer();
        if (UserInfo.getInstance().isLoggined()) {
            // When a user is logged in, the current number is shown in its hidden form.
            tvOldPhone.setText(UserInfo.getInstance().getHiddenUserName());
        }
    }

    private void initCodeTimer() {
        // Counts down one minute in one-second ticks. For example, 42300 ms left shows 42 on the
        // button.
        codeTimer = new CountDownTimer(DateUtils.MINUTE_IN_MILLIS, DateUtils.SECOND_IN_MILLIS) {

            public void onTick(long millisUntilFinished) {
                // The button stays unclickable while the countdown runs.
                btnGetCode.setClickable(false);
                int color = getResources().getColor(R.color.text_color_light);
                if (NetWorkUtils.isNetworkAvailable() && codeSent) {
                    if (!codeSent) {
                        codeTimer.cancel();
                        btnGetCode.setClickable(true);
                        btnGetCode.setText(R.string.get_code_);
                        btnGetCode.setTextColor(color);
                    } else {
                        btnGetCode.setTextColor(color);
                        btnGetCode.setText(getString(R.string.get_code_second, millisUntilFinished / 1000));
                    }
                } else {
                    codeTimer.cancel();
                    btnGetCode.setClickable(true);
                    btnGetCode.setText(R.string.get_code_);
                    int redColor = getResources().getColor(R.color.text_color_red);
                    btnGetCode.setTextColor(redColor);
                }

            }

            // When the full minute ends, the button gets its label and clickability back.
            public void onFinish() {
                btnGetCode.setClickable(true);
                btnGetCode.setText(R.string.get_code_);
                int color = getResources().getColor(R.color.text_color_red);
                btnGetCode.setTextColor(color);
            }
        };
    }

    @Override
    public void onAPIManagerDidSuccess(APIBaseManager manager) {
        dismissLoading();
        // Each branch below reads from this response object.
        JSONObject data = (JSONObject) manager.fetchDataWithReformer();
        if (manager instanceof APIChangePhoneManager) {
            // After the number changes, the user is sent to log in again, and the caller gets
            // RESULT_OK.
            startActivity(new Intent(this, LoginActivity.class));
            setResult(RESULT_OK);
            finish();
        } else if (manager instanceof APILoginManager) {
            dismissLoading();
            try {
                // The object under "data" is parsed into a LoginInfo and saved to the UserInfo
                // singleton.
                LoginInfo loginInfo = gson.fromJson(data.getJSONObject("data").toString(), new TypeToken<LoginInfo>() {
                }.getType());

                UserInfo.getInstance().save(loginInfo);

                ToastUtils.showToastResId(R.string.login_success);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (manager instanceof APIGetCodeManager) {
            // The flag is set before the timer starts so that the ticks show the countdown rather
            // than stopping it.
            codeSent = true;
            codeTimer.start();
            try {
                // The code from the response is filled into the input, so the user does not have
                // to type it.
                verifyCode = data.getString("data");
                etCode.setText(verifyCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onAPIManagerDidFail(APIBaseManager manager) {
        dismissLoading();
        if (manager instanceof APIChangePhoneManager) {
            ToastUtils.showToast(manager.errorMessage);
        } else if (manager instanceof APILoginManager) {
            // Error code 30001 gets its own message. Any other login failure shows the server's
            // error text.
            if (manager.getmResponse().getErrorCode() == 30001) {
                ToastUtils.showToast("验证码错误");
                dismissLoading();
            } else {
                ToastUtils.showToast("登录失败，" + manager.errorMessage);
                dismissLoading();
            }

        } else if (manager instanceof APIGetCodeManager) {
            // Clearing the flag and cancelling the timer stops the countdown, so the user can ask
            // for a code again.
            codeSent = false;
            codeTimer.cancel();
        }
    }

    @Override
    public Map<String, String> paramsForAPI(APIBaseManager manager) {
        Map<String, String> params = new HashMap<>();
        if (manager instanceof APIChangePhoneManager) {
            // The change-phone request sends the new number as userName and the code as passWord,
            // using the same keys as the login request.
            params.put("userName", etPhone.getText().toString());
            params.put("passWord", etCode.getText().toString());
        } else if (manager instanceof APILoginManager) {
            params.put("userName", etPhone.getText().toString());
            params.put("passWord", etCode.getText().toString());
        } else if (manager instanceof APIGetCodeManager) {
            params.put("linkPhone", etPhone.getText().toString());
            // The code request always sends a codeType of 3 along with the new number.
            params.put("codeType", String.valueOf(3));
        }
        return params;
    }

    @OnClick({R.id.btn_get_code, R.id.btn_change_phone_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                getCodeManager.loadData();
                break;
            case R.id.btn_change_phone_submit:
                changePhoneManager.loadData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any further ticks from touching the button after the activity is gone.
        codeTimer.cancel();
    }
}
