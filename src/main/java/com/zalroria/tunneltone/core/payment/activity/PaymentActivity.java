/*
 * Hosts the payment screen. onCreate sets the layout, installs the toolbar as the action bar, sets
 * the title and back icon, then places a new PaymentFragment in the container. The first back
 * press closes an open alertView instead of going through the base back handling.
 */
package com.zalroria.tunneltone.core.payment.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.base.activity.LQBaseActivity;
import com.zalroria.tunneltone.core.payment.fragment.PaymentFragment;

public class PaymentActivity extends LQBaseActivity {
    public String paymentFrom;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);
        setSupportActionBar(getToolbar());
        setTitle(R.string.fee);
        showBackButton(R.drawable.btn_back);
        showPaymentFragment();
    }

    private void showPaymentFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment paymentFragment = PaymentFragment.newInstance();
        // Replace removes any fragment already in container_payment, so when onCreate runs again
        // after recreation the restored fragment is swapped for a fresh one rather than stacked.
        transaction.replace(R.id.container_payment, paymentFragment);
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means only the initial press counts, not auto-repeats from a held
        // key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (alertView != null && alertView.isShowing()) {
                alertView.dismiss();
                return true;
            } else {
                super.onKeyDown(keyCode, event);

            }
        }

        // Every path except closing the alert ends here and returns false, including after the
        // base class has handled back.
        return false;
    }

}
