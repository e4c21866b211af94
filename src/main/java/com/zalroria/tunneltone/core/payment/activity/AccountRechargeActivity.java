/*
 * Runs the account recharge screen. The user picks a preset or custom amount and one of three
 * payment methods, then btnOk sends an order request, either for the own account or, in mode 2,
 * for the phone number typed in. A successful order response is parsed into paymentInfo, cached,
 * and handed to the WeChat, Alipay or plugin payment flow. Outcomes come back through
 * aliPayHandler, the plugin callback or the EventBus subscriber and end in onPaySuccess or
 * onPayCancel. All four API managers call back into the same callback and parameter methods, which
 * branch on the manager's class and share rechargeFee, payWay and paymentInfo.
 */
package com.zalroria.tunneltone.core.payment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.easyandroidanimations.library.FadeInAnimation;
import com.easyandroidanimations.library.FadeOutAnimation;
import com.easyandroidanimations.library.FlipVerticalToAnimation;
import com.google.gson.reflect.TypeToken;
import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.StringUtils;
import com.zalroria.tunneltone.Util.SystemUtils;
import com.zalroria.tunneltone.Util.ToastUtils;
import com.zalroria.tunneltone.Util.pay.AliPay;
import com.zalroria.tunneltone.Util.pay.AliPayResult;
import com.zalroria.tunneltone.Util.pay.WeChatPay;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;
import com.zalroria.tunneltone.base.APIManager.APIManagerCallBack;
import com.zalroria.tunneltone.base.APIManager.APIManagerDataSource;
import com.zalroria.tunneltone.base.activity.LQBaseActivity;
import com.zalroria.tunneltone.base.application.BaseApplication;
import com.zalroria.tunneltone.base.inject.ApiManager;
import com.zalroria.tunneltone.base.interfaces.PayValues;
import com.zalroria.tunneltone.base.interfaces.PayWays;
import com.zalroria.tunneltone.base.model.EventBusMessage;
import com.zalroria.tunneltone.core.payment.APIManager.APICancelOrderManager;
import com.zalroria.tunneltone.core.payment.APIManager.APIOtherAccountRechargeManager;
import com.zalroria.tunneltone.core.payment.APIManager.APIRechargeManager;
import com.zalroria.tunneltone.core.usercenter.activity.MyBillActivity;
import com.zalroria.tunneltone.core.usercenter.apimanager.APIGetAccountBalanceInfoManager;
import com.zalroria.tunneltone.model.PaymentInfo;
import com.zalroria.tunneltone.model.UserInfo;
import com.zalroria.tunneltone.model.WeChatExtData;
import com.mirolio.qingdao.util.PayPlugUtils;
import com.mirolio.qingdao.util.PayResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the callback and the parameter source for every manager, so each of those
 * methods must tell the managers apart with instanceof.
 */
