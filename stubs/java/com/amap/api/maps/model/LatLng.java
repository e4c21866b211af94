package com.amap.api.maps.model;

import java.io.Serializable;

/**
 * Stand-in for the AMap SDK (see com.amap.api.navi.AmapNaviPage): a point by latitude and longitude.
 */
public final class LatLng implements Serializable {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
