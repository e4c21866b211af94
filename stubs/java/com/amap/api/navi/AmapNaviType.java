package com.amap.api.navi;

/** Stand-in for the AMap navigation SDK (see AmapNaviPage): the kind of travel. */
public enum AmapNaviType {
    DRIVER
}
