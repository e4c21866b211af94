/*
 * Defines the feedback-submission request. The parameter check rejects missing or over-long
 * feedback text and stores a user-facing message in errorMessage. The other overrides give the
 * endpoint path and the POST method, and hand the response check to ResponeContentGenerator.isOk.
 */
package com.zalroria.tunneltone.core.setting.APIManager;

import android.text.TextUtils;

import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.ResponeContentGenerator;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;

import java.util.Map;

import org.json.JSONObject;

public class APIAddFeedbackManager extends APIBaseManager {
    @Override
    protected boolean isParamsCorrect(Map<String, String> params) {
        boolean correct = true;
        String content = params.get("opinionDesc");

        // TextUtils.isEmpty is true for both null and zero-length text, so a map without the
        // opinionDesc key also fails here.
        if (TextUtils.isEmpty(content)) {
            correct = false;
            this.errorMessage = getString(R.string.notice_no_feedback);
        } else if (content.length() > 255) {
            correct = false;
            this.errorMessage = getString(R.string.notice_feedback_too_long);
        }

        return correct;
    }

    @Override
    protected String methodName() {
        return "pri/account/addOpinion";
    }

    @Override
    protected RequestType requestType() {
        return RequestType.REQUEST_TYPE_POST;
    }

    @Override
    protected boolean isResponseCorrect(JSONObject data) {
        return ResponeContentGenerator.isOk(data);
    }
}
