/*
 * Connects a UserCenterFragment to its inflated views. bind looks up four text views by resource
 * id and stores them in the target's package-visible fields, then puts a debouncing click listener
 * on eight layout views, and each listener hands the clicked view to the target's single onClick.
 * unbind clears only the four text view fields, and the listeners stay attached to their views.
 * findRequiredView fails when an id is not found under source, and the quoted text names the field
 * or method that needed it.
 */
package com.zalroria.tunneltone.core.usercenter.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalroria.tunneltone.R;

public class UserCenterFragment$$ViewBinder<T extends com.zalroria.tunneltone.core.usercenter.fragment.UserCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: a required lookup under the source the caller passed, then
    // castView, whose return type is inferred from the field, so each of these views must be a
    // TextView.
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_drawer_item_msg_count, "field 'tvDrawerItemMsgCount'");
    target.tvDrawerItemMsgCount = finder.castView(view, R.id.tv_drawer_item_msg_count, "field 'tvDrawerItemMsgCount'");
    view = finder.findRequiredView(source, R.id.tv_balance_title, "field 'tvBalanceTitle'");
    target.tvBalanceTitle = finder.castView(view, R.id.tv_balance_title, "field 'tvBalanceTitle'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tv_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.layout_user_info, "method 'onClick'");
    // DebouncingOnClickListener drops a click that comes too soon after the previous one. All
    // eight listeners call the same target.onClick, which picks the action from the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_drawer_item_payment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_drawer_item_coupon, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_drawer_item_receipt, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_drawer_item_message_box, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_drawer_item_invite, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_drawer_item_telephone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_drawer_item_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only these view fields are cleared, so after unbind the fragment holds no reference to the
    // old text views, and any read of them gives null until bind runs again.
    target.tvUserName = null;
    target.tvDrawerItemMsgCount = null;
    target.tvBalanceTitle = null;
    target.tvBalance = null;
  }
}
