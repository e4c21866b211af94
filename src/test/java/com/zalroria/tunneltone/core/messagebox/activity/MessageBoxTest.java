/*
 * Exercises the message box against the stub server. It checks the drawer's unread badge, then
 * opens a message, which marks it read on the server and shows it in detail, and expects the badge
 * to refresh when home comes back. It also expects a session the server no longer holds to send
 * the user to login with an empty list. Data arrives asynchronously, so expectations are polled
 * with waitUntil.
 */
package com.zalroria.tunneltone.core.messagebox.activity;

import static com.zalroria.tunneltone.core.usercenter.activity.MyBillTest.tapRow;
import static com.zalroria.tunneltone.core.usercenter.activity.MyBillTest.texts;
import static com.zalroria.tunneltone.core.usercenter.activity.MyBillTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalroria.tunneltone.AppTest;
import com.zalroria.tunneltone.MainActivity;
import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.core.usercenter.activity.LoginActivity;
import com.zalroria.tunneltone.model.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.StubServer;

public class MessageBoxTest extends AppTest {

    /** From the drawer: a tap on the unread message marks it read on the server and opens it;
     *  back home, the drawer's unread count follows. */
    @Test
    public void readingAnUnreadMessageMarksItReadAndTheDrawerFollows() throws Exception {
        loginAs("13800000001");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        final TextView count = (TextView) home.get().findViewById(R.id.tv_drawer_item_msg_count);
        // The count arrives with a server answer after setup, so it is polled rather than read at
        // once.
        waitUntil(() -> count.getVisibility() == View.VISIBLE);
        assertEquals("1", count.getText().toString());

        click(home.get().findViewById(R.id.ly_drawer_item_message_box));
        // The box is built from the very intent that home started, so whatever home puts in it
        // reaches the box.
        final MessageBoxActivity box = Robolectric.buildActivity(MessageBoxActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        final ListView list = box.lvMessage.getRefreshableView();
        waitUntil(() -> box.adapter.getCount() == 2);
        // The pull-to-refresh list has header views, so the first message row sits at the header
        // count, not at index 0.
        View unread = list.getChildAt(list.getHeaderViewsCount());
        // Expected as title, time to the minute and content, each followed by a bar; the time is
        // formatted here in the default zone from the same millisecond value.
        assertEquals("充值通知|" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1765800000000L))
                + "|您已成功充值100.00元。|", texts(unread));
        assertEquals(View.VISIBLE, unread.findViewById(R.id.iv_msg_new).getVisibility());

        tapRow(list, 0);
        // Taken before waiting, so the intent read is the one the row tap started.
        Intent open = shadowOf(box).getNextStartedActivity();
        waitUntil(() -> StubServer.find(server.list("messages"), "messageno", "M1").getInt("status") == 1);
        // Read again after the server change: the new-message mark becomes INVISIBLE, not GONE, so
        // the row keeps its layout.
        assertEquals(View.INVISIBLE, list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.iv_msg_new).getVisibility());
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
        assertEquals("充值通知", detail.tvMsgTitle.getText().toString());
        assertEquals("您已成功充值100.00元。", detail.tvMsgContent.getText().toString());

        // Taking home through stop and restart makes it ask again; with no unread message left the
        // badge goes GONE.
        home.pause().stop().restart().start().resume();
        waitUntil(() -> count.getVisibility() == View.GONE);
    }

    /** A session the server no longer knows (10006) logs the user out and asks for a login,
     *  through the page interceptor. */
    @Test
    public void anExpiredSessionLeadsToLogin() throws Exception {
        loginAs("13800000001");
        // Dropping every session on the server makes the next request with the stored token fail.
        server.sessions.clear();
        final MessageBoxActivity box = Robolectric.buildActivity(MessageBoxActivity.class).setup().get();
        waitUntil(() -> !UserInfo.getInstance().isLoggined());
        assertEquals(LoginActivity.class.getName(), shadowOf(box).getNextStartedActivity().getComponent().getClassName());
        // The refused answer must not fill any rows.
        assertFalse(box.adapter.getCount() > 0);
    }
}
