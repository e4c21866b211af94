/*
 * Checks the privacy dialog's two behaviours. Each link in its text starts WebActivity on the
 * matching page, and Stop shows its toast before calling the stop listener. Both tests show the
 * dialog over a plain Activity and record what happened in events, which is compared in order at
 * the end.
 */
package com.syvevan.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.syvevan.WebActivity;
import com.zalroria.tunneltone.AppTest;
import com.zalroria.tunneltone.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class PrivacyPolicyDialogTest extends AppTest {
    private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    @Test
    public void eachLinkOpensItsPageInWebActivity() {
        // The two-argument constructor passes no listeners; only the links are exercised here.
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(screen, 0);
        dialog.show();
        TextView text = dialog.findViewById(R.id.tv_privacy);
        Spanned spanned = (Spanned) text.getText();
        // Each ClickableSpan's onClick is called directly. The intent it starts is built into a
        // real WebActivity so the title and the URL its web view loaded can be read.
        for (ClickableSpan link : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            link.onClick(text);
            Intent intent = shadowOf(screen).getNextStartedActivity();
            WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
            // Each entry joins the link's own text, the page title and the loaded URL, so a link
            // opening the wrong page shows up as a mismatch.
            events.add(spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)) + " "
                    + ((TextView) page.findViewById(R.id.tv_web_title)).getText() + " "
                    + shadowOf(page.<android.webkit.WebView>findViewById(R.id.web_view)).getLastLoadedUrl());
        }
        assertEquals(List.of("《隐私条款》 隐私条款 http://web.example/appweb/tunnelEPrivacyPolicy",
                "《用户协议》 用户协议 file:///android_asset/user_register.html"), events);
        // Opening a link leaves the dialog showing.
        assertTrue(dialog.isShowing());
    }

    /** Stop ends the process after its listener; the listener here throws to stop the click before that exit. */
    @Test
    public void stopShowsItsToastThenCallsTheStopListenerBeforeExiting() {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(screen, 0, v -> events.add("accept"), v -> {
            events.add("stop after toast: " + ShadowToast.getTextOfLatestToast());
            // Throwing here stops performClick before the process exit that follows the listener.
            // The catch below records the message.
            throw new IllegalStateException("exit not reached");
        });
        dialog.show();
        try {
            dialog.findViewById(R.id.tv_stop).performClick();
        } catch (IllegalStateException expected) {
            events.add(expected.getMessage());
        }
        // The toast text was read inside the listener, which shows the toast was already up when
        // the listener ran.
        assertEquals(List.of("stop after toast: 需要获得你的同意后才可继续使用隧e通提供的服务", "exit not reached"), events);
        // The dialog is still showing because the click never got past the listener.
        assertTrue(dialog.isShowing());
    }
}
