/*
 * Plays the host's part for the com.syvevan React Native modules. It builds a running MainActivity
 * and wraps it in a ReactApplicationContext marked resumed. It then creates the download, cashier,
 * navigation and Alipay modules and the privacy dialog on that context, and calls each one as
 * JavaScript would. Answers given by callback go into one shared list. The test then checks each
 * effect in turn: the download request, the started navigation activity, the two payment answers,
 * and the dialog's agree button.
 */
package com.syvevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.amap.api.maps.model.Poi;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.syvevan.alipay.AlipayModule;
import com.syvevan.dialog.PrivacyPolicyDialog;
import com.syvevan.modules.CashierPayModule;
import com.syvevan.navigation.NavigationModule;
import com.syvevan.update.DownloadApk;
import com.syvevan.update.DownloadApkPackage;
import com.zalroria.tunneltone.AppTest;
import com.zalroria.tunneltone.MainActivity;
import com.zalroria.tunneltone.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Runs the README's example, the host's part React Native plays for the com.syvevan modules. */
public class HostExampleTest extends AppTest {

    @Test
    public void readmeExampleDrivesEachModuleFromARunningScreen() throws Exception {
        // --- README example: begin ---
        // The host: a running screen and the context React Native hands to its native modules.
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(screen);
        // Marks the screen as the resumed host before any module is created or called, as a
        // running app would.
        context.onHostResume(screen);
        // The cast relies on the download module being the first entry that createNativeModules
        // returns.
        DownloadApk downloadApk = (DownloadApk) new DownloadApkPackage().createNativeModules(context).get(0);
        CashierPayModule cashier = new CashierPayModule(context);
        NavigationModule navigation = new NavigationModule(context);
        AlipayModule alipay = new AlipayModule(context);
        // The list is copy-on-write because the Alipay answer is added from another thread while
        // the test reads the list on the main thread.
        List<Object> toJavaScript = new CopyOnWriteArrayList<>();

        // What JavaScript calls, e.g. NativeModules.DownloadApk.downloading(url, versionCode):
        downloadApk.downloading(server.baseUrl() + "tunneltone-2.0.apk", "2.0");
        // Only the first callback argument is kept; it is the WritableMap checked below.
        cashier.unionPay("01", "WXPAY", "{\"orderNo\":\"T1\"}", result -> toJavaScript.add(result[0]));
        navigation.ToNaviPage(36.06, 120.38, "隧道北口", JavaOnlyArray.of(36.07), JavaOnlyArray.of(120.39),
                JavaOnlyArray.of("隧道中段"), 36.09, 120.41, "隧道南口");
        alipay.pay("app_id=1&biz_content={\"out_trade_no\":\"T2\"}", toJavaScript::add);
        // Both listeners only record a word. The agree listener's word becomes the third entry,
        // after the two payment answers.
        new PrivacyPolicyDialog(screen, 0, view -> toJavaScript.add("agreed"), view -> toJavaScript.add("stopped")).show();
        // --- README example: end ---

        // The apk goes to the DownloadManager.
        DownloadManager downloads = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        // shadowOf is applied twice: first to the DownloadManager to get its first queued request,
        // then to that request to read its URI.
        assertEquals(server.baseUrl() + "tunneltone-2.0.apk",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        // The route reaches the navigation page: start, via point, end.
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Navigation is started from the application context, so its intent is read from the
        // application's shadow rather than the screen's.
        assertEquals("com.amap.api.navi.AmapRouteActivity", route.getComponent().getClassName());
        assertEquals("隧道北口", ((Poi) route.getSerializableExtra("start_poi")).getName());
        // The via point takes index 0 of each of the three one-element arrays: name 隧道中段, latitude
        // 36.07, longitude 120.39.
        Poi via = ((ArrayList<Poi>) route.getSerializableExtra("ways")).get(0);
        assertEquals("隧道中段 36.07 120.39", via.getName() + " " + via.getCoordinate().latitude + " " + via.getCoordinate().longitude);
        assertEquals(36.09, ((Poi) route.getSerializableExtra("end_poi")).getCoordinate().latitude, 0);
        // Both payment providers answer unpaid: UnifyPay on the main looper, Alipay on its own thread.
        waitUntil(() -> toJavaScript.size() == 2);
        // The two answers can arrive in either order, so each is picked by content: the map with a
        // resultCode key is UnifyPay's, and the other is Alipay's.
        WritableMap unionPay = (WritableMap) toJavaScript.stream().filter(r -> ((WritableMap) r).hasKey("resultCode")).findFirst().get();
        assertEquals(Map.of("resultCode", "1", "resultDesc", "用户取消支付"), unionPay.toHashMap());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        WritableMap aliPay = (WritableMap) toJavaScript.stream().filter(r -> r != unionPay).findFirst().get();
        assertEquals(Map.of("resultStatus", "6001", "result", "", "memo", "用户取消"), aliPay.toHashMap());
        // The privacy dialog shows over the screen; Agree dismisses it and calls the accept listener.
        PrivacyPolicyDialog dialog = (PrivacyPolicyDialog) ShadowDialog.getLatestDialog();
        ((Button) dialog.findViewById(R.id.btn_agree)).performClick();
        assertFalse(dialog.isShowing());
        // Index 2 holds because both payment answers were already in the list before Agree was
        // clicked.
        assertEquals("agreed", toJavaScript.get(2));
    }
}
