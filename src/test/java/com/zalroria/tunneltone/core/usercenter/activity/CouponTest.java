/*
 * Robolectric tests of the coupon screen in its two modes: a plain list of the logged-in account's
 * coupons, and a payment mode set by intent extras, where it lists only the coupons usable for the
 * fee and returns the chosen one as its result. open logs in the seeded user, builds the activity
 * through its lifecycle and returns it once the adapter holds the expected row count. fromPayment
 * builds the extras that switch on the payment mode. The view helpers tapRow, texts and click come
 * from MyBillTest.
 */
package com.zalroria.tunneltone.core.usercenter.activity;

import static com.zalroria.tunneltone.core.usercenter.activity.MyBillTest.tapRow;
import static com.zalroria.tunneltone.core.usercenter.activity.MyBillTest.texts;
import static com.zalroria.tunneltone.core.usercenter.activity.MyBillTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zalroria.tunneltone.AppTest;
import com.zalroria.tunneltone.model.Coupon;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CouponTest extends AppTest {

    /**
     * The expected row count is also the load signal: the activity is handed back only when the
     * adapter holds exactly rows coupons, so each caller must pass the count its mode should show.
     */
    static CouponActivity open(Intent intent, final int rows) throws Exception {
        loginAs("13800000001");
        final CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
        waitUntil(() -> coupons.adapter.getCount() == rows);
        return coupons;
    }

    static Intent fromPayment(long fee) {
        // Every payment-mode test uses a fee of 1500 with park P01 and use type 1001; with these,
        // two of the account's three coupons are listed.
        return new Intent().putExtra("from_payment", true).putExtra("fee", fee).putExtra("parkId", "P01").putExtra("useType", 1001);
    }

    @Test
    public void listShowsAllTheAccountsCoupons() throws Exception {
        CouponActivity coupons = open(new Intent(), 3);
        // The expiry is formatted with the JVM's default time zone, so the expected "有效期至" date
        // follows whatever zone the test runs in.
        String shown = texts(coupons.lvCoupon), end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(4102444800000L));
        // texts joins the shown strings with "|", so each substring fixes the order of amount,
        // expiry and any condition inside one row.
        assertTrue(shown, shown.contains("3.00元|有效期至" + end + "|"));
        assertTrue(shown, shown.contains("免费|有效期至" + end + "|满10.00元可用|"));
        assertTrue(shown, shown.contains("5.00元|"));
        // In list mode the "without coupon" choice is hidden; only the payment mode shows it.
        assertEquals(View.GONE, coupons.layoutWithoutCoupon.getVisibility());
    }

    /** From payment: the coupons usable for the fee, the best first; a tap returns one, "without
     *  coupon" none. */
    @Test
    public void paymentPicksATappedCouponOrNone() throws Exception {
        CouponActivity coupons = open(fromPayment(1500), 2);
        assertEquals(View.VISIBLE, coupons.layoutWithoutCoupon.getVisibility());
        // Row 0 is the best coupon for the fee, K2 here, and a tap on it finishes with RESULT_OK.
        tapRow((ListView) coupons.lvCoupon.getRefreshableView(), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(coupons).getResultCode());
        // The chosen coupon comes back as a serializable extra under "from_payment", the same key
        // as the mode flag.
        assertEquals("K2", ((Coupon) shadowOf(coupons).getResultIntent().getSerializableExtra("from_payment")).getCouponNo());

        // A fresh activity is needed because the first one has already set its result.
        coupons = open(fromPayment(1500), 2);
        click(coupons.layoutWithoutCoupon);
        assertTrue(coupons.cbWithoutCoupon.isChecked());
        click(coupons.findViewById(com.zalroria.tunneltone.R.id.btn_submit_without_coupon));
        assertTrue(coupons.isFinishing());
        // Confirming "without coupon" finishes with RESULT_CANCELED and no result intent, so the
        // caller sees no coupon.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(coupons).getResultCode());
        assertNull(shadowOf(coupons).getResultIntent());
    }
}
