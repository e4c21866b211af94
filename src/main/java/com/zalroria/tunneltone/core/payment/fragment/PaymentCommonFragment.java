/*
 * Lets the user choose between account balance, WeChat, Alipay and a plugin payment, then submits
 * that choice. The four radio buttons behave as one group through onCheckedChanged, which records
 * the choice in payWay. btn_ok leads to submitPayment, which starts the sign-out fee request;
 * paramsForAPI fills it from the parent PaymentFragment's park fee and coupon.
 * onAPIManagerDidSuccess then dispatches on the method returned by the server to one of four
 * payment paths. balance, paymentInfo and actualPayFee are shared across these methods, and
 * paymentInfo stays null until a fee request succeeds.
 */
package com.zalroria.tunneltone.core.payment.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.bigkoo.alertview.AlertView;
import com.google.gson.reflect.TypeToken;
import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.DialogUtils;
import com.zalroria.tunneltone.Util.ToastUtils;
import com.zalroria.tunneltone.Util.pay.AliPay;
import com.zalroria.tunneltone.Util.pay.AliPayResult;
import com.zalroria.tunneltone.Util.pay.WeChatPay;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;
import com.zalroria.tunneltone.base.APIManager.APIManagerCallBack;
import com.zalroria.tunneltone.base.APIManager.APIManagerDataSource;
import com.zalroria.tunneltone.base.activity.LQBaseActivity;
import com.zalroria.tunneltone.base.fragment.LQBaseFragment;
import com.zalroria.tunneltone.base.inject.ApiManager;
import com.zalroria.tunneltone.base.interfaces.PayValues;
import com.zalroria.tunneltone.base.interfaces.PayWays;
import com.zalroria.tunneltone.core.payment.APIManager.APICancelOrderManager;
import com.zalroria.tunneltone.core.payment.APIManager.APIGetSignOutPassFeeManager;
import com.zalroria.tunneltone.core.payment.activity.AccountRechargeActivity;
import com.zalroria.tunneltone.core.payment.activity.PayResultFailActivity;
import com.zalroria.tunneltone.core.usercenter.apimanager.APIGetAccountBalanceInfoManager;
import com.zalroria.tunneltone.model.ActualPayFee;
import com.zalroria.tunneltone.model.Coupon;
import com.zalroria.tunneltone.model.ParkFee;
import com.zalroria.tunneltone.model.PaymentInfo;
import com.zalroria.tunneltone.model.UserInfo;
import com.zalroria.tunneltone.model.WeChatExtData;
import com.zalroria.tunneltone.wxapi.WXPayEntryActivity;
import com.mirolio.qingdao.util.PayPlugUtils;
import com.mirolio.qingdao.util.PayResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentCommonFragment extends LQBaseFragment implements APIManagerCallBack, APIManagerDataSource, PayValues {
    @Bind(R.id.rb_alipay)
    RadioButton rbAlipay;
    @Bind(R.id.rb_wechat)
    RadioButton rbWechat;
    @Bind(R.id.rb_qd)
    RadioButton rbQD;
    @Bind(R.id.iv_payment_other)
    ImageView ivPaymentOther;
    @Bind(R.id.rb_account)
    RadioButton rbAccount;
    @Bind(R.id.layout_account)
    RelativeLayout layoutAccount;
    @Bind(R.id.tv_total_balance)
    TextView tvTotalBalance;
    @Bind(R.id.tv_account_recharge)
    TextView tvAccountRecharge;
    @Bind(R.id.exp_payway)
    ExpandableLayout expPayway;
    @Bind(R.id.tv_actual_pay_fee)
    TextView tvActualPayFee;
    @Bind(R.id.btn_ok)
    Button btnOk;

    /**
     * Starts as Account and changes only in onCheckedChanged. Its type is what paramsForAPI sends
     * as rechargeMethods and what submitPayment checks to decide whether to confirm against the
     * balance.
     */
    PayWays.PayWay payWay = PayWays.PayWay.Account;

    /**
     * Read by submitPayment, checkBalanceEnough, paramsForAPI and the fee text shown after a
     * successful fee request. Nothing in this class assigns a new object to it.
     */
    public ActualPayFee actualPayFee = new ActualPayFee();//实际支付费用

    @ApiManager
    APIGetAccountBalanceInfoManager getBalanceManager;

    /**
     * The pay type is stored in the fragment arguments under "pay_type", so it survives the
     * fragment being recreated from its arguments.
     */
    public static PaymentCommonFragment newInstance(int payType) {
        PaymentCommonFragment fragment = new PaymentCommonFragment();
        Bundle args = new Bundle();
        args.putInt("pay_type", payType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_payment_common, container, false);
        // Binding must come before any method below touches a view field. onDestroyView undoes it,
        // after which those fields are null again.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including on return from the recharge screen or a payment app, so
        // the shown balance and the balance used for comparisons are refreshed.
        loadAccountInfo();//重新加载账户余额信息
        Fragment hostFragment = getParentFragment();
        // The fee reload is asked for only when this fragment is nested inside a PaymentFragment.
        // When it is hosted directly by an activity, only the balance is reloaded.
        if (hostFragment != null && (hostFragment instanceof PaymentFragment))
            ((PaymentFragment) hostFragment).reloadFee();//重新加载费用信息
    }

    private void loadAccountInfo() {
        getBalanceManager.loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void fetchData() {

    }

    @OnClick({R.id.layout_wechat, R.id.layout_alipay, R.id.layout_qd, R.id.layout_account, R.id.tv_account_recharge, R.id.layout_pay_way_other, R.id.btn_ok})
    public void onClick(View view) {
        // The row layouts only check their radio button. Unchecking the other three buttons is
        // left to onCheckedChanged, which runs as a result of setChecked(true).
        switch (view.getId()) {
            case R.id.layout_wechat:
                //设置微信支付为选中
                rbWechat.setChecked(true);
                break;
            case R.id.layout_alipay:
                //设置支付宝为选中
                rbAlipay.setChecked(true);
                break;
            case R.id.layout_qd:
                //设置青岛助手为选中
                rbQD.setChecked(true);
                break;
            case R.id.layout_account:
                //设置账户余额为选中
                rbAccount.setChecked(true);
                break;
            case R.id.tv_account_recharge:
                //打开账户充值界面
                Intent rechargeIntent = new Intent(getActivity(), AccountRechargeActivity.class);
                // Request code 441 is the one onActivityResult tests for before reloading the
                // balance.
                rechargeIntent.putExtra("req_code", 441);
                startActivityForResult(rechargeIntent, 441);
                break;
            case R.id.layout_pay_way_other://其他支付方式
                // Collapsing resets the choice to balance payment. rbQD is not unchecked directly
                // here, but checking rbAccount triggers onCheckedChanged, which unchecks it. The
                // arrow turns 90 to 0 degrees, and fillAfter keeps it at the end angle.
                if (expPayway.isOpened()) {
                    expPayway.hide();
                    rbAlipay.setChecked(false);
                    rbWechat.setChecked(false);
                    rbAccount.setChecked(true);
                    RotateAnimation animation_down = new RotateAnimation(90, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation_down.setDuration(300);
                    animation_down.setFillAfter(true);
                    ivPaymentOther.startAnimation(animation_down);
                } else {
                    expPayway.show();
                    RotateAnimation animation_up = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation_up.setDuration(300);
                    animation_up.setFillAfter(true);
                    ivPaymentOther.startAnimation(animation_up);
                }
                break;
            case R.id.btn_ok:
                submitPayment();//提交支付
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled recharge, or any other request code, leaves the balance as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == 441) {//从充值界面反馈
            getBalanceManager.loadData();//重新加载用户信息
        }
    }

    /**
     * Balance payment (type 34) is checked against balance and confirmed in a dialog before
     * submitting. Other ways submit at once. btnOk is disabled before each request to block
     * repeats. Only the fee-request failure path and the Alipay result handler enable it again.
     */
    private void submitPayment() {
        // This branch follows the locally chosen payWay. paramsForAPI may still send balance
        // payment when the actual fee is 0 or less.
        if (payWay.getType() == PayWays.payAccount) {//账户余额支付
            // balance is -1 until the balance loads, so any fee of 0 or more is refused here
            // until then. For example, with fee 0, -1 < 0 holds.
            if (balance < actualPayFee.getActualFee()) {//余额不足
                ToastUtils.showToast("余额不足，请先充值或选择其他支付方式");
            } else {
                DialogUtils.iOSDialogBuilder builder = new DialogUtils.iOSDialogBuilder();
                builder.setTitle("确认")
                        .setMessage(getString(R.string.notice_pay_account))
                        .setPositive(getString(R.string.ok), new DialogUtils.PositiveClickListener() {
                            @Override
                            public void onClick() {
                                // Progress and disabling happen only after the user confirms. The
                                // negative button has no listener, so cancelling leaves btnOk
                                // enabled and sends nothing.
                                showProgress("正在提交请求");
                                btnOk.setEnabled(false);
                                requestSignOutPassFee();
                            }
                        })
                        .setNegative(getString(R.string.cancel), null);

                // The cast requires the host activity to be an LQBaseActivity. The dialog is
                // stored on that activity in its alertView field before being shown.
                AlertView alertView = builder.create(getActivity());
                ((LQBaseActivity) getActivity()).alertView = alertView;
                alertView.show();
            }
        } else {
            showProgress("正在提交请求");
            btnOk.setEnabled(false);
            requestSignOutPassFee();
        }
    }

    @Override
    public void onAPIManagerDidSuccess(APIBaseManager manager) {
        // One reformed response object serves every manager. The cast assumes the reformer returns
        // a JSONObject.
        JSONObject originData = (JSONObject) manager.fetchDataWithReformer();
        if (manager instanceof APIGetSignOutPassFeeManager) {
            try {
                JSONObject dataObj = originData.getJSONObject("data");
                // Each successful fee response replaces paymentInfo. The Alipay result handler and
                // cancelPay read the latest one.
                paymentInfo = gson.fromJson(dataObj.toString(), new TypeToken<PaymentInfo>() {
                }.getType());

                // The paid amount shown comes from the local actualPayFee, not from the response.
                tvActualPayFee.setText(getString(R.string.money_rmb_string, actualPayFee.getActualPayFeeString()));
                // Dispatch uses rechargeMethods from the response rather than payWay. A method
                // value outside the four cases does nothing beyond the hideProgress call below.
                switch (paymentInfo.rechargeMethods) {
                    case PayWays.payAliPay:
                        payByAlipay(paymentInfo.alipayStr);//支付宝支付
                        break;
                    case PayWays.payWeChat:
                        // The JSON key "package" is a Java keyword and cannot be a field name. It
                        // is therefore copied by hand into packageValue before the WeChat request
                        // is built.
                        paymentInfo.packageValue = dataObj.getString("package");
                        payByWeChat(paymentInfo);//微信支付
                        break;
                    case PayWays.payAccount:
                        if (paymentInfo.noSign) {//免密支付
                            //免密支付，费用自动扣除，跳转到支付结果界面
                            Intent intent = new Intent(getActivity(), WXPayEntryActivity.class);
                            intent.putExtra("isPaySuccess", true);
                            intent.putExtra("carparBalid", paymentInfo.inSerialsNumber);
                            startActivity(intent);
                        } else {//非免密支付，跳转到支付结果界面
                            //失败界面
                            startActivity(new Intent(getActivity(), PayResultFailActivity.class));
                        }
                        // Both balance outcomes finish the host activity right after starting
                        // their result screen.
                        getActivity().finish();
                        break;
                    case PayWays.payQd:
                        payByPlugin(paymentInfo);//插件支付
                        break;
                }
            } catch (JSONException e) {
                // A missing "data" object or "package" key lands here. hideProgress below still
                // runs, but btnOk stays disabled.
                e.printStackTrace();
            }
        } else if (manager instanceof APIGetAccountBalanceInfoManager) {
            try {
                JSONObject jsonData = originData.getJSONObject("data");
                // If "balance" is absent, getDouble throws. balance and the shown total then stay
                // unchanged.
                balance = jsonData.getDouble("balance");
                //更新缓存中的余额
                UserInfo.getInstance().setBalance(balance);

                // The shown amount is balance / 100, e.g. 1250 shows as 12.5. Comparisons with
                // the fee use the undivided balance.
                tvTotalBalance.setText(getString(R.string.money_rmb_string, balance / 100));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (manager instanceof APICancelOrderManager) {
            Log.e("tunnel", getString(R.string.cancel_success));
        }
        // Runs for all three managers, including after a caught JSONException. The Alipay and
        // WeChat paths have already hidden progress themselves.
        hideProgress();
    }

    @Override
    public void onAPIManagerDidFail(APIBaseManager manager) {
        // Only the fee request gets user-facing handling on failure. Balance and cancel failures
        // just hide progress, so the balance keeps its last value, or -1 if it never loaded.
        hideProgress();

        if (manager instanceof APIGetSignOutPassFeeManager) {
            btnOk.setEnabled(true);

            // Error code 10001 gets a fixed insufficient-balance message. Every other code shows
            // the manager's own errorMessage.
            if (manager.getmResponse().getErrorCode() == 10001) {//余额不足
                ToastUtils.showToast("余额不足,请选择其他支付方式");
            } else {
                ToastUtils.showToast(manager.errorMessage);
            }
        } else if (manager instanceof APIGetAccountBalanceInfoManager) {
        } else if (manager instanceof APICancelOrderManager) {
        }
    }

    /**
     * Stays null until the first successful fee response. cancelPay then sends no serial number.
     */
    PaymentInfo paymentInfo;

    @Override
    public Map<String, String> paramsForAPI(APIBaseManager manager) {
        // Each manager gets its own parameter map. The balance request sends an empty map, and the
        // fee request also does when there is no PaymentFragment parent or no park fee.
        Map<String, String> paramsMap = new HashMap<>();
        if (manager instanceof APIGetSignOutPassFeeManager) {
            Fragment hostFragment = getParentFragment();
            if (hostFragment != null && (hostFragment instanceof PaymentFragment)) {
                ParkFee parkFee = ((PaymentFragment) hostFragment).getParkFee();
                Coupon coupon = ((PaymentFragment) hostFragment).getCoupon();

                if (parkFee != null) {
                    paramsMap.put("orderNo", parkFee.getOrderNo());//订单编号
                    paramsMap.put("rechargeMethods", String.valueOf(payWay.getType()));//PayWays

                    //设置优惠券
                    if (coupon != null) {
                        paramsMap.put("couponCode", coupon.getCouponNo());
                        // couponFee is the coupon value capped at the receivable amount, and a cap
                        // of 0 sends the full receivable amount. For example, coupon 500 with
                        // receivable 300 sends 300. Coupon 0 with receivable 300 also sends 300,
                        // since the minimum is 0.
                        long couponValue = Math.min(coupon.getCouponAt(), parkFee.getReceivableAmount());
                        paramsMap.put("couponFee", "" + (couponValue == 0 ? parkFee.getReceivableAmount() : couponValue));
                        // With a coupon, fee is the locally computed actual fee. Without one, fee
                        // is the full receivable amount, and the coupon fields are sent as empty
                        // and "0".
                        paramsMap.put("fee", "" + actualPayFee.getActualFee());//实际支付费用
                    } else {
                        paramsMap.put("fee", "" + parkFee.getReceivableAmount());//应收费用
                        paramsMap.put("couponCode", "");
                        paramsMap.put("couponFee", "0");
                    }

                    // This runs after rechargeMethods was put above, and HashMap.put replaces that
                    // entry. For example, Alipay chosen with an actual fee of 0 is sent as balance
                    // payment.
                    if (actualPayFee.getActualFee() <= 0) {//无需支付时按余额支付方式提交
                        paramsMap.put("rechargeMethods", String.valueOf(PayWays.payAccount));//PayWays
                    }
                }
            }
        } else if (manager instanceof APIGetAccountBalanceInfoManager) {

        } else if (manager instanceof APICancelOrderManager) {
            if (paymentInfo != null) {
                paramsMap.put("inSerialsNumber", paymentInfo.inSerialsNumber);
            }
        }
        return paramsMap;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the generated ViewBinder's unbind, after the base
        // class has handled its own teardown.
        ButterKnife.unbind(this);
    }

    @OnCheckedChanged({R.id.rb_wechat, R.id.rb_alipay, R.id.rb_qd, R.id.rb_account})
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        //只处理被选中的支付方式，并取消其他方式的选中
        if (isChecked) {
            switch (button.getId()) {
                case R.id.rb_wechat:
                    payWay = PayWays.PayWay.WeChat;
                    rbAlipay.setChecked(false);
                    rbAccount.setChecked(false);
                    rbQD.setChecked(false);
                    break;
                case R.id.rb_alipay:
                    payWay = PayWays.PayWay.AliPay;
                    rbWechat.setChecked(false);
                    rbAccount.setChecked(false);
                    rbQD.setChecked(false);
                    break;
                case R.id.rb_qd:
                    payWay = PayWays.PayWay.QD;
                    rbAlipay.setChecked(false);
                    rbWechat.setChecked(false);
                    rbAccount.setChecked(false);
                    break;
                case R.id.rb_account:
                    payWay = PayWays.PayWay.Account;
                    rbAlipay.setChecked(false);
                    rbWechat.setChecked(false);
                    rbQD.setChecked(false);
                    break;
            }
        }
    }

    /**
     * -1 means not loaded yet. After a load it holds the server value in the same unit as the fee,
     * which is why display divides by 100 but comparisons do not.
     */
    double balance = -1;//账户余额

    /**
     * 检查账户余额是否足够支付，不足时禁用余额支付
     *
     * @return 余额是否足够
     */
    public boolean checkBalanceEnough() {
        // Worked cases: balance -1 with fee 500 returns false and leaves rbAccount alone, because
        // balance > 0 fails. Balance 300 with fee 500 shows a toast, then unchecks and disables
        // rbAccount. Once disabled, rbAccount is enabled again only by a later call that finds the
        // balance enough.
        boolean isEnough = actualPayFee.getActualFee() <= balance;
        if (isEnough) {
            rbAccount.setEnabled(true);
        } else {
            if (balance > 0 && actualPayFee.getActualFee() > balance) {
                ToastUtils.showToast("余额不足");
                rbAccount.setChecked(false);
                rbAccount.setEnabled(false);
            }
        }
        return isEnough;
    }

    /**
     * 取消支付
     */
    @ApiManager
    APICancelOrderManager cancelOrderManager;

    /**
     * Sends the cancel-order request, whose parameters come from paramsForAPI using the latest
     * paymentInfo. Success is only logged and failure is ignored.
     */
    public void cancelPay() {
        Log.e("tunnel", getString(R.string.pay_recharge_cancel));
        cancelOrderManager.loadData();
    }

    @ApiManager
    APIGetSignOutPassFeeManager getSignOutPassFeeManager;

    private void payByWeChat(PaymentInfo paymentInfo) {
        WeChatPay weChatPay = WeChatPay.getInstance(getActivity());
        // The extra data is serialised to JSON with the fragment's gson and sent alongside the
        // WeChat request. The outcome is not reported back to this fragment here, and btnOk is
        // left disabled.
        WeChatExtData weChatExtData = new WeChatExtData(paymentInfo.inSerialsNumber, 2, true);
        //调起支付
        weChatPay.sendPayRequest(paymentInfo, gson.toJson(weChatExtData));

        hideProgress();
    }

    private void payByAlipay(final String orderStr) {
        // aliPay.pay runs on a new thread, and its result goes back through handler. The result
        // therefore reaches handleMessage on the looper of the thread that built this fragment,
        // where touching views is expected.
        Runnable alipayRunnable = new Runnable() {

            @Override
            public void run() {
                AliPay aliPay = new AliPay(getActivity());
                String resultJson = aliPay.pay(getActivity(), orderStr);
                AliPayResult alipayResult = new AliPayResult(resultJson);
                Message message = new Message();
                message.what = ALIPAY_TAG;
                message.obj = alipayResult;
                handler.sendMessage(message);
            }
        };

        Thread payThread = new Thread(alipayRunnable);
        payThread.start();
        // Progress is hidden as soon as the thread starts, before the Alipay result arrives.
        hideProgress();
    }

    /**
     * 支付宝支付标志
     */
    private static final int ALIPAY_TAG = 3322;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY_TAG:
                    // 支付宝支付
                    AliPayResult payResult = (AliPayResult) msg.obj;
                    String resultStatus = payResult.getResultStatus();

                    // resultSuccess and resultCancelled come from PayValues. A cancel only sends
                    // the cancel request and stays on this screen. Any other status also opens the
                    // failure screen and finishes the activity.
                    if (TextUtils.equals(resultStatus, resultSuccess)) {//支付成功
                        ToastUtils.showToast("支付成功");

                        //支付完成，跳转到支付结果界面
                        Intent intent = new Intent(getActivity(), WXPayEntryActivity.class);
                        intent.putExtra("isPaySuccess", true);
                        intent.putExtra("carparBalid", paymentInfo.inSerialsNumber);
                        startActivity(intent);

                        getActivity().finish();//结束当前界面
                    } else if (TextUtils.equals(resultStatus, resultCancelled)) {
                        cancelPay();
                    } else {//支付失败
                        cancelPay();//取消支付

                        Intent intent = new Intent(getActivity(), PayResultFailActivity.class);
                        intent.putExtra("from_payment", getString(R.string.pay_recharge_fail_alipay));
                        startActivity(intent);
                        getActivity().finish();//结束当前界面
                    }

                    //重新设置按钮为可点击
                    btnOk.setEnabled(true);
                    break;
            }
        }
    };

    /**
     * 请求签退支付费用
     */
    private void requestSignOutPassFee() {
        // The parameters come from paramsForAPI. The outcome arrives at onAPIManagerDidSuccess or
        // onAPIManagerDidFail, which decide what happens next.
        getSignOutPassFeeManager.loadData();
    }

    /**
     * 调用插件支付
     *
     * @param paymentInfo 订单信息
     */
    private void payByPlugin(PaymentInfo paymentInfo) {
        PayPlugUtils.GoPayPlugin(getActivity(), paymentInfo.orderStr, paymentInfo.merchantIDStr
                , paymentInfo.WSCommonStr, new PayResultCallback() {
            @Override
            public void payResult(String result) {
                // Only the strings "success", "fail" and "cancel" are handled, and any other
                // result is ignored. Success shows a toast without opening a result screen.
                // Neither branch re-enables btnOk.
                if ("success".equals(result)) {//支付成功
                    ToastUtils.showToast("支付成功");
                } else if ("fail".equals(result)) {//支付失败
                    ToastUtils.showToast("支付失败");
                    cancelPay();//取消支付
                } else if ("cancel".equals(result)) {//取消支付
                    ToastUtils.showToast("支付取消");
                    cancelPay();//取消支付
                }
            }
        });
    }

    public void setPayButtonEnabled(boolean isEnabled) {
        // Lets the parent control btnOk. It throws if called after onDestroyView has cleared the
        // field.
        btnOk.setEnabled(isEnabled);
    }

    public void setActualPayFeeText(String text) {
        // Overwrites the amount text directly, whatever fee text was last set from actualPayFee.
        tvActualPayFee.setText(text);
    }
}
