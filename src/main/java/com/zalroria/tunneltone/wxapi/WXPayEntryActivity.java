/*
 * Shows the bill for one consume record, reached two ways: the app starts it with its own extras,
 * or WeChat delivers a pay result through the WeChat API's handleIntent. onCreate reads the extras
 * and, when handleIntent does not take the intent, calls showBill at once. Otherwise onResp
 * decides what to do with the result. showBill starts getConsumeRecordByIdManager, which asks
 * paramsForAPI for the record id and then reports back to onAPIManagerDidSuccess or
 * onAPIManagerDidFail. The fields paySuccess and carparBalid are shared state: onResp overwrites
 * them before calling showBill again, so the request always uses the latest id.
 */
package com.zalroria.tunneltone.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.TimeUtils;
import com.zalroria.tunneltone.Util.ToastUtils;
import com.zalroria.tunneltone.Util.pay.WeChatPay;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;
import com.zalroria.tunneltone.base.APIManager.APIManagerCallBack;
import com.zalroria.tunneltone.base.APIManager.APIManagerDataSource;
import com.zalroria.tunneltone.base.activity.LQBaseActivity;
import com.zalroria.tunneltone.base.inject.ApiManager;
import com.zalroria.tunneltone.base.interfaces.PayValues;
import com.zalroria.tunneltone.base.model.EventBusMessage;
import com.zalroria.tunneltone.core.usercenter.apimanager.APIGetConsumeRecordByIdManager;
import com.zalroria.tunneltone.model.ConsumeRecord;
import com.zalroria.tunneltone.model.WeChatExtData;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付结果 / 账单详情. Opened by the app with the extras isPaySuccess, carparBalid and pay_type, or by
 * WeChat with its pay result (the class name and package are fixed by the WeChat SDK). Shows the
 * result and the consume record with id carparBalid.
 */
public class WXPayEntryActivity extends LQBaseActivity implements IWXAPIEventHandler, APIManagerCallBack, APIManagerDataSource, PayValues {

    /**
     * Fetches the record named by carparBalid; the annotation supplies the instance, and this
     * class acts as both its data source and its callback.
     */
    @ApiManager
    APIGetConsumeRecordByIdManager getConsumeRecordByIdManager;

    /**
     * Decides whether the "支付成功" line is visible. It comes from the extra, or becomes true after a
     * successful WeChat fee payment.
     */
    boolean paySuccess;
    /**
     * Id of the consume record to load. When it is null or empty, showBill sends no request.
     */
    String carparBalid;
    /**
     * The pay_type extra (1 from the bill list).
     */
    int payTypeExtra;

    TextView tvPayResult;
    TextView tvPlateNo;
    TextView tvParkName;
    TextView tvFee;
    TextView tvFeeType;
    TextView tvFeeTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);
        setToolbarTitle("账单详情");
        showBackButton(R.drawable.btn_back);
        tvPayResult = (TextView) findViewById(R.id.tv_pay_result);
        tvPlateNo = (TextView) findViewById(R.id.tv_plate_no);
        tvParkName = (TextView) findViewById(R.id.tv_park_name);
        tvFee = (TextView) findViewById(R.id.tv_fee);
        tvFeeType = (TextView) findViewById(R.id.tv_fee_type);
        tvFeeTime = (TextView) findViewById(R.id.tv_fee_time);

        Intent intent = getIntent();
        // The extra keys are constants the class inherits rather than declares. The defaults are
        // false, null and 0 when the app did not put an extra.
        paySuccess = intent.getBooleanExtra(isPaySuccess, false);
        carparBalid = intent.getStringExtra(carparBalanceId);
        payTypeExtra = intent.getIntExtra(payType, 0);
        // An intent from WeChat goes to onResp; the app's own intent shows its bill at once.
        if (!WeChatPay.getInstance(this).getApi().handleIntent(intent, this)) {
            showBill();
        }
    }

    /**
     * setIntent comes first so that later getIntent calls see WeChat's intent and not the one that
     * first started the screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WeChatPay.getInstance(this).getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    /**
     * WeChat's pay result. The extData is the WeChatExtData JSON the payer sent: a top-up (1) is
     * told by EventBus 2 and this screen closes; a fee payment closes the payment screen (3) and
     * shows its bill here. A failed or cancelled payment (4) cancels the order.
     */
    @Override
    public void onResp(BaseResp resp) {
        // Other WeChat responses, such as login or share, are not meant for this screen and are
        // ignored.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        // extData is the JSON the payer built from WeChatExtData. Its payType separates a top-up
        // (1) from a fee payment.
        WeChatExtData extData = gson.fromJson(((PayResp) resp).extData, WeChatExtData.class);
        // A cancel gets its own toast; any other error code counts as a failure. Both post event 4
        // and close the screen.
        if (resp.errCode != errCodeSuccess) {
            ToastUtils.showToast(resp.errCode == errCodeCancelled ? "支付取消" : "支付失败");
            EventBus.getDefault().post(new EventBusMessage(4, ""));
            finish();
        } else if (extData.payType == 1) {
            EventBus.getDefault().post(new EventBusMessage(2, ""));
            finish();
        } else {
            EventBus.getDefault().post(new EventBusMessage(3, ""));
            // The screen stays open and switches to the bill of the paid order, whose serial
            // number came back in extData.
            paySuccess = true;
            carparBalid = extData.inSerialsNumber;
            showBill();
        }
    }

    private void showBill() {
        tvPayResult.setVisibility(paySuccess ? View.VISIBLE : View.GONE);
        // The text is set every time; only visibility depends on paySuccess.
        tvPayResult.setText("支付成功");
        if (!TextUtils.isEmpty(carparBalid)) {
            showLoading(null);
            getConsumeRecordByIdManager.loadData();
        }
    }

    @Override
    public void onAPIManagerDidSuccess(APIBaseManager manager) {
        dismissLoading();
        JSONObject response = (JSONObject) manager.fetchDataWithReformer();
        try {
            // The record sits as a string under the response's data key. A missing key throws
            // JSONException, which is only printed, leaving the fields unfilled.
            ConsumeRecord record = gson.fromJson(response.getString(data), ConsumeRecord.class);
            if (record != null) {
                tvPlateNo.setText(record.plateno);
                tvParkName.setText(record.parkName);
                tvFee.setText(getString(R.string.money_rmb_string, record.getFeeString()));
                tvFeeType.setText(record.getFeeTypeString());
                // feeTime must be a numeric string. It is parsed to a long before formatting.
                tvFeeTime.setText(TimeUtils.formatMinute(Long.parseLong(record.feeTime)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAPIManagerDidFail(APIBaseManager manager) {
        dismissLoading();
        ToastUtils.showToast(manager.errorMessage);
    }

    @Override
    public Map<String, String> paramsForAPI(APIBaseManager manager) {
        // The record id is the only parameter this request sends.
        Map<String, String> params = new HashMap<>();
        params.put(carparBalanceId, carparBalid);
        return params;
    }
}
