/*
 * Submits an invoice request by POST to pri/account/setAmFeeAddNote after checking the form fields
 * locally. isParamsCorrect tests the fields in a fixed order and stops at the first problem,
 * storing a localized message in errorMessage for the caller to show. A response counts as
 * successful when ResponeContentGenerator.isOk accepts it.
 */
package com.zalroria.tunneltone.core.usercenter.apimanager;

import android.text.TextUtils;

import cn.trinea.android.common.util.StringUtils;

import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.ResponeContentGenerator;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * @ 项目名称: TunnelTone
 * @ 文件名称: APIDrawReceiptManager
 * @ 文件描述: 申请开票
 */
public class APIDrawReceiptManager extends APIBaseManager {

    @Override
    protected String methodName() {
        return "pri/account/setAmFeeAddNote";
    }

    @Override
    protected RequestType requestType() {
        return RequestType.REQUEST_TYPE_POST;
    }

    @Override
    protected boolean isParamsCorrect(Map<String, String> params) {
        String billType = params.get("billType");//发票类型
        String billCode = params.get("billCode");//税号
        String feeIds = params.get("feeIds");
        String billTitle = params.get("billTitle");
        String telNo = params.get("telNo");
        boolean paramsCorrect = true;

        // The order matters: billType is proven non-empty here before billType.equals runs below,
        // so that call never sees null.
        if (TextUtils.isEmpty(feeIds)) {
            paramsCorrect = false;
            errorMessage = getString(R.string.notice_no_receipt);
        } else if (StringUtils.isEmpty(billType)) {
            paramsCorrect = false;
            errorMessage = getString(R.string.notice_no_bill_type);
        } else if (TextUtils.isEmpty(billTitle)) {
            paramsCorrect = false;
            errorMessage = getString(R.string.notice_no_head);
        } else if (billType.equals("1") && StringUtils.isEmpty(billCode)) {
            paramsCorrect = false;
            errorMessage = getString(R.string.notice_no_bill_code);
        } else if (TextUtils.isEmpty(telNo)){
            paramsCorrect = false;
            errorMessage = getString(R.string.notice_no_link_phone);
        }

        return paramsCorrect;
    }

    @Override
    protected boolean isResponseCorrect(JSONObject response) {
        return ResponeContentGenerator.isOk(response);
    }
}
