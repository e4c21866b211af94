/*
 * Exercises the vehicle list against the stub server. It covers the labels and switch each row
 * shows and their layout on a 360 dp screen, deleting by swipe, and turning ETC auto-pay off and
 * on, including after a refresh. It also covers sharing and revoking, returning a vehicle in
 * picker mode, refusals that leave server and switch unchanged, and a recycled row. The static
 * helpers open the screen once its first list has arrived, find rows by plate, tap and pull as a
 * user would and read server records directly; another test class imports click.
 */
package com.zalroria.tunneltone.core.myvehicle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.kyleduo.switchbutton.SwitchButton;
import com.zalroria.tunneltone.AppTest;
import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.model.VehicleInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

public class MyVehicleActivityTest extends AppTest {

    /** Logs the seeded user in and opens the screen (with these extras) until its list has arrived. */
    static MyVehicleActivity open(Intent intent) throws Exception {
        loginAs("13800000001");
        MyVehicleActivity screen = Robolectric.buildActivity(MyVehicleActivity.class, intent).setup().get();
        // The list loads asynchronously; a non-empty adapter means the first answer has been
        // applied.
        waitUntil(() -> screen.adapter.getCount() > 0);
        return screen;
    }

    static MyVehicleActivity open() throws Exception {
        return open(new Intent());
    }

