/*
 * Binds MyBillActivity's tab strip and pager fields from the layout, failing with the quoted
 * description if an id is missing. unbind clears both fields so the binder's target stops holding
 * the views.
 */
package com.zalroria.tunneltone.core.usercenter.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.zalroria.tunneltone.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MyBillActivity$$ViewBinder<T extends MyBillActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager_tab, "field 'vpBillTabLayout'");
    target.vpBillTabLayout = finder.castView(view, R.id.viewpager_tab, "field 'vpBillTabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'vpBill'");
    target.vpBill = finder.castView(view, R.id.viewpager, "field 'vpBill'");
  }

  @Override public void unbind(T target) {
    target.vpBillTabLayout = null;
    target.vpBill = null;
  }
}
