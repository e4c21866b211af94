/*
 * Drives login with a phone number and code, and falls back to registration when the server
 * answers with error code 30003. The activity is both the data source and the callback for three
 * API managers. paramsForAPI builds each request from the phone and code fields, and the success
 * and failure callbacks branch on the manager's type. Login is sent only once the rule checkbox is
 * ticked, and a successful registration triggers a second login attempt. A successful get-code
 * request starts a one-minute countdown on the get-code button, and the codeSent flag, shared by
 * the callbacks and the timer, decides whether that countdown keeps running.
 */
package com.zalroria.tunneltone.core.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.DialogUtils;
import com.zalroria.tunneltone.Util.NetWorkUtils;
import com.zalroria.tunneltone.Util.ToastUtils;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;
import com.zalroria.tunneltone.base.APIManager.APIManagerCallBack;
import com.zalroria.tunneltone.base.APIManager.APIManagerDataSource;
import com.zalroria.tunneltone.base.activity.LQBaseActivity;
import com.zalroria.tunneltone.base.application.BaseApplication;
import com.zalroria.tunneltone.base.inject.ApiManager;
import com.zalroria.tunneltone.base.model.EventBusMessage;
import com.zalroria.tunneltone.core.main.apimanager.AppLoginManager;
import com.zalroria.tunneltone.core.usercenter.apimanager.APIGetCodeManager;
import com.zalroria.tunneltone.core.usercenter.apimanager.APILoginManager;
import com.zalroria.tunneltone.core.usercenter.apimanager.APIRegisterManager;
import com.zalroria.tunneltone.model.LoginInfo;
import com.zalroria.tunneltone.model.UserInfo;
import com.rey.material.widget.Button;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends LQBaseActivity implements APIManagerCallBack, APIManagerDataSource {
    @Bind(R.id.et_phone) EditText etPhone;
    @Bind(R.id.et_code) EditText etCode;
    @Bind(R.id.btn_get_code) TextView btnGetCode;
    @Bind(R.id.btn_login) Button btnLogin;
    @Bind(R.id.cb_accept_rule) CheckBox cbAcceptRule;
    @ApiManager private APIGetCodeManager getCodeManager;
    @ApiManager private APILoginManager loginManager;
    @ApiManager private APIRegisterManager registerManager;
    /**
     * Created once in onCreate and started on each get-code success. onTick and onFinish write to
     * btnGetCode, so onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;
    private boolean codeSent;//是否已发送验证码
    private boolean registerSucceeded = false; //是否是注册成功后去登录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setSupportActionBar(getToolbar());
        setTitle(R.string.title_login);
        initCountDownTimer();
    }

    private void initCountDownTimer() {
        // Counts down one minute in one-second steps. Each tick shows the whole seconds left, so
        // 45,300 ms remaining displays 45.
        countDownTimer = new CountDownTimer(DateUtils.MINUTE_IN_MILLIS, DateUtils.SECOND_IN_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The button stays unclickable during the countdown, so another code cannot be
                // requested until the countdown ends or is cut short.
                btnGetCode.setClickable(false);
                int textColor = getResources().getColor(R.color.text_color_light);
                // A lost connection, or codeSent cleared by a failed request, stops the countdown
                // early and restores the clickable red get-code label, the same state onFinish
                // leaves.
                if (!NetWorkUtils.isNetworkAvailable() || !codeSent) {
                    countDownTimer.cancel();
                    btnGetCode.setClickable(true);
                    btnGetCode.setText(R.string.get_code_);
                    textColor = getResources().getColor(R.color.text_color_red);
                    btnGetCode.setTextColor(textColor);
                    return;
                }

                if (!codeSent) {
                    countDownTimer.cancel();
                    btnGetCode.setClickable(true);
                    btnGetCode.setText(R.string.get_code_);
                    btnGetCode.setTextColor(textColor);
                } else {
                    btnGetCode.setTextColor(textColor);
                    btnGetCode.setText(getString(R.string.get_code_second, millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                btnGetCode.setClickable(true);
                btnGetCode.setText(R.string.get_code_);
                int textColor = getResources().getColor(R.color.text_color_red);
                btnGetCode.setTextColor(textColor);
            }
        };
    }

    @Override
    public Map<String, String> paramsForAPI(APIBaseManager manager) {
        String phoneNum = etPhone.getText().toString();
        Map<String, String> params = new HashMap<String, String>();
        if (manager instanceof APILoginManager) {
            params.put("userName", phoneNum);
            params.put("passWord", etCode.getText().toString());
        } else if (manager instanceof APIGetCodeManager) {
            params.put("linkPhone", phoneNum);
            params.put("codeType", String.valueOf(3));
        } else if (manager instanceof APIRegisterManager) {
            params.put("userName", phoneNum);
            params.put("passWord", etCode.getText().toString());
        } else if (manager instanceof AppLoginManager) {

        }
        return params;
    }

    @Override
    public void onAPIManagerDidSuccess(APIBaseManager manager) {
        // Re-enabled first on every outcome, because onClick disables it while a login is in
        // flight.
        btnLogin.setEnabled(true);
        JSONObject jsonObject = (JSONObject) manager.fetchDataWithReformer();
        if (manager instanceof APILoginManager) {
            dismissLoading();
            try {
                // Only the nested data object is mapped to LoginInfo. If it is missing, the
                // JSONException is printed and the activity stays open, with the loading indicator
                // already dismissed.
                jsonObject = jsonObject.getJSONObject("data");
                LoginInfo loginInfo = gson.fromJson(jsonObject.toString(), new TypeToken<LoginInfo>() {
                }.getType());
                UserInfo.getInstance().save(loginInfo);
                EventBus.getDefault().post(new EventBusMessage(7, ""));
                // Message 7 is posted on every login success, and message 11 as well only when
                // this login followed a successful registration.
                if (registerSucceeded) EventBus.getDefault().post(new EventBusMessage(11, ""));
                setResult(RESULT_OK);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (manager instanceof APIGetCodeManager) {
            // codeSent must be set before start(), because the first onTick cancels the countdown
            // when the flag is false.
            codeSent = true;
            countDownTimer.start();
            etCode.requestFocus();
        } else if (manager instanceof APIRegisterManager) {
            registerSucceeded = true;
            // Registration reuses the same phone and code, so logging in again right away
            // completes the flow. The loading indicator, left up on the 30003 failure, stays up
            // until this login returns.
            loginManager.loadData();
        }
    }

    @Override
    public void onAPIManagerDidFail(APIBaseManager manager) {
        btnLogin.setEnabled(true);
        if (manager instanceof APILoginManager) {
            // 30003 keeps the loading indicator up and hands over to registration. Every other
            // login error dismisses the indicator after showing a toast or, for 30016, the
            // locked-account dialog.
            if (30003 == manager.getmResponse().getErrorCode()) {
                registerManager.loadData();
            } else if (30001 == manager.getmResponse().getErrorCode()) {
                ToastUtils.showToast(manager.errorMessage);
                dismissLoading();
            } else if (30016 == manager.getmResponse().getErrorCode()) {
                showAccountLockedDialog();
                dismissLoading();
            } else {
                ToastUtils.showToast("登录失败，" + manager.errorMessage);
                dismissLoading();
            }
        } else if (manager instanceof APIGetCodeManager) {
            codeSent = false;
            countDownTimer.cancel();
            ToastUtils.showToast(manager.errorMessage);
        } else if (manager instanceof APIRegisterManager) {
            dismissLoading();
            ToastUtils.showToast("注册失败，" + manager.errorMessage);
        }
    }

    @OnClick({R.id.btn_get_code, R.id.btn_login, R.id.btn_license})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                // The phone field is read later, in paramsForAPI, when the manager builds the
                // request.
                getCodeManager.loadData();
                break;

            case R.id.btn_login:
                // Without the accepted rules, only a toast appears and no request starts. With
                // them, the button is disabled so a second tap cannot send a duplicate login until
                // a callback re-enables it.
                if (cbAcceptRule.isChecked()) {
                    showLoading("登录中,请稍后...");
                    btnLogin.setEnabled(false);
                    loginManager.loadData();
                } else {
                    ToastUtils.showToast("请先阅读用户协议");
                }
                break;

            case R.id.btn_license:
                startActivity(new Intent(this, UserRuleActivity.class));
                break;
        }
    }


    public void showAccountLockedDialog() {
        DialogUtils.iOSDialogBuilder builder = new DialogUtils.iOSDialogBuilder();
        // Read from the application-wide cache rather than requested here.
        String servicePhone = (String) BaseApplication.getInstance().getCached("servicePhone");
        if (servicePhone == null) servicePhone = ""; // appLogin has not answered yet
        String message = getString(R.string.notice_account_locked, servicePhone);
        // The span assumes the phone number sits just before the message's last character. For a
        // 30-character message and a 10-digit number, startIndex is 19 and endIndex is 29,
        // covering indices 19 to 28.
        int startIndex = message.length() - servicePhone.length() - 1;
        int endIndex = startIndex + servicePhone.length();

        SpannableString spannableContent = new SpannableString(message);
        // The tel: link, together with LinkMovementMethod on the message view, makes a tap on the
        // number open the dialer.
        URLSpan url = new URLSpan("tel:" + servicePhone);
        spannableContent.setSpan(url, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The message goes in a TextView of its own (added below), so the spanned link is kept.
        builder.setTitle("提示")
                .setPositive(getString(R.string.ok), new DialogUtils.PositiveClickListener() {
                    @Override
                    public void onClick() {

                    }
                });
        alertView = builder.create(this);
        TextView tvDlgMsg = new TextView(this);
        tvDlgMsg.setMovementMethod(LinkMovementMethod.getInstance());
        tvDlgMsg.setText(spannableContent);
        alertView.addExtView(tvDlgMsg);
        alertView.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops pending ticks from updating the button once the activity is gone.
        countDownTimer.cancel();
    }
}
