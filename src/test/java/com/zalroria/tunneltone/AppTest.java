package com.zalroria.tunneltone;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalroria.tunneltone.Util.GsonUtils;
import com.zalroria.tunneltone.model.LoginInfo;
import com.zalroria.tunneltone.model.UserInfo;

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
    }

    /** Logs the user of this phone in as LoginActivity does on success: the server's session kept in UserInfo. */
    public static void loginAs(String phone) throws Exception {
        String info = server.openSession(server.account(phone)).toString();
        UserInfo.getInstance().save(GsonUtils.getGson().fromJson(info, LoginInfo.class));
    }

    /** Runs the main looper, where the server's replies arrive, until the condition holds (10 s at most). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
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
