/*
 * Settings screen that checks for a newer app version when it opens and offers about, feedback,
 * update and logout actions. onCreate starts versionManager; the activity supplies its parameters
 * in paramsForAPI and receives its result in the callbacks. A successful response carrying a data
 * field is parsed into versionInfo. versionInfo controls the update indicator and is read later by
 * the update row and its dialog. Logout requires a logged-in user; otherwise the login screen
 * opens.
 */
package com.zalroria.tunneltone.core.setting.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.DialogUtils;
import com.zalroria.tunneltone.Util.SystemUtils;
import com.zalroria.tunneltone.Util.ToastUtils;
import com.zalroria.tunneltone.Util.download.UpdateService;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;
import com.zalroria.tunneltone.base.APIManager.APIManagerCallBack;
import com.zalroria.tunneltone.base.APIManager.APIManagerDataSource;
import com.zalroria.tunneltone.base.activity.LQBaseActivity;
import com.zalroria.tunneltone.base.inject.ApiManager;
import com.zalroria.tunneltone.core.setting.APIManager.APIVersionManager;
import com.zalroria.tunneltone.core.usercenter.activity.LoginActivity;
import com.zalroria.tunneltone.model.UserInfo;
import com.zalroria.tunneltone.model.VersionInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends LQBaseActivity implements APIManagerCallBack,
    APIManagerDataSource {

    @ApiManager
    private APIVersionManager versionManager;

    @Bind(R.id.dot_new_update)
    TextView dotNewUpdate;

    /**
     * Stays null until a version response with data parses; while it is null, tapping the update
     * row only shows the no-update notice.
     */
    VersionInfo versionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setSupportActionBar(getToolbar());
        setTitle(R.string.title_setting);
        showBackButton(R.drawable.btn_back);

        // The check runs on each creation of the screen, and its result arrives later through
        // onAPIManagerDidSuccess or onAPIManagerDidFail.
        versionManager.loadData();
    }

    @OnClick({R.id.tv_logout, R.id.tv_about_us, R.id.tv_feedback, R.id.layout_version_update})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_logout:
                // A logged-out user gets the login screen instead of the confirmation dialog.
                if (checkLogin())
                    showLogoutDialog();
                break;
            case R.id.tv_about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.tv_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.layout_version_update:
                // The dialog message is the description from the last parsed version response.
                if (versionInfo != null)
                    showUpdateDialog(versionInfo.getVersionsDesc());
                else
                    ToastUtils.showToastResId(R.string.soft_update_no);
                break;
        }
    }

    /**
     * 检查登录状态，未登录时打开登录页
     *
     * @return 是否已登录
     */
    private boolean checkLogin() {
        boolean loggedIn = UserInfo.getInstance().isLoggined();

        if (!loggedIn) {
            startActivityForResult(new Intent(this, LoginActivity.class), 333);
        }
        return loggedIn;
    }

    @Override
    public void onAPIManagerDidSuccess(APIBaseManager manager) {
        JSONObject data = (JSONObject) manager.fetchDataWithReformer();
        // Only version responses are handled; a success from any other manager is ignored.
        if (manager instanceof APIVersionManager) {
            try {
                // A response without data hides the indicator, while versionInfo keeps whatever an
                // earlier parse set.
                if (data.has("data")) {
                    String result = data.getString("data");
                    // Gson returns null for a JSON null literal, so a data value of null also
                    // hides the indicator.
                    versionInfo = gson.fromJson(result, new TypeToken<VersionInfo>() {
                    }.getType());
                    if (versionInfo != null)
                        dotNewUpdate.setVisibility(View.VISIBLE);
                    else
                        dotNewUpdate.setVisibility(View.GONE);
                } else {
                    dotNewUpdate.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                // On a JSONException the indicator keeps its current visibility.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAPIManagerDidFail(APIBaseManager manager) {
        // Every failure is reported with the manager's errorMessage, whichever manager failed.
        ToastUtils.showToast(manager.errorMessage);
        if (manager instanceof APIVersionManager) {
        }
    }

    @Override
    public Map<String, String> paramsForAPI(APIBaseManager manager) {
        Map<String, String> params = new HashMap<>();
        // Any other manager gets an empty map.
        if (manager instanceof APIVersionManager) {
            params.put("appType", "1");
            params.put("versionsNo", SystemUtils.getAppVersion(this));
        }
        return params;
    }

    protected void showUpdateDialog(String desc) {
        DialogUtils.iOSDialogBuilder builder
            = new DialogUtils.iOSDialogBuilder();
        builder.setTitle(getString(R.string.soft_update))
            .setMessage(desc)
            .setPositive(getString(R.string.soft_update_ok), new DialogUtils.PositiveClickListener() {
                @Override
                public void onClick() {

                    // If UpdateService is already running, no new download starts and only the
                    // soft_updating notice shows.
                    if (!SystemUtils.isServiceRunning(SettingActivity.this,
                        UpdateService.class.getName())) {
                        // versionInfo is read when the button is pressed, not when the dialog was
                        // built.
                        if (SettingActivity.this.versionInfo != null) {
                            String url = SettingActivity.this.versionInfo.getDownUrl();
                            // The check is case-sensitive. A URL ending in .apk goes to
                            // UpdateService with action action_start_download and the URL as extra
                            // url. A URL ending in .APK, or any other address, opens through
                            // ACTION_VIEW.
                            if (url.endsWith(".apk")) {
                                Intent intent = new Intent(SettingActivity.this,
                                    UpdateService.class);
                                intent.setAction("action_start_download");
                                intent.putExtra("url", SettingActivity.this.versionInfo.getDownUrl());
                                startService(intent);
                            } else {
                                // ACTION_VIEW passes the URL to whichever installed app handles
                                // it.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                            }
                        }
                    } else {
                        ToastUtils.showToastResId(R.string.soft_updating);
                    }
                }
            })
            .setNegative(getString(R.string.soft_update_later), null)
            .create(this).show();
    }

    /**
     * Asks for confirmation, naming the user by the masked name from getHiddenUserName.
     */
    private void showLogoutDialog() {
        DialogUtils.iOSDialogBuilder builder
            = new DialogUtils.iOSDialogBuilder();
        builder.setTitle("提示")
            .setMessage(
                getString(R.string.notice_logout_confirm, UserInfo.getInstance().getHiddenUserName()))
            .setPositive(getString(R.string.ok), new DialogUtils.PositiveClickListener() {
                @Override
                public void onClick() {
                    // The order matters: clear the session, close settings, then open the login
                    // screen so it becomes the visible page.
                    UserInfo.getInstance().logOut();
                    finish();
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                }
            })
            .setNegative(getString(R.string.cancel), null);
        (alertView = builder.create(this)).show();
    }
}
