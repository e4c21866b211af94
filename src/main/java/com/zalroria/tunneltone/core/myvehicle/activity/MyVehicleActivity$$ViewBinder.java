/*
 * Binds the three views the activity needs: each is found in the given source by resource id, cast
 * to its field's type and stored on the target. Unbinding sets the same three fields back to null.
 */
package com.zalroria.tunneltone.core.myvehicle.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalroria.tunneltone.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("ALL")
public class MyVehicleActivity$$ViewBinder<T extends com.zalroria.tunneltone.core.myvehicle.activity.MyVehicleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks any of these ids makes binding fail
   * rather than leave a field null; the quoted field name goes into that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_vehicles, "field 'lvCars'");
    target.lvCars = finder.castView(view, R.id.lv_vehicles, "field 'lvCars'");
    view = finder.findRequiredView(source, R.id.layout_cars_notice, "field 'layoutCarsNotice'");
    target.layoutCarsNotice = finder.castView(view, R.id.layout_cars_notice, "field 'layoutCarsNotice'");
    view = finder.findRequiredView(source, R.id.tv_notice_my_vehicle, "field 'tvNoticeMyVehicle'");
    target.tvNoticeMyVehicle = finder.castView(view, R.id.tv_notice_my_vehicle, "field 'tvNoticeMyVehicle'");
  }

  /**
   * After this the target's view fields are null and must not be used until bound again.
   */
  @Override public void unbind(T target) {
    target.lvCars = null;
    target.layoutCarsNotice = null;
    target.tvNoticeMyVehicle = null;
  }
}
