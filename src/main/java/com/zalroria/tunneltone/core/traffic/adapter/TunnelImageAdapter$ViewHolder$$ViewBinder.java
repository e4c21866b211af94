/*
 * Attaches the views of one tunnel-image page layout to a TunnelImageAdapter.ViewHolder. bind
 * looks up each id in source with findRequiredView, so every id must be present in that layout,
 * and casts the views whose fields are typed. unbind clears the same four fields.
 */
package com.zalroria.tunneltone.core.traffic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalroria.tunneltone.R;

public class TunnelImageAdapter$ViewHolder$$ViewBinder<T extends TunnelImageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mainView is a plain View field, so it is assigned without a cast, unlike the image and text
    // fields below.
    view = finder.findRequiredView(source, R.id.view_tunnel_image, "field 'mainView'");
    target.mainView = view;
    view = finder.findRequiredView(source, R.id.iv_tunnel_image, "field 'ivTunnelImage'");
    target.ivTunnelImage = finder.castView(view, R.id.iv_tunnel_image, "field 'ivTunnelImage'");
    view = finder.findRequiredView(source, R.id.tv_tunnel_time, "field 'tvTunnelTime'");
    target.tvTunnelTime = finder.castView(view, R.id.tv_tunnel_time, "field 'tvTunnelTime'");
    view = finder.findRequiredView(source, R.id.tv_tunnel_address, "field 'tvTunnelAddress'");
    target.tvTunnelAddress = finder.castView(view, R.id.tv_tunnel_address, "field 'tvTunnelAddress'");
  }

  /**
   * Only the holder's references are dropped. The views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.mainView = null;
    target.ivTunnelImage = null;
    target.tvTunnelTime = null;
    target.tvTunnelAddress = null;
  }
}
