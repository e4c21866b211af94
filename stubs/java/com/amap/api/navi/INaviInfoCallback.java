package com.amap.api.navi;

/** Stand-in for the AMap navigation SDK (see AmapNaviPage): the navigation page's listener; the callers pass none. */
public interface INaviInfoCallback {
}
