/*
 * Connects TrafficActivity's three layout-bound fields to their views by id, and clears them again
 * on unbind. Each view is required: ButterKnife fails the bind when an id is absent from the
 * layout, and the quoted field name is used in that error.
 */
package com.zalroria.tunneltone.core.traffic.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.base.widget.WrapContentHeightViewPager;

public class TrafficActivity$$ViewBinder<T extends com.zalroria.tunneltone.core.traffic.activity.TrafficActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Looks up the view first and then casts it; a view of the wrong type fails at the cast
        // and the error names the field.
        view = finder.findRequiredView(source, R.id.main_map_view, "field 'mainMapView'");
        target.mainMapView = (MapView) finder.castView(view, R.id.main_map_view, "field 'mainMapView'");
        view = finder.findRequiredView(source, R.id.vp_images, "field 'vpTunnelGallery'");
        target.vpTunnelGallery = (WrapContentHeightViewPager) finder.castView(view, R.id.vp_images, "field 'vpTunnelGallery'");
        view = finder.findRequiredView(source, R.id.vp_container, "field 'vpContainer'");
        target.vpContainer = (RelativeLayout) finder.castView(view, R.id.vp_container, "field 'vpContainer'");
    }

    /**
     * Nulls every bound field so the activity no longer holds references to views after unbinding.
     */
    @Override public void unbind(T target) {
        target.mainMapView = null;
        target.vpTunnelGallery = null;
        target.vpContainer = null;
    }
}
