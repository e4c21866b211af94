/*
 * Runs the user-center drawer panel: it shows the logged-in user's masked name, the balance and
 * the unread message count, sends taps on drawer items to activities or dialogs, and offers an app
 * update. Three API managers load the data. The fragment supplies their request parameters through
 * paramsForAPI and gets their replies in onAPIManagerDidSuccess, which branches on the manager's
 * type. onStart asks for the version check (only until it is answered once) and the message count.
 * The login event reloads account info and messages, and the logout event clears the labels. View
 * binding and the EventBus registration begin in onCreateView and end in onDestroyView.
 */
package com.zalroria.tunneltone.core.usercenter.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.StringUtils;

import com.google.gson.reflect.TypeToken;
import com.zalroria.tunneltone.MainActivity;
import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.DialogUtils;
import com.zalroria.tunneltone.Util.SystemUtils;
import com.zalroria.tunneltone.Util.ToastUtils;
import com.zalroria.tunneltone.Util.download.UpdateService;
import com.zalroria.tunneltone.Util.umeng.ShareWayAdapter;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;
import com.zalroria.tunneltone.base.APIManager.APIManagerCallBack;
import com.zalroria.tunneltone.base.APIManager.APIManagerDataSource;
import com.zalroria.tunneltone.base.activity.LQBaseActivity;
import com.zalroria.tunneltone.base.application.BaseApplication;
import com.zalroria.tunneltone.base.fragment.LQBaseFragment;
import com.zalroria.tunneltone.base.inject.ApiManager;
import com.zalroria.tunneltone.base.model.EventBusMessage;
import com.zalroria.tunneltone.base.widget.NonScrollListView;
import com.zalroria.tunneltone.core.messagebox.activity.MessageBoxActivity;
import com.zalroria.tunneltone.core.messagebox.apimanager.APIGetMessageByAccountManager;
import com.zalroria.tunneltone.core.payment.activity.PaymentActivity;
import com.zalroria.tunneltone.core.setting.APIManager.APIVersionManager;
import com.zalroria.tunneltone.core.setting.activity.SettingActivity;
import com.zalroria.tunneltone.core.usercenter.activity.CouponActivity;
import com.zalroria.tunneltone.core.usercenter.activity.LoginActivity;
import com.zalroria.tunneltone.core.usercenter.activity.ReceiptActivity;
import com.zalroria.tunneltone.core.usercenter.activity.UserInfoActivity;
import com.zalroria.tunneltone.core.usercenter.apimanager.APIGetAccountInfoManager;
import com.zalroria.tunneltone.model.UserInfo;
import com.zalroria.tunneltone.model.VersionInfo;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterFragment extends LQBaseFragment implements APIManagerCallBack, APIManagerDataSource {

    /**
     * The Bundle is always empty. Nothing in this class reads the arguments back.
     */
    public static UserCenterFragment newInstance() {
        Bundle args = new Bundle();

        UserCenterFragment fragment = new UserCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_drawer_item_msg_count)
    TextView tvDrawerItemMsgCount;
    @Bind(R.id.tv_balance_title)
    TextView tvBalanceTitle;
    @Bind(R.id.tv_balance)
    TextView tvBalance;

    /**
     * These three fields are never assigned in this class, yet onStart and reloadData call
     * loadData on them, so they must already be set by then.
     */
    @ApiManager
    private APIVersionManager versionManager;

    @ApiManager
    private APIGetAccountInfoManager getAccountInfoManager;

    @ApiManager
    private APIGetMessageByAccountManager getMessageManager;

    /**
     * Starts false and becomes true on the first successful version reply. It belongs to this
     * instance, so a new fragment checks again.
     */
    private boolean versionChecked;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_user_center, container, false);
        ButterKnife.bind(this, rootView);
        // Registering here pairs with unregistering in onDestroyView. EventBus throws if the same
        // subscriber is registered twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The name comes from the cached UserInfo. The balance is not refreshed on start, because
        // only reloadData, run on the login event, fetches account info.
        if (UserInfo.getInstance().isLoggined()) {
            tvUserName.setText(UserInfo.getInstance().getHiddenUserName());
        }

        // Asked until the server answers once, so the update is not offered again on each return.
        if (!versionChecked) {
            versionManager.loadData();
        }
        // The unread count is fetched on every start, so the badge catches up after the user
        // returns from the message box.
        getMessageManager.loadData();
    }

    @Override
    protected void fetchData() {

    }

    /**
     * Sends both requests without waiting for either. Each reply updates its own views in
     * onAPIManagerDidSuccess, in whatever order they arrive.
     */
    private void reloadData() {
        getAccountInfoManager.loadData();
        getMessageManager.loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding nulls the text view fields. Unregistering afterwards stops the login and
        // logout events from reaching onEventMainThread, which writes to those fields.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.layout_user_info, R.id.ly_drawer_item_payment,
            R.id.ly_drawer_item_message_box, R.id.ly_drawer_item_receipt,
            R.id.ly_drawer_item_coupon, R.id.ly_drawer_item_telephone,
            R.id.ly_drawer_item_setting, R.id.ly_drawer_item_invite})
    public void onClick(View view) {
        // The ids here match the ones listed in the annotation. An id outside those cases does
        // nothing, but the drawer still closes below.
        switch (view.getId()) {
            case R.id.layout_user_info:
                if (UserInfo.getInstance().isLoggined()) {
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.ly_drawer_item_payment:
                startActivity(new Intent(getActivity(), PaymentActivity.class));
                break;
            case R.id.ly_drawer_item_receipt:
                startActivity(new Intent(getActivity(), ReceiptActivity.class));
                break;
            case R.id.ly_drawer_item_coupon:
                startActivity(new Intent(getActivity(), CouponActivity.class));
                break;
            case R.id.ly_drawer_item_message_box:
                startActivity(new Intent(getActivity(), MessageBoxActivity.class));
                break;
            case R.id.ly_drawer_item_telephone:
                showServicePhoneDialog();
                break;
            case R.id.ly_drawer_item_invite:
                showShareDialog();
                break;
            case R.id.ly_drawer_item_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
        ((MainActivity) getActivity()).closeDrawer();
    }

    private void showServicePhoneDialog() {
        DialogUtils.iOSDialogBuilder builder = new DialogUtils.iOSDialogBuilder();
        // The number is read from the application cache. If nothing is cached under this key, no
        // dialog appears, although the drawer still closes in onClick.
        final String phone = (String) BaseApplication.getInstance().getCached("servicePhone");
        if (phone == null) {
            return;
        }
        builder.setTitle("提示")
                .setMessage(getString(R.string.service_telephone_msg, phone))
                .setPositive(getString(R.string.service_telephone_ok), new DialogUtils.PositiveClickListener() {
                    @Override
                    public void onClick() {
                        // ACTION_CALL places the call at once instead of opening the dialer.
                        // Android requires the call-phone permission for this.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }
                })
                .setNegative(getString(R.string.cancel), null);
        ((LQBaseActivity) getActivity()).alertView = builder.create(getActivity());
        ((LQBaseActivity) getActivity()).alertView.show();
    }

    @Override
    public void onAPIManagerDidSuccess(APIBaseManager baseRequest) {
        // Every branch below reads this reformed reply as a JSONObject. A missing key raises
        // JSONException, which is printed, and that branch then stops updating views.
        JSONObject data = (JSONObject) baseRequest.fetchDataWithReformer();
        if (baseRequest instanceof APIGetAccountInfoManager) {
            try {
                JSONObject userData = data.getJSONObject("data");
                double balance = userData.getDouble("balance");
                String accountNo = userData.getString("accountno");
                String linkPhone = userData.getString("linkPhone");
                String nickName = userData.getString("nickName");
                String userAgeYear = userData.getString("userAgeYear");
                String sex = userData.getString("sex");
                // The server may send the text "null" for an empty field. For example, nickName
                // "null" becomes "", so the UI never shows the word. The same rule applies to the
                // three checks that follow.
                if (StringUtils.isEmpty(linkPhone) || linkPhone.equals("null")) {
                    linkPhone = "";
                }
                if (StringUtils.isEmpty(nickName) || nickName.equals("null")) {
                    nickName = "";
                }
                if (StringUtils.isEmpty(userAgeYear) || userAgeYear.equals("null")) {
                    userAgeYear = "";
                }
                if (StringUtils.isEmpty(sex) || sex.equals("null")) {
                    sex = "";
                }
                final UserInfo userInfo = UserInfo.getInstance();
                userInfo.setAccountNo(accountNo);
                userInfo.setLinkPhone(linkPhone);
                userInfo.setNickName(nickName);
                userInfo.setUserAgeYear(userAgeYear);
                userInfo.setSex(sex);
                userInfo.save();
                userInfo.setBalance(balance);

                // The balance title appears only after an account reply succeeds. The logout event
                // hides it again.
                tvBalanceTitle.setVisibility(View.VISIBLE);
                tvBalance.setText(userInfo.getBalanceString());

                if (UserInfo.getInstance().isLoggined()) {
                    tvUserName.setText(userInfo.getHiddenUserName());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (baseRequest instanceof APIVersionManager) {
            // The flag is set before parsing, so a reply that fails to parse still stops further
            // checks in onStart.
            versionChecked = true;
            try {
                // A reply with no "data" key means no update is offered and no dialog is shown.
                // When the key is present, its value is a JSON string decoded into VersionInfo.
                if (data.has("data")) {
                    String remoteVersion = data.getString("data");
                    final VersionInfo versionInfo = gson.fromJson(remoteVersion, new TypeToken<VersionInfo>() {
                    }.getType());
                    showUpdateDialog(versionInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (baseRequest instanceof APIGetMessageByAccountManager) {
            try {
                JSONObject dataObject = data.getJSONObject("data");
                int messageCount = dataObject.getInt("unReadcount");
                // For example, unReadcount 3 shows the badge with "3". Zero or a negative number
                // hides the badge without changing its text.
                if (messageCount > 0) {
                    tvDrawerItemMsgCount.setText(String.valueOf(messageCount));
                    tvDrawerItemMsgCount.setVisibility(View.VISIBLE);
                } else {
                    tvDrawerItemMsgCount.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAPIManagerDidFail(APIBaseManager baseRequest) {
        // Failures are ignored, so the labels keep whatever they showed before.
        if (baseRequest instanceof APIGetAccountInfoManager) {

        }
    }

    @Override
    public Map<String, String> paramsForAPI(APIBaseManager baseRequest) {
        // Account info and messages get an empty map from here. Only the version check adds
        // parameters: a fixed appType of "1" and the installed app version, taken from
        // SystemUtils.
        Map<String, String> params = new HashMap<>();
        if (baseRequest instanceof APIGetAccountInfoManager) {

        } else if (baseRequest instanceof APIVersionManager) {
            params.put("appType", "1");
            params.put("versionsNo", SystemUtils.getAppVersion(getActivity()));
        } else if (baseRequest instanceof APIGetMessageByAccountManager) {

        }

        return params;
    }

    @Subscribe
    public void onEventMainThread(EventBusMessage event) {
        // Only type 7 (login) and type 8 (logout) are handled. Every other event type is ignored.
        switch (event.type) {
            // logged in
            case 7:
                reloadData();
                if (UserInfo.getInstance().isLoggined()) {
                    tvUserName.setText(UserInfo.getInstance().getHiddenUserName());
                }
                break;

            // logged out
            case 8:
                // Restores the logged-out look: a placeholder name, an empty balance and badge,
                // and the balance title and badge both hidden.
                tvUserName.setText(R.string.no_login);
                tvBalance.setText("");
                tvDrawerItemMsgCount.setText("");
                tvBalanceTitle.setVisibility(View.GONE);
                tvDrawerItemMsgCount.setVisibility(View.GONE);
                break;
        }
    }

    protected void showUpdateDialog(final VersionInfo versionInfo) {
        DialogUtils.iOSDialogBuilder builder = new DialogUtils.iOSDialogBuilder();
        builder.setTitle(getString(R.string.soft_update))
                .setMessage(versionInfo.getVersionsDesc())
                .setPositive(getString(R.string.soft_update_ok), new DialogUtils.PositiveClickListener() {
                    @Override
                    public void onClick() {
                        // If UpdateService is already running, the user gets a notice instead of a
                        // second download.
                        if (!SystemUtils.isServiceRunning(getActivity(), UpdateService.class.getName())) {
                            if (versionInfo != null) {
                                String downUrl = versionInfo.getDownUrl();
                                // A URL ending in ".apk" is downloaded in the app by
                                // UpdateService, started with the download action and the URL as
                                // an extra. Any other URL is opened with a VIEW intent.
                                if (downUrl.endsWith(".apk")) {
                                    Intent intent = new Intent(getActivity(), UpdateService.class);
                                    intent.setAction("action_start_download");
                                    intent.putExtra("url", versionInfo.getDownUrl());
                                    getContext().startService(intent);
                                } else {
                                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(downUrl));
                                    getContext().startActivity(intent);
                                }
                            }
                        } else {
                            ToastUtils.showToastResId(R.string.soft_updating);
                        }
                    }
                })
                .setNegative(getString(R.string.soft_update_later), null)
                .create(getActivity())
                .show();
    }

    /**
     * Kept as a field so the item-click listener inside the dialog can dismiss the dialog it
     * belongs to.
     */
    DialogFragment shareDialog;

    private void showShareDialog() {
        shareDialog = DialogFragment.newInstance(new SimpleDialog.Builder(R.style.BaseDialog) {
            @Override
            protected void onBuildDone(Dialog dialog) {
                // Makes the dialog match its parent's width, with a height that wraps the share
                // list.
                dialog.layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                NonScrollListView listView = (NonScrollListView) dialog.findViewById(R.id.lv_share);
                ShareWayAdapter adapter = new ShareWayAdapter(getActivity());
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        ShareAction action = (ShareAction) adapterView.getItemAtPosition(position);
                        // Only the WeChat and WeChat Moments entries share, and only when WeChat
                        // is installed. Otherwise a notice is shown. Picking any other entry only
                        // dismisses the dialog.
                        if (action.getPlatform() == SHARE_MEDIA.WEIXIN || action.getPlatform() ==  SHARE_MEDIA.WEIXIN_CIRCLE) {
                            if (SystemUtils.isWeChatInstalled(getActivity())) {
                                action.share();
                            } else {
                                ToastUtils.showToastResId(R.string.notice_no_wx);
                            }
                        }
                        if (shareDialog != null) {
                            shareDialog.dismiss();
                        }
                    }
                });
                // The list is set up before the builder's own onBuildDone runs.
                super.onBuildDone(dialog);
            }
        }.contentView(R.layout.dialog_share_list)
                .title("分享"));
        // Shown through the child fragment manager with the tag "dialog", so it is tied to this
        // fragment, not the activity.
        shareDialog.show(getChildFragmentManager(), "dialog");
    }
}
