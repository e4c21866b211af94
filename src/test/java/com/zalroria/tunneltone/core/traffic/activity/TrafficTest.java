/*
 * Exercises the traffic map screen opened from the home tile. The Baidu map shows one marker per
 * tunnel from the stub server. A marker tap loads that tunnel's camera pictures into a view pager
 * and shows an address info window, and a touch on the map hides both. Static helpers open the
 * screen, tap a marker and read the shown pages, and the tests compare marker positions and the
 * camera target with the stub's tunnel data. The tests read the activity's map, pager, adapter and
 * view fields directly, so those fields must stay reachable from this package.
 */
package com.zalroria.tunneltone.core.traffic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.zalroria.tunneltone.AppTest;
import com.zalroria.tunneltone.MainActivity;
import com.zalroria.tunneltone.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrafficTest extends AppTest {

    /** Opens the traffic screen from the home tile and waits for the map's tunnels. */
    static TrafficActivity openTraffic(int tunnels) throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.layout_traffic).performClick();
        TrafficActivity traffic = Robolectric.buildActivity(TrafficActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get();
        // The wait also needs the camera target below latitude 39, which every centre expected in
        // these tests (around 36.0) meets.
        waitUntil(() -> traffic.baiduMap.getMarkers().size() == tunnels && traffic.baiduMap.getMapStatus().target.latitude < 39);
        return traffic;
    }

    /** Taps the marker and waits until the pager shows that many pictures. */
    static void tap(TrafficActivity traffic, int marker, int images) throws Exception {
        traffic.baiduMap.performMarkerClick(traffic.baiduMap.getMarkers().get(marker));
        waitUntil(() -> traffic.vpContainer.getVisibility() == View.VISIBLE && traffic.vpTunnelGallery.getChildCount() == images);
    }

    /**
     * Each page gives "time address", and the list is sorted so the pager's child order cannot
     * affect the comparison.
     */
    static List<String> shownTimes(TrafficActivity traffic) {
        List<String> times = new ArrayList<>();
        for (int i = 0; i < traffic.vpTunnelGallery.getChildCount(); i++) {
            View page = traffic.vpTunnelGallery.getChildAt(i);
            times.add(((TextView) page.findViewById(R.id.tv_tunnel_time)).getText() + " "
                    + ((TextView) page.findViewById(R.id.tv_tunnel_address)).getText());
        }
        Collections.sort(times);
        return times;
    }

    /**
     * The tolerance of 1e-6 degrees allows for floating-point error in the map status.
     */
    static void assertCamera(TrafficActivity traffic, double lat, double lng) {
        LatLng target = traffic.baiduMap.getMapStatus().target;
        assertEquals(lat, target.latitude, 1e-6);
        assertEquals(lng, target.longitude, 1e-6);
    }

    @Test
    public void mapLoadShowsOneMarkerPerTunnelOnTheTrafficLayer() throws Exception {
        TrafficActivity traffic = openTraffic(2);
        assertTrue(traffic.baiduMap.isTrafficEnabled());
        Marker north = traffic.baiduMap.getMarkers().get(0), south = traffic.baiduMap.getMarkers().get(1);
        assertEquals(36.066, north.getPosition().latitude, 1e-9);
        assertEquals(120.312, north.getPosition().longitude, 1e-9);
        assertEquals(36.01, south.getPosition().latitude, 1e-9);
        // 36.038 lies halfway between the two markers' latitudes: (36.066 + 36.01) / 2.
        assertCamera(traffic, 36.038, 120.281);
        assertEquals(View.GONE, traffic.vpContainer.getVisibility());
    }

    @Test
    public void markerTapShowsItsAddressAndThatTunnelsCameraImages() throws Exception {
        TrafficActivity traffic = openTraffic(2);
        tap(traffic, 0, 2);
        assertEquals("海底隧道北口", traffic.addressView.getText().toString());
        // The info window is added to the map view itself; a map touch takes it off again, leaving
        // no parent.
        assertSame(traffic.mainMapView, traffic.addressView.getParent());
        assertEquals(List.of("2025-12-16 08:00 海底隧道北口", "2025-12-16 08:05 海底隧道北口"), shownTimes(traffic));
        assertCamera(traffic, 36.066, 120.312);
    }

    @Test
    public void touchingTheMapHidesTheImagesAndTheInfoWindow() throws Exception {
        TrafficActivity traffic = openTraffic(2);
        tap(traffic, 1, 1);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (10, 10) is enough to hide the pictures and the window.
        traffic.mainMapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.GONE, traffic.vpContainer.getVisibility());
        assertNull(traffic.addressView.getParent());
    }

    @Test
    public void failedImageLoadShowsTheServersErrorAndKeepsTheTappedTunnel() throws Exception {
        TrafficActivity traffic = openTraffic(2);
        // The first tunnel is removed from the server after the markers are drawn, so only the
        // picture request for marker 0 fails. The camera has still moved to that marker, and the
        // pager stays hidden.
        server.list("tunnels").remove(0);
        traffic.baiduMap.performMarkerClick(traffic.baiduMap.getMarkers().get(0));
        waitUntil(() -> "未找到该隧道的摄像头".equals(ShadowToast.getTextOfLatestToast()));
        assertCamera(traffic, 36.066, 120.312);
        assertEquals(View.GONE, traffic.vpContainer.getVisibility());
    }

    /** A second tunnel's pictures replace the first's pages (the adapter clears the pager's old pages). */
    @Test
    public void anotherMarkerReplacesThePictures() throws Exception {
        TrafficActivity traffic = openTraffic(2);
        tap(traffic, 0, 2);
        tap(traffic, 1, 1);
        assertEquals(1, traffic.tunnelImageAdapter.getCount());
        assertEquals(List.of("2025-12-16 08:02 海底隧道南口"), shownTimes(traffic));
    }

    /** Both markers' pictures answer before the pager has shown a page: the second tunnel's are shown. */
    @Test
    public void twoMarkersAnsweredBeforeAnyPageShowsTheSecondsPictures() throws Exception {
        TrafficActivity traffic = openTraffic(2);
        // waitForCalls after each tap lets both answers arrive before the pager lays out any page.
        // The later tunnel's single picture must be the one shown.
        traffic.baiduMap.performMarkerClick(traffic.baiduMap.getMarkers().get(0));
        waitForCalls();
        traffic.baiduMap.performMarkerClick(traffic.baiduMap.getMarkers().get(1));
        waitForCalls();
        waitUntil(() -> traffic.vpTunnelGallery.getChildCount() == 1);
        assertEquals(List.of("2025-12-16 08:02 海底隧道南口"), shownTimes(traffic));
    }

    @Test
    public void noTunnelsCentreTheMapOnTheDefaultPlace() throws Exception {
        // With an empty tunnel list the map centres on the fixed default point, 36.030105,
        // 120.295734.
        server.data.put("tunnels", new JSONArray());
        assertCamera(openTraffic(0), 36.030105, 120.295734);
    }
}
