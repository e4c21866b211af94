package com.amap.api.navi;

/** Stand-in for the AMap navigation SDK (see AmapNaviPage): open on the route plan or straight in navigation. */
public enum AmapPageType {
    ROUTE, NAVI
}
