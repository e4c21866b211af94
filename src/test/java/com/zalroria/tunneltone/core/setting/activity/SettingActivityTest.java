/*
 * Drives the settings screen in Robolectric against the stub server from the base test: the update
 * check with its new-version dot, the background APK download, the about and feedback screens, and
 * logout. The update tests take the intent the settings screen starts and run UpdateService
 * through it until the service stops itself. They then play the system's part: they create the
 * downloaded file and broadcast the completion, so the install intent can be checked. Server data
 * changed before an activity is built is what that activity reads, so each test sets the server
 * first and builds screens after.
 */
package com.zalroria.tunneltone.core.setting.activity;

import static com.zalroria.tunneltone.Views.click;
import static com.zalroria.tunneltone.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.rey.material.widget.EditText;
import com.zalroria.tunneltone.AppTest;
import com.zalroria.tunneltone.MainActivity;
import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.download.UpdateService;
import com.zalroria.tunneltone.Views;
import com.zalroria.tunneltone.base.application.BaseApplication;
import com.zalroria.tunneltone.core.usercenter.activity.LoginActivity;
import com.zalroria.tunneltone.model.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

public class SettingActivityTest extends AppTest {

    @Test
    public void newVersionShowsTheDotAndItsUpdateDownloadsTheApkAndInstallsItWhenDone() throws Exception {
        // The URL points into the stub server's files path, so it can be matched against the
        // DownloadManager row read at the end.
        String url = server.baseUrl() + "files/tunneltone-1.1.apk";
        // Raising versionsNo above the installed 1.0 (the about test shows that version) makes the
        // check report an update. The same description text is then looked up in the update
        // dialog.
        server.data.getJSONObject("version").put("versionsNo", "1.1").put("versionsDesc", "新增停车缴费").put("downUrl", url);
        // As on a phone, the public folders lie in the external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Application app = RuntimeEnvironment.getApplication();
        // setup() runs create, start and resume, so the version check starts here. The dot is only
        // shown once the server's answer has been handled, hence the wait.
        final SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitUntil(() -> setting.findViewById(R.id.dot_new_update).getVisibility() == View.VISIBLE);

        // UpdateService is reported as already running, so the tap must only toast that the
        // download is under way and start no second service; the null at the end of this block
        // checks that.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, UpdateService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Arrays.asList(running));
        click(setting.findViewById(R.id.layout_version_update));
        assertNotNull(Views.shown(setting, "新增停车缴费"));
        Views.tap(setting, "立即更新");
        assertEquals("正在后台下载新版本…", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());

        // With the running-service list emptied, the same tap now starts the service.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Arrays.<ActivityManager.RunningServiceInfo>asList());
        click(setting.findViewById(R.id.layout_version_update));
        Views.tap(setting, "立即更新");
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(url, start.getStringExtra("url"));
        // startCommand(0, 1) delivers the start intent with no flags and start id 1. The loop that
        // follows waits until the service has stopped itself before destroying it.
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        waitUntil(() -> shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        // The name prefix also matches nested and anonymous classes such as UpdateService$1, so no
        // receiver the service registered may outlive destroy().
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) { // none left behind
            assertFalse(receiver.broadcastReceiver.getClass().getName().startsWith(UpdateService.class.getName()));
        }
        // The shadow DownloadManager keeps what was enqueued, so the first row must be the
        // service's request for the url.
        Cursor queued = app.getSystemService(DownloadManager.class).query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        assertEquals(url, queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));

