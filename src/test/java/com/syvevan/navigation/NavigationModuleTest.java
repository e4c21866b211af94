/*
 * Checks how NavigationModule builds the navigation intent from its JavaScript arguments: a start
 * point, parallel arrays of via latitudes, longitudes and names, and an end point. ToDirectNavi
 * opens the navigation page with the inner voice on, and ToNaviPage opens the route page. Both
 * intents are read from the application's started activities.
 */
package com.syvevan.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapPageType;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.ReactApplicationContext;
import com.zalroria.tunneltone.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class NavigationModuleTest extends AppTest {

    @Test
    public void directNaviNamesAViaPointWithoutNameAndRouteWithoutViasHasNone() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(screen);
        context.onHostResume(screen);
        NavigationModule navigation = new NavigationModule(context);

        // There are two coordinates but only one name. The second via point has no name of its own
        // and takes the default 途经点.
        navigation.ToDirectNavi(36.06, 120.38, "北口", JavaOnlyArray.of(36.07, 36.08), JavaOnlyArray.of(120.39, 120.40),
                JavaOnlyArray.of("中段"), 36.09, 120.41, "南口");
        Intent navi = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        List<String> vias = new ArrayList<>();
        for (Poi via : (ArrayList<Poi>) navi.getSerializableExtra("ways")) {
            vias.add(via.getName() + " " + via.getCoordinate().longitude);
        }
        // Longitude 120.40 prints as 120.4, which is how the double converts to text.
        assertEquals(List.of("中段 120.39", "途经点 120.4"), vias);
        assertEquals(AmapPageType.NAVI, navi.getSerializableExtra("page_type"));
        assertEquals(true, navi.getBooleanExtra("use_inner_voice", false));

        // Null arrays give an empty ways list rather than a missing extra; the cast and size()
        // below would throw on a missing one.
        navigation.ToNaviPage(36.06, 120.38, "北口", null, null, null, 36.09, 120.41, "南口");
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(0, ((ArrayList<Poi>) route.getSerializableExtra("ways")).size());
        assertEquals(AmapPageType.ROUTE, route.getSerializableExtra("page_type"));
        assertEquals("南口", ((Poi) route.getSerializableExtra("end_poi")).getName());
    }
}
