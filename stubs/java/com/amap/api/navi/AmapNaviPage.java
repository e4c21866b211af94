package com.amap.api.navi;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the AMap navigation SDK (served as com.amap.api:navi-3dmap, which cannot run here:
 * its navigation core is native code built for Android devices only, so under Robolectric each of
 * its native calls throws UnsatisfiedLinkError inside showRouteActivity and the page is never
 * started; it also needs the maker's key, privacy consent calls and servers). A map renderer and
 * navigation engine is not rebuilt: showRouteActivity starts the SDK's page, AmapRouteActivity,
 * with the start, the via points, the end, the page type and the voice setting, as the SDK does.
 */
public class AmapNaviPage {

    private static AmapNaviPage instance;

    public static synchronized AmapNaviPage getInstance() {
        if (instance == null) {
            instance = new AmapNaviPage();
        }
        return instance;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        Intent intent = new Intent().setClassName(context, "com.amap.api.navi.AmapRouteActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("start_poi", params.start);
        intent.putExtra("ways", params.ways);
        intent.putExtra("end_poi", params.end);
        intent.putExtra("navi_type", params.naviType);
        intent.putExtra("page_type", params.pageType);
        intent.putExtra("use_inner_voice", params.useInnerVoice);
        context.startActivity(intent);
    }
}
