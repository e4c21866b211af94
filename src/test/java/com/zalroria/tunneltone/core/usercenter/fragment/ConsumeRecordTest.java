/*
 * Robolectric test of the bill's consumption-record tab: a time-range wheel and a plate wheel
 * filter the list, and a tap on a row opens the pay screen for some records and nothing for
 * others. The test first rewrites the stub server's record times so that each time filter keeps a
 * known set of records. shownIds joins the shown records' carparBalid values in adapter order, so
 * the filter results can be compared as one string.
 */
package com.zalroria.tunneltone.core.usercenter.fragment;

import static com.zalroria.tunneltone.core.usercenter.activity.MyBillTest.openBill;
import static com.zalroria.tunneltone.core.usercenter.activity.MyBillTest.page;
import static com.zalroria.tunneltone.core.usercenter.activity.MyBillTest.pick;
import static com.zalroria.tunneltone.core.usercenter.activity.MyBillTest.tapRow;
import static com.zalroria.tunneltone.core.usercenter.activity.MyBillTest.texts;
import static com.zalroria.tunneltone.core.usercenter.activity.MyBillTest.wheel;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.zalroria.tunneltone.AppTest;
import com.zalroria.tunneltone.model.ConsumeRecord;
import com.zalroria.tunneltone.wxapi.WXPayEntryActivity;

import org.json.JSONArray;
import org.junit.Test;

public class ConsumeRecordTest extends AppTest {

    static String shownIds(ConsumeRecordFragment tab) {
        String ids = "";
        // The ids are joined with no separator, so rows C1 and C2 give "C1C2".
        for (int i = 0; i < tab.recordAdapter.getCount(); i++) {
            ids += ((ConsumeRecord) tab.recordAdapter.getItem(i)).carparBalid;
        }
        return ids;
    }

    /** The time and plate pickers filter the list; a tap on an owed record (status 1 or 2) opens
     *  the pay screen, on a paid one nothing. */
    @Test
    public void pickersFilterTheRecordsAndAnOwedOneOpensThePayScreen() throws Exception {
        JSONArray records = server.list("consumeRecords");
        long now = System.currentTimeMillis();
        // Records 0, 1 and 2 are dated 1, 5 and 40 days ago, at 86400000 ms per day, with feeTime
        // stored as a string of milliseconds.
        for (int i = 0; i < 3; i++) {
            records.getJSONObject(i).put("feeTime", String.valueOf(now - new long[]{1, 5, 40}[i] * 86400000L));
        }
        final ConsumeRecordFragment tab = (ConsumeRecordFragment) page(openBill(), 1);
        waitUntil(() -> tab.recordAdapter.getCount() == 3);
        assertTrue(texts(tab.getView()).contains("海底隧道|余额支付|车牌号：鲁B12345蓝|已缴5.00元|时间："));

        tab.tvSelectConsumeTime.performClick();
        assertArrayEquals(new String[]{"全部", "最近三天", "最近一周", "最近半个月", "最近一个月", "最近三个月"},
                wheel(tab.getView().getRootView()).getDisplayedValues());
        // Option 1 is "最近三天": only the 1-day-old C1 is inside it, while C2 at 5 days and C3 at 40
        // days fall outside.
        pick(tab.getView(), 1);
        waitUntil(() -> shownIds(tab).equals("C1"));
        assertEquals("最近三天", tab.tvSelectConsumeTime.getText().toString());
        ListView list = tab.lvConsumeRecord.getRefreshableView();
        tapRow(list, 0);
        // A tap on C1 starts no activity.
        assertNull(shadowOf(tab.getActivity()).getNextStartedActivity());

        tab.tvSelectConsumeTime.performClick();
        // Option 4 is "最近一个月": 1 and 5 days fall inside it and 40 days does not, which leaves C1
        // then C2.
        pick(tab.getView(), 4);
        waitUntil(() -> shownIds(tab).equals("C1C2"));

        tab.tvConsumeSelectVehicle.performClick();
        // The plate picker may not exist yet when the click returns, so the test waits until it is
        // built and showing.
        waitUntil(() -> tab.vehiclePicker != null && tab.vehiclePicker.isShowing());
        // Only the start of the list is fixed; more plates may follow 鲁BD6789.
        assertTrue(String.join("|", wheel(tab.getView().getRootView()).getDisplayedValues()).startsWith("全部|鲁B12345|鲁BD6789"));
        // Plate 鲁BD6789 is combined with the month range still in force, which leaves only C2.
        pick(tab.getView(), 2);
        waitUntil(() -> shownIds(tab).equals("C2"));
        assertEquals("鲁BD6789", tab.tvConsumeSelectVehicle.getText().toString());
        tapRow(list, 0);
        Intent pay = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen gets the tapped record's id under "carparBalid".
        assertEquals("C2", pay.getStringExtra("carparBalid"));
    }
}