        // The system's download ends: the file is there and the completion is broadcast.
        File apk = new File(Uri.parse(queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath());
        apk.getParentFile().mkdirs();
        // An empty file is enough, since only the file's path and existence reach the install
        // intent.
        new FileOutputStream(apk).close();
        // The broadcast carries this row's own id, the one the service's download got when it was
        // enqueued.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID))));
        Views.idleFor(0);
        Intent install = shadowOf(app).getNextStartedActivity();
        // The package-archive MIME type is what routes the intent to the system installer.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer may read the file through the app's provider.
        assertEquals(FileProvider.getUriForFile(app, "com.zalroria.tunneltone.fileprovider", apk), install.getData());
        // Without the read grant the installer could not open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aStopAfterTheStartsServiceEndedCancelsThatDownloadOnly() throws Exception {
        // The public directory is moved into external storage so the enqueued requests have a
        // place to point at.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        DownloadManager downloads = RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class);
        String other = server.baseUrl() + "files/other.apk";
        // A download not started by the service is queued first, to show that the stop leaves it
        // alone.
        downloads.enqueue(new DownloadManager.Request(Uri.parse(other)));
        // The second service object is new, so the stop can reach the first instance's download
        // only through state that outlives an instance.
        for (Intent intent : new Intent[]{new Intent("action_start_download").putExtra("url", server.baseUrl() + "files/a.apk"),
                new Intent("action_stop_download")}) { // each to its own instance, as the service ends after each
            ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1);
            waitUntil(() -> shadowOf(service.get()).isStoppedBySelf());
            service.destroy();
        }
        Cursor left = downloads.query(new DownloadManager.Query());
        // Exactly one row remains, and it is the other download; the a.apk request is gone.
        assertEquals(1, left.getCount());
        assertTrue(left.moveToFirst());
        assertEquals(other, left.getString(left.getColumnIndex(DownloadManager.COLUMN_URI)));
    }

    @Test
    public void withoutANewVersionItSaysSoAndAboutShowsTheVersionAndTheServerHotline() throws Exception {
        // The home screen is built first, and the test waits until the service phone is in the
        // application cache; the about screen then shows that number.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> BaseApplication.getInstance().getCached("servicePhone") != null);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The default server data offers no newer version, so the dot stays GONE and the tap only
        // toasts.
        Views.idleFor(0);
        assertEquals(View.GONE, setting.findViewById(R.id.dot_new_update).getVisibility());
        click(setting.findViewById(R.id.layout_version_update));
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        click(setting.findViewById(R.id.tv_about_us));
        // The about screen is built from the intent the settings screen started, so whatever that
        // intent carries reaches it.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        assertEquals("版本号：1.0", text(about, R.id.tv_version));
        assertEquals("客服热线：4001234567", text(about, R.id.tv_about_us_telno));
    }

    @Test
    public void feedbackRefusesAnEmptyTextAndShowsTheServersReplyToASentOne() throws Exception {
        loginAs("13800000001");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.tv_feedback));
        final FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        // An empty text is refused on the screen: the server's opinions list is still empty
        // afterwards, so no request went out.
        Views.tap(feedback, "提交");
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.list("opinions").length());

        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("隧道出口指示牌不清楚");
        Views.tap(feedback, "提交");
        // The screen finishes only after the server has answered, and the toast shown then is
        // checked against the reply.
        waitUntil(feedback::isFinishing);
        assertEquals("感谢您的反馈，我们会尽快处理", ShadowToast.getTextOfLatestToast());
        assertEquals("隧道出口指示牌不清楚", server.list("opinions").getJSONObject(0).getString("opinionDesc"));
    }

    @Test
    public void logoutAsksFirstThenLogsOutResetsTheDrawerAndOpensLogin() throws Exception {
        // While logged out, the logout entry skips the question and starts login for a result,
        // with request code 333.
        SettingActivity loggedOut = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(loggedOut.findViewById(R.id.tv_logout));
        assertEquals(333, Views.started(loggedOut, LoginActivity.class).requestCode);

        loginAs("13800000001");
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for the balance ensures the drawer has loaded the account. The empty balance
        // later then shows a reset, not a load still pending.
        waitUntil(() -> text(home, R.id.tv_balance).equals("250.00"));
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.tv_logout));
        // Cancelling the question must leave the user logged in.
        Views.tap(setting, "取消");
        assertTrue(UserInfo.getInstance().isLoggined());
        click(setting.findViewById(R.id.tv_logout));
        // The question masks the middle four digits of the phone: 13800000001 becomes 138****0001.
        assertNotNull(Views.shown(setting, "确定退出账号138****0001吗？"));
        Views.tap(setting, "确定");
        assertFalse(UserInfo.getInstance().isLoggined());
        assertTrue(setting.isFinishing());
        Views.started(setting, LoginActivity.class);
        // The home screen built earlier is still alive, so logout must reach its drawer: the name,
        // the balance and the message badge.
        assertEquals("未登录", text(home, R.id.tv_user_name));
        assertEquals("", text(home, R.id.tv_balance));
        assertEquals(View.GONE, home.findViewById(R.id.tv_drawer_item_msg_count).getVisibility());
    }
}
