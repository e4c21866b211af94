/*
 * Shared Robolectric helpers for the bill screens, plus one test of the bill activity itself.
 * openBill logs in the seeded user and returns the bill only after its recharge tab shows data.
 * page and tab reach the pager's fragments. texts, clickText and wheel walk the view tree depth
 * first, parent before children. tapRow, pull, pick, click and pressBack feed input the way a user
 * would. CouponTest, ReceiptTest and the fragment tests import these statically, so a change here
 * reaches them all.
 */
package com.zalroria.tunneltone.core.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.zalroria.tunneltone.AppTest;
import com.zalroria.tunneltone.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MyBillTest extends AppTest {

    /** The bill screen of the logged-in seeded user, its recharge tab loaded. */
    public static MyBillActivity openBill() throws Exception {
        loginAs("13800000001");
        // a finger's screen: no view holds key focus (the tab strip would take the back key)
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        final MyBillActivity bill = Robolectric.buildActivity(MyBillActivity.class).setup().get();
        // The wait reads tab 0's text, so the returned bill already has at least its first
        // recharge row rendered.
        waitUntil(() -> texts(tab(bill, 0)).contains("充值100.00元"));
        return bill;
    }

    public static Fragment page(MyBillActivity bill, int index) {
        return (Fragment) bill.pagerAdapter.getPage(index);
    }

    static View tab(MyBillActivity bill, int index) {
        // This is null until the fragment has created its view, so callers use it only after the
        // bill has loaded.
        return page(bill, index).getView();
    }

    /** Every text shown under the view, in order, joined by "|". */
    public static String texts(View view) {
        StringBuilder all = new StringBuilder();
        // isShown is false for a view that is hidden itself or under a hidden ancestor, so GONE
        // rows add nothing; a visible TextView reading "已缴5.00元" adds "已缴5.00元|".
        if (view instanceof TextView && view.isShown()) {
            all.append(((TextView) view).getText()).append('|');
        }
        // For a view that is not a ViewGroup the condition fails at once, so a leaf contributes
        // only its own text.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The row of the list's item at index, tapped as a user does. */
    public static void tapRow(ListView list, int index) {
        // Header views take the first adapter positions, so item index 0 with one header becomes
        // position 1.
        int position = index + list.getHeaderViewsCount();
        // getChildAt counts from the first visible row, so this finds only rows that are laid out
        // on screen.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // performItemClick calls the list's item click listener with the same row, position and id
        // a real tap would give.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** A finger drags the list down from its top (down) or up from its end, then lets go. */
    public static void pull(PullToRefreshListView list, boolean down) {
        ListView inner = list.getRefreshableView();
        // The selection puts the inner list at the edge the drag starts from: the top for a pull
        // down, the last item for a pull up.
        inner.setSelection(down ? 0 : inner.getCount() - 1);
        View root = list.getRootView();
        // Measuring and laying out the root at its current size applies the new selection and
        // gives the list the height used just below.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        // The finger starts 10 px inside the top edge, or 10 px above the bottom edge.
        float y = down ? 10 : list.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        // Twenty moves of 30 px each cover 600 px; a pull down starting at y = 10 ends at y = 610.
        // Event times rise by 1 ms per step, and the release comes at t + 21.
        for (int i = 1; i <= 20; i++) {
            y += down ? 30 : -30;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 21, MotionEvent.ACTION_UP, 50, y, 0));
    }

    /** Turns the open picker's wheel to the option and confirms it. */
    public static void pick(View screen, int option) {
        // The picker is searched from the root of the screen's window, so it must be inside that
        // tree. NumberPicker.setValue does not notify change listeners.
        wheel(screen.getRootView()).setValue(option);
        // Every TextView reading "确定" under the root is clicked, not only the first one found.
        clickText(screen.getRootView(), "确定");
    }

    /** A tap, then what it posts (ButterKnife takes one click per frame). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void clickText(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text still matches; a match
        // is clicked and the walk still goes on into its children.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            clickText(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /** The wheel of the picker open over the screen. */
    public static NumberPicker wheel(View view) {
        NumberPicker found = view instanceof NumberPicker ? (NumberPicker) view : null;
        // The loop stops at the first NumberPicker found depth first; null comes back when the
        // tree has none.
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = wheel(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    static void pressBack(MyBillActivity bill) {
        // Down then up, as one real key press; dispatching through the activity lets the open
        // picker take the first press.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            bill.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
    }

    @Test
    public void billShowsBothTabsAndBackClosesAnOpenPickerFirst() throws Exception {
        final MyBillActivity bill = openBill();
        SmartTabLayout tabs = (SmartTabLayout) bill.findViewById(R.id.viewpager_tab);
        // Exactly two tab titles and nothing else are shown in the strip.
        assertEquals("充值记录|消费记录|", texts(tabs));

        tabs.getTabAt(1).performClick();
        assertEquals(1, ((android.support.v4.view.ViewPager) bill.findViewById(R.id.viewpager)).getCurrentItem());
        // The consume tab loads its own data once it is selected, so its rows have to be waited
        // for.
        waitUntil(() -> texts(tab(bill, 1)).contains("已缴5.00元"));
        tab(bill, 1).findViewById(R.id.tv_select_consume_time).performClick();
        assertTrue(texts(bill.getWindow().getDecorView()).contains("选择时间"));

        // The first back press closes only the time picker and leaves the bill open; the second
        // one finishes the activity.
        pressBack(bill);
        assertFalse(texts(bill.getWindow().getDecorView()).contains("选择时间"));
        assertFalse(bill.isFinishing());
        pressBack(bill);
        assertTrue(bill.isFinishing());
    }
}
