/*
 * Robolectric tests of the user-center drawer in MainActivity: the header before and after login,
 * the seven items that open their screens, the update prompt for a new version, and sharing to
 * WeChat. assertOpens clicks an item and checks through Views.started that the expected screen was
 * started. openShare clicks the invite item and digs the share list out of the dialog the drawer
 * shows. The login test relies on the stub server's balance, messages and service phone, which the
 * drawer loads after the event posted below.
 */
package com.zalroria.tunneltone.core.usercenter.fragment;

import static com.zalroria.tunneltone.Views.click;
import static com.zalroria.tunneltone.Views.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.rey.material.app.DialogFragment;
import com.zalroria.tunneltone.AppTest;
import com.zalroria.tunneltone.MainActivity;
import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Views;
import com.zalroria.tunneltone.base.application.BaseApplication;
import com.zalroria.tunneltone.base.model.EventBusMessage;
import com.zalroria.tunneltone.core.messagebox.activity.MessageBoxActivity;
import com.zalroria.tunneltone.core.payment.activity.PaymentActivity;
import com.zalroria.tunneltone.core.setting.activity.SettingActivity;
import com.zalroria.tunneltone.core.usercenter.activity.CouponActivity;
import com.zalroria.tunneltone.core.usercenter.activity.LoginActivity;
import com.zalroria.tunneltone.core.usercenter.activity.ReceiptActivity;
import com.zalroria.tunneltone.core.usercenter.activity.UserInfoActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class UserCenterFragmentTest extends AppTest {

    static void assertOpens(MainActivity home, int item, Class<?> screen) {
        click(home.findViewById(item));
        Views.started(home, screen);
    }

    @Test
    public void headerFollowsTheLoginAndTheSevenItemsOpenTheirScreens() throws Exception {
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("未登录", text(home, R.id.tv_user_name));
        // Logged out, the header row leads to the login screen instead of user info.
        assertOpens(home, R.id.layout_user_info, LoginActivity.class);

        JSONArray messages = server.list("messages");
        // Every seeded message is set to status 1 and two new ones are added for the account, so
        // the badge expected below shows exactly 2.
        for (int i = 0; i < messages.length(); i++) {
            messages.getJSONObject(i).put("status", 1);
        }
        messages.put(Views.message("M8", "A13800000001", "充值", "充值100元")).put(Views.message("M9", "A13800000001", "扣费", "扣费5元"));
        loginAs("13800000001");
        EventBus.getDefault().post(new EventBusMessage(7, ""));
        // The wait also needs the cached "servicePhone", which the telephone item uses later in
        // this test.
        waitUntil(() -> text(home, R.id.tv_balance).equals("250.00") && text(home, R.id.tv_drawer_item_msg_count).equals("2")
                && BaseApplication.getInstance().getCached("servicePhone") != null);
        // The phone number is shown masked, with its middle four digits replaced: 138****0001.
        assertEquals("138****0001", text(home, R.id.tv_user_name));

        assertOpens(home, R.id.layout_user_info, UserInfoActivity.class);
        assertOpens(home, R.id.ly_drawer_item_payment, PaymentActivity.class);
        assertOpens(home, R.id.ly_drawer_item_message_box, MessageBoxActivity.class);
        assertOpens(home, R.id.ly_drawer_item_receipt, ReceiptActivity.class);
        assertOpens(home, R.id.ly_drawer_item_coupon, CouponActivity.class);
        assertOpens(home, R.id.ly_drawer_item_setting, SettingActivity.class);
        click(home.findViewById(R.id.ly_drawer_item_telephone));
        // The telephone item opens a confirm dialog; "拨打" starts the dial intent, and it is
        // started for a result.
        Views.tap(home, "拨打");
        assertEquals("tel:4001234567", shadowOf(home).getNextStartedActivityForResult().intent.getDataString());
    }

    @Test
    public void newVersionOffersAnUpdateWhoseNonApkDownloadOpensInTheBrowser() throws Exception {
        // The server offers version 1.1 whose download link is an HTML page on the stub server,
        // not an apk, so the link is opened as a page.
        server.data.getJSONObject("version").put("versionsNo", "1.1").put("versionsDesc", "修复已知问题")
                .put("downUrl", server.baseUrl() + "pages/download.html");
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> Views.shown(home, "修复已知问题") != null);
        Views.tap(home, "立即更新");
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(server.baseUrl() + "pages/download.html", page.getDataString());
    }

    @Test
    public void shareGoesToWeChatOnlyWhenItIsInstalled() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView ways = openShare(home);
        // The share list offers two ways, with WeChat friends first.
        assertEquals(2, ways.getAdapter().getCount());
        assertEquals("微信好友", ((TextView) ways.getAdapter().getView(0, null, ways)).getText().toString());
        ways.performItemClick(null, 0, 0);
        // Without the com.tencent.mm package installed, choosing a way only shows the
        // not-installed toast.
        assertEquals("您尚未安装微信", ShadowToast.getTextOfLatestToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing a package named com.tencent.mm through the shadow package manager is enough
        // for the share to go ahead.
        shadowOf(home.getPackageManager()).installPackage(weChat);
        openShare(home).performItemClick(null, 1, 1);
        // The queued tasks are run so that the success toast gets posted.
        Views.idleFor(0);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    private static ListView openShare(MainActivity home) {
        click(home.findViewById(R.id.ly_drawer_item_invite));
        UserCenterFragment drawer = (UserCenterFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_drawer);
        // The share dialog lives in the drawer fragment's child fragment manager, under the tag
        // "dialog".
        DialogFragment share = (DialogFragment) drawer.getChildFragmentManager().findFragmentByTag("dialog");
        return (ListView) share.getDialog().findViewById(R.id.lv_share);
    }
}
