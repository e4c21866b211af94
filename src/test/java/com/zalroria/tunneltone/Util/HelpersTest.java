/*
 * Checks app-wide helpers under Robolectric. It covers field injection of API managers into every
 * declared activity and five fragments, minute formatting and calendar-day counting, and QR
 * encoding read back with ZXing. It also covers the crash handler's notice, the process kill and
 * the hand-off to the handler set before it, and that each iOS-style dialog keeps its own buttons
 * and listeners. The first crash test expects application start-up to have made CrashHandler the
 * default uncaught-exception handler already.
 */
package com.zalroria.tunneltone.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Process;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalroria.tunneltone.AppTest;
import com.zalroria.tunneltone.Views;
import com.zalroria.tunneltone.Util.zBar.QRCodeUtils;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;
import com.zalroria.tunneltone.base.inject.ApiManager;
import com.zalroria.tunneltone.base.inject.InjectUtils;
import com.zalroria.tunneltone.core.payment.fragment.PaymentCommonFragment;
import com.zalroria.tunneltone.core.payment.fragment.PaymentFragment;
import com.zalroria.tunneltone.core.usercenter.fragment.ConsumeRecordFragment;
import com.zalroria.tunneltone.core.usercenter.fragment.RechargeRecordFragment;
import com.zalroria.tunneltone.core.usercenter.fragment.UserCenterFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class HelpersTest extends AppTest {

    @Test
    public void injectFillsEveryApiManagerFieldOfEveryScreenWithAManagerReportingToIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The fragments are listed by hand because the manifest scan below yields only activities;
        // the list is mutable so those activities can be appended.
        List<Class<?>> hosts = new ArrayList<>(Arrays.<Class<?>>asList(UserCenterFragment.class, PaymentFragment.class,
                PaymentCommonFragment.class, ConsumeRecordFragment.class, RechargeRecordFragment.class));
        // GET_ACTIVITIES fills the activities array from the manifest; Class.forName throws,
        // failing the test, for any listed activity whose class cannot be loaded.
        for (ActivityInfo screen : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            hosts.add(Class.forName(screen.name));
        }
        int filled = 0;
        for (Class<?> host : hosts) {
            // Stays null until the first annotated field, so a host with no @ApiManager field is
            // never instantiated, and a host with several is instantiated and injected once, all
            // fields sharing that target.
            Object target = null;
            for (Field field : host.getDeclaredFields()) {
                if (field.getAnnotation(ApiManager.class) == null) {
                    continue;
                }
                if (target == null) {
                    // newInstance needs a public no-argument constructor; the screen is built
                    // bare, with no lifecycle run, so only injection fills its fields.
                    target = host.newInstance();
                    InjectUtils.inject(target);
                }
                // The managers list is looked up on the direct superclass only; a host whose
                // superclass does not itself declare it makes getDeclaredField throw
                // NoSuchFieldException.
                Field list = host.getSuperclass().getDeclaredField("managers");
                list.setAccessible(true);
                field.setAccessible(true);
                APIBaseManager manager = (APIBaseManager) field.get(target);
                assertNotNull(host.getSimpleName() + "." + field.getName(), manager);
                // The data source and the callback must be the very host instance, not an equal
                // object, hence assertSame.
                assertSame(target, manager.dataSourceImpl);
                assertSame(target, manager.callBackImpl);
                assertTrue(((List<?>) list.get(target)).contains(manager));
                filled++;
            }
        }
        // Guards against a vacuous pass: if the annotation lookup or the manifest scan found
        // nothing, every loop body would be skipped and no other assertion would run.
        assertTrue(filled > 30);
    }

    @Test
    public void timesShowToTheMinuteAndDaysCountWholeCalendarDays() {
        Calendar late = Calendar.getInstance();
        // clear() zeroes milliseconds and unset fields, so the instant is exact; set then fixes
        // the time in the default zone.
        late.clear();
        late.set(2025, Calendar.DECEMBER, 16, 23, 59, 30);
        // Seconds are dropped, not rounded: 23:59:30 gives 23:59, not midnight of the 17th.
        assertEquals("2025-12-16 23:59", TimeUtils.formatMinute(late.getTimeInMillis()));
        Calendar early = Calendar.getInstance();
        early.clear();
        early.set(2025, Calendar.DECEMBER, 18, 0, 1);
        // Only about 24 hours and 1.5 minutes pass from the 16th at 23:59:30 to the 18th at 00:01,
        // yet the expected result is 2, so days are counted by calendar date, not by elapsed
        // 24-hour spans.
        assertEquals(2, TimeUtils.daysBetween(late.getTime(), early.getTime()));
    }

    @Test
    public void qrCodeIsA240PixelSquareThatReadsBackAsItsText() throws Exception {
        // Empty text yields no bitmap at all rather than an empty code.
        assertNull(QRCodeUtils.encodeQrCode(""));
        String text = "https://tunnel.example/pay?order=42";
        Bitmap qr = QRCodeUtils.encodeQrCode(text);
        assertEquals(240, qr.getWidth());
        assertEquals(240, qr.getHeight());
        int[] pixels = new int[240 * 240];
        // Copies the ARGB pixels row by row with a stride of 240 so RGBLuminanceSource can read
        // them; decode throws NotFoundException if the image holds no readable code.
        qr.getPixels(pixels, 0, 240, 0, 0, 240, 240);
        assertEquals(text, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(240, 240, pixels)))).getText());
    }

    @Test
    public void anUncaughtCrashShowsTheNoticeAndEndsTheProcess() throws Exception {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        crashing.start();
        // The uncaught handler runs on the dying thread before it ends, so join returns only after
        // the toast and the kill have happened.
        crashing.join();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals("很抱歉，程序出现异常，即将退出。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUncaughtCrashIsHandedOnToTheHandlerInstalledBefore() throws Exception {
        List<Throwable> handed = new ArrayList<>();
        // Installed before init so that init finds it as the current default and can keep it for
        // the hand-off.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handed.add(e)); // as Android's, which logs it
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        crashing.start();
        crashing.join();
        // join also makes the other thread's write to the list visible here; get(0) throws if
        // nothing was handed on.
        assertEquals("crash", handed.get(0).getMessage());
    }

    @Test
    public void eachIOSDialogShowsItsOwnButtonsAndRunsItsOwnListeners() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        // Built but not shown yet, so its listeners must survive the other dialogs built after it.
        DialogUtils.iOSDialog first = new DialogUtils.iOSDialogBuilder().setPositive("确定", () -> clicks.add("ok"))
                .setNegative("取消", () -> clicks.add("cancel")).create(screen);
        // Only a negative button with a null listener; tapping it must still close the dialog
        // without recording anything.
        new DialogUtils.iOSDialogBuilder().setMessage("无确定").setNegative("关闭", null).create(screen).show();
        // The dialog built without a positive button shows none, and the first dialog, not shown
        // yet, adds none either.
        assertNull(Views.shown(screen, "确定"));
        Views.tap(screen, "关闭");
        // Built and never shown; if builders shared listener state, the later tap on the first
        // dialog would record "later" instead of "ok".
        new DialogUtils.iOSDialogBuilder().setPositive("好", () -> clicks.add("later")).create(screen);
        first.show();
        Views.tap(screen, "确定");
        // Shown a second time to check that the dialog still works after its first button closed
        // it.
        first.show();
        Views.tap(screen, "取消");
        // Exactly these two entries in this order: nothing from the never-shown dialog and nothing
        // from the null listener.
        assertEquals(Arrays.asList("ok", "cancel"), clicks);
    }
}
