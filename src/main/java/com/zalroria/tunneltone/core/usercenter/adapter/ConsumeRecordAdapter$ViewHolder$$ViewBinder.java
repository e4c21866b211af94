/*
 * Binds the five text views of one consume record row into ConsumeRecordAdapter.ViewHolder. bind
 * looks up each required id in source and casts it into the holder field, and unbind nulls them
 * all.
 */
package com.zalroria.tunneltone.core.usercenter.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalroria.tunneltone.R;

public class ConsumeRecordAdapter$ViewHolder$$ViewBinder<T extends com.zalroria.tunneltone.core.usercenter.adapter.ConsumeRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_consume_park_name, "field 'tvConsumeParkName'");
    target.tvConsumeParkName = finder.castView(view, R.id.tv_consume_park_name, "field 'tvConsumeParkName'");
    // Field names do not always follow the ids. The recharged money id fills tvConsumeRecharged,
    // the plate number id fills tvConsumeCarNum and the recharged status id fills tvStatus, and
    // the quoted names follow the fields.
    view = finder.findRequiredView(source, R.id.tv_consume_recharged_money, "field 'tvConsumeRecharged'");
    target.tvConsumeRecharged = finder.castView(view, R.id.tv_consume_recharged_money, "field 'tvConsumeRecharged'");
    view = finder.findRequiredView(source, R.id.tv_consume_plate_no, "field 'tvConsumeCarNum'");
    target.tvConsumeCarNum = finder.castView(view, R.id.tv_consume_plate_no, "field 'tvConsumeCarNum'");
    view = finder.findRequiredView(source, R.id.tv_consume_in_pass_time, "field 'tvConsumeInPassTime'");
    target.tvConsumeInPassTime = finder.castView(view, R.id.tv_consume_in_pass_time, "field 'tvConsumeInPassTime'");
    view = finder.findRequiredView(source, R.id.tv_consume_recharged_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_consume_recharged_status, "field 'tvStatus'");
  }

  @Override
  public void unbind(T target) {
    target.tvConsumeParkName = null;
    target.tvConsumeRecharged = null;
    target.tvConsumeCarNum = null;
    target.tvConsumeInPassTime = null;
    target.tvStatus = null;
  }
}
