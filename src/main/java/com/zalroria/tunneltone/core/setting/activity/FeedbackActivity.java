/*
 * Lets the user type feedback and submit it. Tapping submit starts feedbackManager, and the
 * activity serves as both its parameter source and its result callback. paramsForAPI builds the
 * map whose opinionDesc entry APIAddFeedbackManager validates. onAPIManagerDidSuccess shows the
 * server's desc text and closes the screen. onAPIManagerDidFail shows the manager's errorMessage,
 * such as the empty or too-long notice, and leaves the screen open so the text can be edited.
 */
package com.zalroria.tunneltone.core.setting.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.ToastUtils;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;
import com.zalroria.tunneltone.base.APIManager.APIManagerCallBack;
import com.zalroria.tunneltone.base.APIManager.APIManagerDataSource;
import com.zalroria.tunneltone.base.activity.LQBaseActivity;
import com.zalroria.tunneltone.base.inject.ApiManager;
import com.zalroria.tunneltone.core.setting.APIManager.APIAddFeedbackManager;
import com.rey.material.widget.EditText;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends LQBaseActivity implements APIManagerCallBack,
    APIManagerDataSource {

    @ApiManager
    APIAddFeedbackManager feedbackManager;

    @Bind(R.id.et_feedback_content)
    EditText etFeedbackContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);

        setSupportActionBar(getToolbar());
        setTitle(R.string.title_feedback);
        showBackButton(R.drawable.btn_back);
    }

    @OnClick(R.id.btn_feedback_submit)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_feedback_submit:
                // Each tap that gets past the binder's debouncing issues a new request.
                feedbackManager.loadData();
                break;
        }
    }

    @Override
    public void onAPIManagerDidSuccess(APIBaseManager manager) {
        JSONObject data = (JSONObject) manager.fetchDataWithReformer();
        try {
            // finish still runs when desc is missing and getString throws, so a successful submit
            // closes the screen either way.
            ToastUtils.showToast(data.getString("desc"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void onAPIManagerDidFail(APIBaseManager manager) {
        ToastUtils.showToast(manager.errorMessage);
    }

    @Override
    public Map<String, String> paramsForAPI(APIBaseManager manager) {
        Map<String, String> params = new HashMap<>();
        // The raw, untrimmed text is sent; its length is what the 255-character limit applies to.
        params.put("opinionDesc", etFeedbackContent.getText().toString());
        params.put("opinionType", String.valueOf(2));
        // The current time in milliseconds since the epoch, written as a decimal string.
        params.put("updateTime", "" + new Date().getTime());
        return params;
    }
}
