/*
 * Lets JavaScript open the AMap navigation page for a driving route from a start point, through
 * optional via points, to an end point. Both methods build the same start, via and end Poi objects
 * from their arguments and turn on built-in voice. They differ only in that ToDirectNavi also
 * passes AmapPageType.NAVI as the page type. Via points come from three arrays read at the same
 * index, and the names array may be shorter or null.
 */
package com.syvevan.navigation;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;

import java.util.ArrayList;
import java.util.List;

public class NavigationModule extends ReactContextBaseJavaModule {

    private Context context;

    public NavigationModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.context = reactContext;
    }

    @Override
    public String getName() {
        return "NavigationModule";
    }

    /**
     *
     * @param startLat  起(开始)点纬度
     * @param startLon  起(开始)点经度
     * @param startName 起(开始)点名称
     * @param middleLat  途经点纬度
     * @param middleLon  途经点经度
     * @param middleName 途经点名称
     * @param endLat  终点纬度
     * @param endLon  终点经度
     * @param endName 终点名称
     */
    @ReactMethod
    public void ToNaviPage(double startLat, double startLon, String startName,
                           ReadableArray middleLat, ReadableArray middleLon,
                           ReadableArray middleName, double endLat, double endLon, String endName) {

        //起点
        LatLng start = new LatLng(startLat, startLon);
        Poi poi_start = new Poi(startName, start, "");

        //途经点(多个),先判断有无值
        List<Poi> poiList = new ArrayList<>();
        // A null or empty middleLat leaves poiList empty, so the route runs straight from start to
        // end.
        if (middleLat != null && middleLat.size() > 0) {
            for (int i = 0; i < middleLat.size(); i++) {
                String name;
                // For example, with three latitudes and two names, the third via point gets the
                // default label "途经点".
                if (middleName != null && middleName.size() > i) {
                    name = middleName.getString(i);
                } else {
                    name = "途经点";
                }
                // middleLon is read at the same index as middleLat, so it needs at least as many
                // entries.
                LatLng via = new LatLng(middleLat.getDouble(i), middleLon.getDouble(i));
                Poi poi_via = new Poi(name, via, "");
                poiList.add(poi_via);
            }
        }

        //终点
        LatLng end = new LatLng(endLat, endLon);
        Poi poi_end = new Poi(endName, end, "");

        // DRIVER selects a driving route; this constructor gives no page type, so AMap uses its
        // default.
        AmapNaviParams params = new AmapNaviParams(poi_start, poiList, poi_end, AmapNaviType.DRIVER);
        //设置导航页面内置语音
        params.setUseInnerVoice(true);
        // The page is opened from the React application context rather than the current activity.
        AmapNaviPage.getInstance().showRouteActivity(getReactApplicationContext(), params, null);


    }

    /**
     * Takes the same arguments and follows the same via-point rules as ToNaviPage.
     */
    @ReactMethod
    public void ToDirectNavi(double startLat, double startLon, String startName,
                             ReadableArray middleLat, ReadableArray middleLon,
                             ReadableArray middleName, double endLat, double endLon, String endName) {

        //起点
        LatLng start = new LatLng(startLat, startLon);
        Poi poi_start = new Poi(startName, start, "");

        //途经点(多个),先判断有无值
        List<Poi> poiList = new ArrayList<>();
        if (middleLat != null && middleLat.size() > 0) {
            for (int i = 0; i < middleLat.size(); i++) {
                String name;
                if (middleName != null && middleName.size() > i) {
                    name = middleName.getString(i);
                } else {
                    name = "途经点";
                }
                LatLng via = new LatLng(middleLat.getDouble(i), middleLon.getDouble(i));
                Poi poi_via = new Poi(name, via, "");
                poiList.add(poi_via);
            }
        }

        //终点
        LatLng end = new LatLng(endLat, endLon);
        Poi poi_end = new Poi(endName, end, "");

        // The extra AmapPageType.NAVI argument is the only difference from ToNaviPage.
        AmapNaviParams params = new AmapNaviParams(poi_start, poiList, poi_end, AmapNaviType.DRIVER, AmapPageType.NAVI);
        //设置导航页面内置语音
        params.setUseInnerVoice(true);
        AmapNaviPage.getInstance().showRouteActivity(getReactApplicationContext(), params, null);

    }

}
