/*
 * Binds MainActivity's views by resource id into its fields and sends clicks on the four tile
 * layouts to target.onClick. bind must run after the activity's layout is set, and unbind clears
 * the same seven fields that bind fills.
 */
package com.zalroria.tunneltone;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zalroria.tunneltone.base.widget.NonScrollRecyclerView;

public class MainActivity$$ViewBinder<T extends com.zalroria.tunneltone.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView looks the id up under source and fails with an exception if the view is
   * absent. castView then converts the view to the field's declared type, and the quoted
   * description names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawer'");
    target.drawer = finder.castView(view, R.id.drawer_layout, "field 'drawer'");
    view = finder.findRequiredView(source, R.id.banner_main, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner_main, "field 'banner'");
    // This description names both the field and onClick because this one view fills layoutMyBill
    // and also gets the click listener set just below.
    view = finder.findRequiredView(source, R.id.layout_my_bill, "field 'layoutMyBill' and method 'onClick'");
    target.layoutMyBill = finder.castView(view, R.id.layout_my_bill, "field 'layoutMyBill'");
    // DebouncingOnClickListener ignores a click that arrives before the previous click's reset has
    // run. Rapid taps on any of the bound tiles therefore reach onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_traffic, "field 'layoutTraffic' and method 'onClick'");
    target.layoutTraffic = finder.castView(view, R.id.layout_traffic, "field 'layoutTraffic'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_recharge, "field 'layoutRecharge' and method 'onClick'");
    target.layoutRecharge = finder.castView(view, R.id.layout_recharge, "field 'layoutRecharge'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_vehicle, "field 'layoutMyVehicle' and method 'onClick'");
    target.layoutMyVehicle = finder.castView(view, R.id.layout_vehicle, "field 'layoutMyVehicle'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.rv_main_msg, "field 'rvMainMsg'");
    target.rvMainMsg = finder.castView(view, R.id.rv_main_msg, "field 'rvMainMsg'");
  }

  /**
   * Only the fields are set to null here. The click listeners that bind attached stay on the
   * views.
   */
  @Override public void unbind(T target) {
    target.drawer = null;
    target.banner = null;
    target.layoutMyBill = null;
    target.layoutTraffic = null;
    target.layoutRecharge = null;
    target.layoutMyVehicle = null;
    target.rvMainMsg = null;
  }
}
