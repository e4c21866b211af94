package com.zalroria.tunneltone;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalroria.tunneltone.Util.GsonUtils;
import com.zalroria.tunneltone.model.LoginInfo;
import com.zalroria.tunneltone.model.UserInfo;

import butterknife.internal.DebouncingOnClickListener;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/** Base of the app's tests: the stand-in server runs for each test class. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetServer() throws Exception {
        server.reset();
        // ButterKnife turns its clicks back on with a task on the main looper after each click;
        // a test that ends before that task runs would leave them off for the next test.
        java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /**
     * Cancels the app's calls still under way, so that no reply of this test (say a 10006 for a
     * session the next test's server no longer knows) reaches the next test's main looper.
     */
    @After
    public void cancelCalls() throws Exception {
        OkHttpUtils.getInstance().getOkHttpClient().dispatcher().cancelAll();
        waitForCalls();
    }

    /** Waits until the app's calls under way have answered (their replies posted to the main looper). */
    public static void waitForCalls() throws Exception {
        okhttp3.Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        for (int i = 0; i < 3000 && dispatcher.runningCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
    }

    /** Logs the user of this phone in as LoginActivity does on success: the server's session kept in UserInfo. */
    public static void loginAs(String phone) throws Exception {
        // Replies to calls sent while logged out (a 10006 logs the user out) land first.
        waitForCalls();
        shadowOf(Looper.getMainLooper()).idle();
        String info = server.openSession(server.account(phone)).toString();
        UserInfo.getInstance().save(GsonUtils.getGson().fromJson(info, LoginInfo.class));
    }

    /** Runs the main looper, where the server's replies arrive, until the condition holds (30 s at most). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
