/*
 * Shows the user's bills as two swipeable tabs, recharge records first and consume records second,
 * with the tab strip following the pager. onKeyDown handles the first back press in turn: it
 * closes an open dialog, or else the consume page's picker, and finishes the screen only when
 * neither was showing.
 */
package com.zalroria.tunneltone.core.usercenter.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.base.activity.LQBaseActivity;
import com.zalroria.tunneltone.base.interfaces.PropertyKeys;
import com.zalroria.tunneltone.core.usercenter.fragment.ConsumeRecordFragment;
import com.zalroria.tunneltone.core.usercenter.fragment.RechargeRecordFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class MyBillActivity extends LQBaseActivity implements PropertyKeys {
    @Bind(R.id.viewpager_tab) SmartTabLayout vpBillTabLayout;
    @Bind(R.id.viewpager) ViewPager vpBill;
    /**
     * Kept as a field so onKeyDown can fetch a created page by its position.
     */
    FragmentPagerItemAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bill);
        ButterKnife.bind(this);
        setSupportActionBar(getToolbar());
        setTitle(R.string.title_my_bill);
        showBackButton(R.drawable.btn_back);
        initViewPager();
    }

    private void initViewPager() {
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(R.string.title_recharge_record, RechargeRecordFragment.class)
                .add(R.string.title_consume_record, ConsumeRecordFragment.class).create());
        vpBill.setAdapter(pagerAdapter);

        // The custom tab view must be set before setViewPager, which builds the tabs from the
        // pager's adapter; that is also why setAdapter comes first.
        vpBillTabLayout.setCustomTabView(R.layout.common_vp_tab_item, R.id.tv_tab_title);
        vpBillTabLayout.setViewPager(vpBill);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the initial press counts; held-key repeats fall through to return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (null != alertView && alertView.isShowing()) {
                alertView.dismiss();
                return true;
            }

            // Position 1 is the second item added in initViewPager, ConsumeRecordFragment;
            // position 0 is the recharge page.
            ConsumeRecordFragment consumeRecordFragment = (ConsumeRecordFragment) pagerAdapter.getPage(1);
            boolean pickerDismissed = consumeRecordFragment.dismissPicker();
            // The screen closes only when no picker was showing. Otherwise this back press only
            // dismisses the picker.
            if (!pickerDismissed) finish();
        }
        return false;
    }
}