    /** The row on screen showing this plate. */
    static View row(MyVehicleActivity screen, String plate) {
        // Gives the list 100 ms to lay out freshly posted data; only rows currently attached are
        // searched, so a row scrolled off screen is reported missing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView list = screen.lvCars.getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView plateView = (TextView) list.getChildAt(i).findViewById(R.id.tv_plate_no);
            // Rows without a plate view, such as list headers, are skipped by the null check.
            if (plateView != null && plate.equals(plateView.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + plate);
    }

    /** Taps the view as a user does. ButterKnife drops taps until a posted task re-enables them (for
     *  every later test too, if left pending), so the main looper runs before and after. */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        // A hidden label reads as "", so "not shown" and "shown empty" compare the same.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    /** Clicks the AlertView button with this text. */
    static void clickButton(View root, String text) {
        // Only clickable matches are clicked, which skips a title with the same text; the search
        // does not stop at the first match, so every clickable match in the tree is clicked, depth
        // first.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isClickable()) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickButton(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    static JSONObject vehicle(String id) throws Exception {
        // The stub server's own record: reading it checks what the server stored, and putting into
        // it changes what the next request sees.
        return StubServer.find(server.list("vehicles"), "vehicleId", id);
    }

    @Test
    public void listsOwnAndSharedVehiclesWithReviewStateAndRefreshes() throws Exception {
        MyVehicleActivity screen = open();
        // Three vehicles: V1 owned and approved, V2 refused approval, V3 shared from another
        // account.
        assertEquals(3, screen.adapter.getCount());
        View passed = row(screen, "鲁B12345"), failed = row(screen, "鲁BD6789"), shared = row(screen, "鲁U88888");
        assertEquals("审核通过", text(passed, R.id.tv_review_vehicle));
        assertEquals("授权车辆", text(passed, R.id.tv_auth_vehicle));
        assertTrue(((SwitchButton) passed.findViewById(R.id.switch_etc)).isChecked());
        assertEquals("审核未通过", text(failed, R.id.tv_review_vehicle));
        // The refused vehicle offers no sharing, so its auth label reads as hidden.
        assertEquals("", text(failed, R.id.tv_auth_vehicle));
        // The shared vehicle shows no approval label but does show the auth label.
        assertEquals("", text(shared, R.id.tv_review_vehicle));
        assertEquals("授权车辆", text(shared, R.id.tv_auth_vehicle));

        // With V3's link phone cleared on the server, a refreshed list drops from three vehicles
        // to two.
        vehicle("V3").put("authLinkPhone", "");
        pull(screen);
        waitUntil(() -> screen.adapter.getCount() == 2);
    }

    /** Pulls the list down to refresh it. */
    static void pull(MyVehicleActivity screen) {
        long time = SystemClock.uptimeMillis();
        // y runs 10, 40, ..., 610: one DOWN, nineteen MOVEs and one UP, a 600-pixel drag downward
        // at x = 100, all with the same time stamp.
        for (int y = 10; y <= 610; y += 30) {
            screen.lvCars.dispatchTouchEvent(MotionEvent.obtain(time, time, y == 10 ? MotionEvent.ACTION_DOWN
                    : y == 610 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, y, 0));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachRowShowsItsLabelsInFullBesideThePlateOnA360dpScreen() throws Exception {
        MyVehicleActivity screen = open();
        for (String plate : new String[] {"鲁B12345", "鲁BD6789", "鲁U88888"}) {
            View row = row(screen, plate);
            Rect plateBox = box(row.findViewById(R.id.tv_plate_no)), rowBox = box(row);
            for (int id : new int[] {R.id.tv_review_vehicle, R.id.tv_auth_vehicle, R.id.tv_etc_title, R.id.switch_etc}) {
                View view = row.findViewById(id);
                Rect at = box(view);
                // A view that is not shown passes; a shown one must start right of the plate, fit
                // inside the row and, if it holds text, stay on one line.
                assertTrue(plate + ": " + view.getResources().getResourceEntryName(id) + " at " + at,
                        view.getVisibility() != View.VISIBLE || (at.left >= plateBox.right && rowBox.contains(at)
                                && (!(view instanceof TextView) || ((TextView) view).getLineCount() <= 1)));
            }
        }
    }

    /**
     * Window coordinates, so boxes of different views in one row can be compared.
     */
    static Rect box(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void swipeAndConfirmRemovesTheVehicle() throws Exception {
        MyVehicleActivity screen = open();
        View failed = row(screen, "鲁BD6789");
        ((SwipeLayout) failed.findViewById(R.id.swipe_layout)).open(false);
        failed.findViewById(R.id.bottom_wrapper).performClick();
        View content = screen.findViewById(android.R.id.content);
        clickButton(content, "确定");
        waitUntil(() -> screen.adapter.getCount() == 2);
        // Deletion only sets inUse to 0 on the server record; the record itself stays.
        assertEquals(0, vehicle("V2").getInt("inUse"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void etcSwitchTurnsAutoPayOffAndOn() throws Exception {
        MyVehicleActivity screen = open();
        SwitchButton etc = (SwitchButton) row(screen, "鲁B12345").findViewById(R.id.switch_etc);
        etc.performClick();
        // selectedVehicle returning to null marks that the screen has handled the answer.
        waitUntil(() -> vehicle("V1").getInt("isEtc") == 0 && screen.selectedVehicle == null);
        assertFalse(etc.isChecked());
        etc.performClick();
        // Turning it on is awaited through the success toast before the server value is read.
        waitUntil(() -> "开启通行自动扣费成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, vehicle("V1").getInt("isEtc"));
        assertTrue(etc.isChecked());
    }

    /** The list, pulled before the switch was turned, answers first: the switch's answer still finds its vehicle. */
    @Test
    public void etcSwitchAnsweredAfterARefreshStillTurnsAutoPayOff() throws Exception {
        MyVehicleActivity screen = open();
        SwitchButton etc = (SwitchButton) row(screen, "鲁B12345").findViewById(R.id.switch_etc);
        // The pull is sent and seen running in OkHttp's dispatcher while the test holds the
        // server's monitor, so the switch is touched only after the refresh request is in flight.
        synchronized (server) {
            pull(screen);
            waitUntil(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0);
        }
        // Waits after the lock is released, then again after the tap, so the refreshed list
        // arrives before the switch's answer.
        waitForCalls();
        etc.performClick();
        waitForCalls();
        waitUntil(() -> vehicle("V1").getInt("isEtc") == 0 && screen.selectedVehicle == null);
    }

    @Test
    public void sharesToAnotherPhoneAndRevokes() throws Exception {
        MyVehicleActivity screen = open();
        row(screen, "鲁B12345").findViewById(R.id.tv_auth_vehicle).performClick();
        View content = screen.findViewById(android.R.id.content);
        ((EditText) content.findViewById(R.id.et_account)).setText("13900000009");
        clickButton(content, "确定");
        waitUntil(() -> "授权成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13900000009", vehicle("V1").getString("authLinkPhone"));

        // The screen's own list must pick up the new phone before the second tap, so the dialog
        // reads the shared phone from it.
        waitUntil(() -> "13900000009".equals(screen.vehicles.get(0).getAuthLinkPhone()));
        row(screen, "鲁B12345").findViewById(R.id.tv_auth_vehicle).performClick();
        EditText shown = (EditText) content.findViewById(R.id.et_account);
        assertEquals("13900000009", shown.getText().toString());
        // An already shared vehicle shows its phone read-only, and only revoking is offered.
        assertFalse(shown.isEnabled());
        clickButton(content, "取消授权");
        waitUntil(() -> "取消授权成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", vehicle("V1").getString("authLinkPhone"));
    }

    @Test
    public void pickerModeReturnsTheTappedVehicle() throws Exception {
        // req_code 1113 turns the list into a picker: a row tap returns its vehicle and finishes.
        MyVehicleActivity screen = open(new Intent().putExtra("req_code", 1113));
        ListView list = screen.lvCars.getRefreshableView();
        View shared = row(screen, "鲁U88888");
        // performItemClick takes the list position, which getPositionForView derives from the row,
        // headers included.
        list.performItemClick(shared, list.getPositionForView(shared), 0);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        VehicleInfo picked = (VehicleInfo) shadowOf(screen).getResultIntent().getSerializableExtra("vehicle");
        assertEquals("鲁U88888", picked.getPlateno());
        // The shared vehicle carries the owning account as its parent id.
        assertEquals("A13800000002", picked.getParentId());
    }

    /** A failed ETC request puts the switch back; a bad phone is refused before any request. */
    @Test
    public void refusedRequestsLeaveTheVehicleAsItWas() throws Exception {
        MyVehicleActivity screen = open();
        SwitchButton etc = (SwitchButton) row(screen, "鲁B12345").findViewById(R.id.switch_etc);
        // Changes the server record so the ETC request is refused; with cagrade 2 the answer shows
        // the approval-failed toast.
        vehicle("V1").put("cagrade", 2);
        etc.performClick();
        waitUntil(() -> "车辆未通过审核".equals(ShadowToast.getTextOfLatestToast()));
        // The switch is put back on and the server value stays 1.
        assertTrue(etc.isChecked());
        assertEquals(1, vehicle("V1").getInt("isEtc"));

        row(screen, "鲁B12345").findViewById(R.id.tv_auth_vehicle).performClick();
        View content = screen.findViewById(android.R.id.content);
        ((EditText) content.findViewById(R.id.et_account)).setText("12345");
        clickButton(content, "确定");
        // Read at once, with no wait, so the phone is refused on the spot.
        assertEquals(screen.getString(R.string.notice_wrong_login_name), ShadowToast.getTextOfLatestToast());
        assertEquals("", vehicle("V1").getString("authLinkPhone"));
    }

    /** A row reused for a passed vehicle after one under review shows the auth label again. */
    @Test
    public void recycledRowShowsTheAuthLabelAgain() throws Exception {
        MyVehicleActivity screen = open();
        // Grades are changed on the screen's own objects, not on the server; the adapter reads
        // them when it builds rows.
        VehicleInfo reviewing = screen.vehicles.get(0), passed = screen.vehicles.get(1);
        passed.setCagrade(1);
        reviewing.setCagrade(2);
        ListView list = screen.lvCars.getRefreshableView();
        // A null convertView makes the adapter build a fresh row for the cagrade 2 vehicle, which
        // hides the auth label.
        View reused = screen.adapter.getView(0, null, list);
        assertEquals(View.GONE, reused.findViewById(R.id.tv_auth_vehicle).getVisibility());
        // Reusing that same view for the cagrade 1 vehicle must make the label visible again
        // rather than keep the hidden state.
        screen.adapter.getView(1, reused, list);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.tv_auth_vehicle).getVisibility());
    }
}
