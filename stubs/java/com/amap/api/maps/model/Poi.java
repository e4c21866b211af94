package com.amap.api.maps.model;

import java.io.Serializable;

/**
 * Stand-in for the AMap SDK (see com.amap.api.navi.AmapNaviPage): a named place of a route.
 */
public class Poi implements Serializable {

    private final String name;
    private final LatLng coordinate;

    public Poi(String name, LatLng coordinate, String poiId) {
        this.name = name;
        this.coordinate = coordinate;
    }

    public String getName() {
        return name;
    }

    public LatLng getCoordinate() {
        return coordinate;
    }
}