public class AccountRechargeActivity extends LQBaseActivity implements APIManagerCallBack, APIManagerDataSource, PayValues {
    @Bind(R.id.tv_recharge_for_another)
    TextView tvRechargeForAnother;
    @Bind(R.id.layout_recharge_self)
    RelativeLayout layoutRechargeSelf;
    @Bind(R.id.et_recharge_phone)
    EditText etRechargePhone;
    @Bind(R.id.layout_recharge_another)
    RelativeLayout layoutRechargeAnother;
    @Bind(R.id.iv_recharge_car_bg)
    ImageView ivRechargeCarBg;
    @Bind(R.id.rb_recharge_1)
    RadioButton rb1;
    @Bind(R.id.rb_recharge_2)
    RadioButton rb2;
    @Bind(R.id.rb_recharge_3)
    RadioButton rb3;
    @Bind(R.id.rb_recharge_4)
    RadioButton rb4;
    @Bind(R.id.rb_recharge_5)
    RadioButton rb5;
    @Bind(R.id.rb_recharge_other)
    RadioButton rbOther;
    /**
     * Kept as a field so the focus listener created in showOtherAmountDialog can change its margin
     * after construction.
     */
    AlertView otherAmountDialog;
    /**
     * Raw text last confirmed in the amount dialog; rechargeFee is computed from the parsed value,
     * not from this string.
     */
    String otherAmount;
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.rb_wechat)
    RadioButton rbWeChat;
    @Bind(R.id.rb_alipay)
    RadioButton rbAliPay;
    @Bind(R.id.rb_qd)
    RadioButton rbQD;
    @Bind(R.id.btn_ok)
    Button btnOk;

    /**
     * Amount in hundredths of the units typed into the dialog. The default 10000 equals the rb1
     * preset, and a custom entry of 150 becomes 15000.
     */
    int rechargeFee = 10000;
    int rechargeMode = 1;//1 self 2 other
    PaymentInfo paymentInfo;
    /**
     * Stays null until a payment-method button is checked. btnOk refuses to submit while it is
     * null, which keeps payWay.getType() in paramsForAPI from running on null.
     */
    PayWays.PayWay payWay;
    /**
     * Read from the "req_code" extra and 0 when absent. onPaySuccess compares it with 441 to
     * choose between returning a result and opening the bill screen.
     */
    int requestCodeFromCaller = 0;

    @ApiManager
    APIRechargeManager rechargeManager;

    @ApiManager
    APIGetAccountBalanceInfoManager getBalanceManager;

    @ApiManager
    APICancelOrderManager cancelOrderManager;

    @ApiManager
    APIOtherAccountRechargeManager otherAccountRechargeManager;

    /**
     * alipay result handler
     */
    private Handler aliPayHandler = new Handler() {

        // new Handler() binds to the thread that builds the activity, the main thread, so results
        // posted from the Alipay worker thread are handled where views may be touched. msg.what is
        // not checked.
        public void handleMessage(Message msg) {
            AliPayResult result = (AliPayResult) msg.obj;
            // judge result
            String resultInfo = result.getResultStatus();
            // "9000" means success
            if (TextUtils.equals(resultInfo, resultSuccess)) {
                onPaySuccess();
            } else if (TextUtils.equals(resultInfo, resultCancelled)) {
                //cancel
                onPayCancel();
            } else {
                // Any status other than the success and cancel values only shows a toast; no
                // cancel-order request is sent for it.
                ToastUtils.showToastResId(R.string.recharge_fail);
            }
            // Re-enabled for every outcome so the user can try again.
            btnOk.setEnabled(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind searches the inflated layout, so it must come after setContentView.
        setContentView(R.layout.activity_account_recharge);

        ButterKnife.bind(this);

        setUpToolbar();

        requestCodeFromCaller = getIntent().getIntExtra("req_code", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The balance is reloaded on every resume, including a return from an external payment
        // app, after a 500 ms delay on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getBalanceManager.loadData();
            }
        }, 500);
    }

    private void setUpToolbar() {
        setSupportActionBar(getToolbar());
        setTitle(R.string.title_recharge);
    }

    @Override
    public void onAPIManagerDidSuccess(APIBaseManager manager) {
        // Every manager's reformed data is cast to JSONObject before the branch, so each manager
        // must produce one.
        JSONObject response = (JSONObject) manager.fetchDataWithReformer();
        if (manager instanceof APIRechargeManager) {
            // Re-enabled before parsing, so after a JSONException the button is usable again even
            // though no payment starts.
            btnOk.setEnabled(true);
            try {
                JSONObject data = response.getJSONObject("data");
                String paymentStr = data.toString();
                paymentInfo = gson.fromJson(paymentStr, new TypeToken<PaymentInfo>() {
                }.getType());
                BaseApplication.getInstance().putCached("recharge_payment_info", paymentInfo);
                // rechargeMethods from the server response, not the local payWay, selects the
                // flow. A value matching none of the three cases starts no payment.
                switch (paymentInfo.rechargeMethods) {
                    case PayWays.payWeChat://WeChat
                        // The "package" value is read directly from the raw JSON and stored in
                        // packageValue before the WeChat request is built.
                        paymentInfo.packageValue = data.getString("package");
                        payByWeChat(paymentInfo);
                        break;
                    case PayWays.payAliPay://AliPay
                        payByAliPay(paymentInfo.alipayStr);
                        break;
                    case PayWays.payQd://UnionPayPlug
                        payByUnionPlugin(paymentInfo);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (manager instanceof APIGetAccountBalanceInfoManager) {
            try {
                JSONObject data = response.getJSONObject("data");
                double balance = data.getDouble("balance");
                UserInfo.getInstance().setBalance(balance);
                // The balance arrives in hundredths: 12345 shows as 123.45, and 10000 shows as
                // 100.0 because String.valueOf prints a double with at least one decimal.
                tvBalance.setText(String.valueOf(balance / 100.0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (manager instanceof APICancelOrderManager) {
            btnOk.setEnabled(true);
            Log.e("tunnel", "cancel order success");
        } else if (manager instanceof APIOtherAccountRechargeManager) {
            // Same handling as the own-account branch above; only the request differs, because
            // paramsForAPI adds mobilePhone for this manager.
            btnOk.setEnabled(true);
            try {
                JSONObject data = response.getJSONObject("data");
                String paymentStr = data.toString();
                paymentInfo = gson.fromJson(paymentStr, new TypeToken<PaymentInfo>() {
                }.getType());
                BaseApplication.getInstance().putCached("recharge_payment_info", paymentInfo);
                switch (paymentInfo.rechargeMethods) {
                    case PayWays.payWeChat://WeChat
                        paymentInfo.packageValue = data.getString("package");
                        payByWeChat(paymentInfo);
                        break;
                    case PayWays.payAliPay://AliPay
                        payByAliPay(paymentInfo.alipayStr);
                        break;
                    case PayWays.payQd://UnionPayPlug
                        payByUnionPlugin(paymentInfo);
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs after every branch, including parse failures, so the submit spinner always closes;
        // the WeChat and Alipay paths have already dismissed it once.
        dismissLoading();
    }

    @Override
    public void onAPIManagerDidFail(APIBaseManager manager) {
        dismissLoading();
        // btnOk is re-enabled on each failure path except the balance load, which never disabled
        // it.
        if (manager instanceof APIRechargeManager) {
            btnOk.setEnabled(true);
            ToastUtils.showToast("充值异常");
        } else if (manager instanceof APIGetAccountBalanceInfoManager) {
            tvBalance.setText(R.string.get_balance_fail);
        } else if (manager instanceof APICancelOrderManager) {
            btnOk.setEnabled(true);
            Log.e("tunnel", "cancel order fail");
        } else if (manager instanceof APIOtherAccountRechargeManager) {
            ToastUtils.showToast("为他人充值失败" + manager.errorMessage);
            btnOk.setEnabled(true);
        }
    }

    @Override
    public Map<String, String> paramsForAPI(APIBaseManager manager) {
        // A new map per call. The balance manager, and the cancel manager before any order exists,
        // get it empty.
        Map<String, String> params = new HashMap<>();

        if (manager instanceof APIRechargeManager) {
            // payWay is non-null here because the btn_ok branch checks it before calling loadData
            // on this manager.
            params.put("rechargeMethods", String.valueOf(payWay.getType()));
            params.put("fee", String.valueOf(rechargeFee));
        } else if (manager instanceof APIGetAccountBalanceInfoManager) {
            // no params
        } else if (manager instanceof APICancelOrderManager) {
            if (paymentInfo != null) {
                // Uses the serial number of the latest order response; a second order replaces the
                // first one's number.
                params.put("inSerialsNumber", paymentInfo.inSerialsNumber);
            }
        } else if (manager instanceof APIOtherAccountRechargeManager) {
            params.put("rechargeMethods", String.valueOf(payWay.getType()));
            params.put("mobilePhone", etRechargePhone.getText().toString());
            params.put("fee", String.valueOf(rechargeFee));
        }
        return params;
    }

    @OnCheckedChanged({R.id.rb_recharge_1, R.id.rb_recharge_2, R.id.rb_recharge_3, R.id.rb_recharge_4, R.id.rb_recharge_5, R.id.rb_recharge_other,
            R.id.rb_wechat, R.id.rb_alipay, R.id.rb_qd})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a newly checked button acts. The unchecks done below fire this method again with
        // isChecked false and return at once, which keeps the calls from recursing.
        if (isChecked) {
            // The amount buttons do not exclude each other on their own, so each case checks its
            // own button and unchecks the other five by hand. rb_recharge_other has no case
            // because its amount comes from the dialog.
            switch (buttonView.getId()) {
                case R.id.rb_recharge_1:
                    rechargeFee = 10000;
                    rb1.setChecked(true);
                    rb2.setChecked(false);
                    rb3.setChecked(false);
                    rb4.setChecked(false);
                    rb5.setChecked(false);
                    rbOther.setChecked(false);
                    // Restores the other-amount label, which showOtherAmountDialog overwrites with
                    // a custom amount.
                    rbOther.setText("其他金额");
                    break;
                case R.id.rb_recharge_2:
                    rechargeFee = 20000;
                    rb2.setChecked(true);
                    rb1.setChecked(false);
                    rb3.setChecked(false);
                    rb4.setChecked(false);
                    rb5.setChecked(false);
                    rbOther.setChecked(false);
                    rbOther.setText("其他金额");
                    break;
                case R.id.rb_recharge_3:
                    rechargeFee = 30000;
                    rb3.setChecked(true);
                    rb1.setChecked(false);
                    rb2.setChecked(false);
                    rb4.setChecked(false);
                    rb5.setChecked(false);
                    rbOther.setChecked(false);
                    rbOther.setText("其他金额");
                    break;
                case R.id.rb_recharge_4:
                    rechargeFee = 50000;
                    rb4.setChecked(true);
                    rb1.setChecked(false);
                    rb2.setChecked(false);
                    rb3.setChecked(false);
                    rb5.setChecked(false);
                    rbOther.setChecked(false);
                    rbOther.setText("其他金额");
                    break;
                case R.id.rb_recharge_5:
                    rechargeFee = 100000;
                    rb5.setChecked(true);
                    rb1.setChecked(false);
                    rb2.setChecked(false);
                    rb3.setChecked(false);
                    rb4.setChecked(false);
                    rbOther.setChecked(false);
                    rbOther.setText("其他金额");
                    break;
                case R.id.rb_wechat:
                    // The payment buttons exclude only each other; checking one leaves the amount
                    // selection untouched.
                    payWay = PayWays.PayWay.WeChat;
                    rbAliPay.setChecked(false);
                    rbQD.setChecked(false);
                    break;
                case R.id.rb_alipay:
                    payWay = PayWays.PayWay.AliPay;
                    rbWeChat.setChecked(false);
                    rbQD.setChecked(false);
                    break;
                case R.id.rb_qd:
                    payWay = PayWays.PayWay.QD;
                    rbWeChat.setChecked(false);
                    rbAliPay.setChecked(false);
                    break;
            }
        }
    }

    private void showOtherAmountDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent because AlertView receives it later through addExtView.
        final ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.dialog_recharge_input, null);
        final EditText etAmount = (EditText) layout.findViewById(R.id.et_recharge_amount);

        otherAmountDialog =
                new AlertView(getString(R.string.recharge_money_other_dialog_title), null, "取消", null, new String[]{"确定"},
                        AccountRechargeActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // The keyboard is hidden for every button before the choice is examined.
                        SystemUtils.hideSoftInput(layout);

                        // Position 0 is the only entry of the others array; position -1 is handled
                        // as cancel further down.
                        if (o instanceof AlertView && position == 0) {
                            otherAmount = etAmount.getText().toString();

                            ((AlertView) o).dismiss();

                            // Worked cases: 15 is below the minimum of 20 and 1500 is above 1000,
                            // so both fall back to rb1. 300 checks rb3, whose listener sets
                            // rechargeFee to 30000. 150 matches no preset, so rechargeFee becomes
                            // 15000 and rbOther shows the amount.
                            if (!StringUtils.isEmpty(otherAmount) && StringUtils.isNumeric(otherAmount)) {
                                int otherMoney = Integer.parseInt(otherAmount);
                                if (otherMoney < 20) {
                                    ToastUtils.showToastResId(R.string.recharge_money_other_min_notice);
                                    rbOther.setChecked(false);
                                    rb1.setChecked(true);
                                } else if (otherMoney > 1000) {
                                    ToastUtils.showToastResId(R.string.recharge_money_other_max_notice);
                                    rbOther.setChecked(false);
                                    rb1.setChecked(true);
                                } else {
                                    // A value equal to a preset checks that preset's button
                                    // instead, letting its listener set rechargeFee and reset the
                                    // other-amount label.
                                    switch (otherMoney) {
                                        case 100:
                                            rb1.setChecked(true);
                                            rbOther.setChecked(false);
                                            break;
                                        case 200:
                                            rb2.setChecked(true);
                                            rbOther.setChecked(false);
                                            break;
                                        case 300:
                                            rb3.setChecked(true);
                                            rbOther.setChecked(false);
                                            break;
                                        case 500:
                                            rb4.setChecked(true);
                                            rbOther.setChecked(false);
                                            break;
                                        case 1000:
                                            rb5.setChecked(true);
                                            rbOther.setChecked(false);
                                            break;
                                        default:
                                            // Only this path sets rechargeFee from typed input.
                                            // Checking rbOther reaches onCheckedChanged but
                                            // changes nothing there.
                                            rechargeFee = otherMoney * 100;
                                            rbOther.setChecked(true);
                                            rb1.setChecked(false);
                                            rb2.setChecked(false);
                                            rb3.setChecked(false);
                                            rb4.setChecked(false);
                                            rb5.setChecked(false);
                                            rbOther.setText(getString(R.string.money_rmb_int, otherMoney));
                                            break;
                                    }
                                }
                            } else {
                                // Empty or non-numeric input unchecks rbOther and leaves
                                // rechargeFee at its previous value.
                                rbOther.setChecked(false);
                                ToastUtils.showToast("请输入数字");
                            }
                        } else if (o instanceof AlertView && position == -1) {
                            rbOther.setChecked(false);
                        }
                    }
                });
        // Sets a bottom margin of 120 while the input has focus and the input method reports
        // itself active, and 0 otherwise.
        etAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                boolean keyboardShown = inputMethodManager.isActive();

                otherAmountDialog.setMarginBottom((keyboardShown && hasFocus) ? 120 : 0);
            }
        });

        otherAmountDialog.addExtView(layout);
        this.alertView = otherAmountDialog;
        otherAmountDialog.show();
    }

    private void payByUnionPlugin(PaymentInfo paymentInfo) {
        // The plugin receives the order, merchant and common strings from the order response. Its
        // result comes back as a retCode string, and any value other than success, fail or cancel
        // is ignored.
        PayPlugUtils.GoPayPlugin(AccountRechargeActivity.this, paymentInfo.orderStr, paymentInfo.merchantIDStr, paymentInfo.WSCommonStr,
                new PayResultCallback() {
                    @Override
                    public void payResult(String retCode) {
                        if ("success".equals(retCode)) {
                            onPaySuccess();
                        } else if ("fail".equals(retCode)) {
                            // Failure also goes through onPayCancel, so a cancel-order request is
                            // sent just as for a user cancel.
                            ToastUtils.showToast("充值失败");
                            onPayCancel();
                        } else if ("cancel".equals(retCode)) {
                            ToastUtils.showToast("充值取消");
                            onPayCancel();
                        }
                    }
                });
    }

    private void payByWeChat(PaymentInfo paymentInfo) {
        WeChatPay weChatPay = WeChatPay.getInstance(AccountRechargeActivity.this);
        // The spinner is closed before the request is sent, and no result callback is registered
        // in this method.
        dismissLoading();
        // The order serial number and the value 1 are serialized with gson into the request's
        // extra data.
        WeChatExtData weChatExtData = new WeChatExtData(paymentInfo.inSerialsNumber, 1);
        weChatPay.sendPayRequest(paymentInfo, gson.toJson(weChatExtData));
    }

    private void payByAliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                AliPay alipay = new AliPay(AccountRechargeActivity.this);
                // Runs on its own thread. The returned result string is wrapped and posted to
                // aliPayHandler, so the outcome is handled on the main thread.
                String result = alipay.pay(AccountRechargeActivity.this, orderInfo);

                AliPayResult resultObj = new AliPayResult(result);
                Message msg = new Message();
                msg.what = 3023;
                msg.obj = resultObj;
                aliPayHandler.sendMessage(msg);
            }
        };

        dismissLoading();

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void onPaySuccess() {
        ToastUtils.showToast("充值成功");
        // When the caller passed req_code 441, the activity returns RESULT_OK and closes;
        // otherwise it opens the bill list and restores the default amount.
        if (requestCodeFromCaller == 441) {
            setResult(RESULT_OK);
            finish();
        } else {
            startActivity(new Intent(AccountRechargeActivity.this, MyBillActivity.class));
            // Checking rb1 runs the amount listener, which sets rechargeFee back to 10000 and
            // unchecks the other amounts.
            rb1.setChecked(true);
        }
    }

    private void onPayCancel() {
        ToastUtils.showToastResId(R.string.recharge_cancel);
        // The request reads paymentInfo.inSerialsNumber through paramsForAPI, so the order created
        // last is the one cancelled.
        cancelOrderManager.loadData();
        btnOk.setEnabled(true);
        Log.e("tunnel", "cancel order");
    }

    @OnClick({R.id.tv_recharge_for_another, R.id.layout_wechat, R.id.layout_alipay, R.id.layout_qd, R.id.rb_recharge_other, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_recharge_for_another:
                // rechargeMode toggles between 1 and 2; the switch methods also swap this label's
                // text.
                if (rechargeMode == 1) {
                    switchToOtherRecharge();
                } else {
                    switchToSelfRecharge();
                }
                break;
            case R.id.layout_wechat:
                // Checking the radio button runs onCheckedChanged, which stores payWay and
                // unchecks the other two methods.
                rbWeChat.setChecked(true);
                break;
            case R.id.layout_alipay:
                rbAliPay.setChecked(true);
                break;
            case R.id.layout_qd:
                rbQD.setChecked(true);
                break;
            case R.id.rb_recharge_other:
                showOtherAmountDialog();
                break;
            case R.id.btn_ok:
                if (rechargeFee == 0) {
                    ToastUtils.showToastResId(R.string.pay_money_null);
                } else if (payWay == null) {
                    ToastUtils.showToastResId(R.string.pay_way_null);
                } else {
                    // btnOk stays disabled until the manager's success or failure callback, so a
                    // second tap cannot send another order in the meantime.
                    showLoading(getString(R.string.recharge_submitting));
                    btnOk.setEnabled(false);
                    // The mode decides which manager sends the order; mode 2 also sends the phone
                    // number typed in.
                    if (rechargeMode == 1) {
                        rechargeManager.loadData();
                    } else if (rechargeMode == 2) {
                        otherAccountRechargeManager.loadData();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void switchToSelfRecharge() {
        rechargeMode = 1;
        setToolbarTitle("账户充值");
        tvRechargeForAnother.setText("为他人充值");

        // Flips from the other-account layout back to the own-account layout over 100 ms and fades
        // the background image back in.
        new FlipVerticalToAnimation(layoutRechargeAnother).setFlipToView(layoutRechargeSelf)
                .setInterpolator(new LinearInterpolator()).setDuration(100L).animate();

        new FadeInAnimation(ivRechargeCarBg).setDuration(100L).animate();

    }

    private void switchToOtherRecharge() {
        rechargeMode = 2;
        setToolbarTitle("为他人充值");
        tvRechargeForAnother.setText("为自己充值");

        // Mirror of switchToSelfRecharge: shows the phone-input layout and fades the background
        // image out.
        new FlipVerticalToAnimation(layoutRechargeSelf).setFlipToView(layoutRechargeAnother)
                .setInterpolator(new LinearInterpolator()).setDuration(100L).animate();

        new FadeOutAnimation(ivRechargeCarBg).setDuration(100L).animate();

    }

    /**
     * Handles payment results delivered by EventBus: type 2 is treated as success and 4 as cancel,
     * and other types are ignored. It is called only while this object is registered with
     * EventBus.
     */
    @Subscribe
    public void onEventBackgroundThread(EventBusMessage message) {
        switch (message.type) {
            case 2:
                onPaySuccess();
                break;
            case 4:
                onPayCancel();
                break;
        }
    }

}
