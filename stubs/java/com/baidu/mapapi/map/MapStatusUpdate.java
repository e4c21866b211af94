package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Stand-in for the Baidu map SDK (not served): a camera move, to a point or to the centre of a
 * box. With no screen to fit a box in, the zoom stays as it is.
 */
public class MapStatusUpdate {

    private final LatLng target;
    private final LatLngBounds bounds;

    MapStatusUpdate(LatLng target, LatLngBounds bounds) {
        this.target = target;
        this.bounds = bounds;
    }

    MapStatus applyTo(MapStatus status) {
        LatLng centre = bounds != null ? bounds.getCenter() : target;
        return new MapStatus(centre, status.zoom);
    }
}
