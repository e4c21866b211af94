/*
 * Shows a Baidu map with live traffic, puts one marker on it for each tunnel returned by the
 * tunnel-list request, and opens a swipeable image gallery for a tapped tunnel. The tunnel request
 * starts once the map has loaded. When it succeeds, markers are added and the camera is fitted to
 * them; when the data is empty or the request fails, the map pans to a fixed default point.
 * Tapping a marker stores that tunnel's parkId and videoNo, which paramsForAPI then passes to the
 * image request, so they must be set before that request starts. Any touch or click on the map
 * hides the gallery and the info window again.
 */
package com.zalroria.tunneltone.core.traffic.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.trinea.android.common.util.ScreenUtils;
import cn.trinea.android.common.util.StringUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.google.gson.reflect.TypeToken;
import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.SystemUtils;
import com.zalroria.tunneltone.Util.ToastUtils;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;
import com.zalroria.tunneltone.base.APIManager.APIManagerCallBack;
import com.zalroria.tunneltone.base.APIManager.APIManagerDataSource;
import com.zalroria.tunneltone.base.activity.LQBaseActivity;
import com.zalroria.tunneltone.base.inject.ApiManager;
import com.zalroria.tunneltone.base.widget.WrapContentHeightViewPager;
import com.zalroria.tunneltone.core.traffic.APIManager.APIGetParVideoInfoManager;
import com.zalroria.tunneltone.core.traffic.APIManager.APIGetVideoImageManager;
import com.zalroria.tunneltone.core.traffic.adapter.TunnelImageAdapter;
import com.zalroria.tunneltone.model.Tunnel;
import com.zalroria.tunneltone.model.VideoImage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交通信息的相机
 */
public class TrafficActivity extends LQBaseActivity
        implements BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener, APIManagerCallBack, APIManagerDataSource {

    /**
     * The map widget; its pause, resume and destroy calls are forwarded from this activity's
     * lifecycle methods at the end of the class.
     */
    @Bind(R.id.main_map_view)
    com.baidu.mapapi.map.MapView mainMapView;

    BaiduMap baiduMap;

    @Bind(R.id.vp_images)
    WrapContentHeightViewPager vpTunnelGallery;

    @Bind(R.id.vp_container)
    RelativeLayout vpContainer;

    TunnelImageAdapter tunnelImageAdapter;

    @ApiManager
    APIGetParVideoInfoManager getParVideoInfoManager;

    @ApiManager
    APIGetVideoImageManager getVideoImageManager;

    /**
     * A single bitmap built once in initMarkerIcon and shared by every tunnel marker.
     */
    BitmapDescriptor markerIcon;

    List<Tunnel> tunnels;

    TextView addressView;

    InfoWindow infoWindow;

    int infoWindowOffset;

    /**
     * Set in onMarkerClick from the tapped tunnel and read by paramsForAPI when the image request
     * is built.
     */
    String parkId;

    String videoNo;

    /**
     * Cancels any request still running on the old manager, then installs a new one that reports
     * back to this activity and takes its parameters from it.
     */
    private APIBaseManager createParVideoInfoManager() {
        if (getParVideoInfoManager != null) {
            getParVideoInfoManager.cancelRequest();
        }
        getParVideoInfoManager = new APIGetParVideoInfoManager();
        getParVideoInfoManager.callBackImpl = this;
        getParVideoInfoManager.dataSourceImpl = this;
        return getParVideoInfoManager;
    }

    /**
     * Same pattern as createParVideoInfoManager, applied to the image request.
     */
    private APIBaseManager createVideoImageManager() {
        if (getVideoImageManager != null) {
            getVideoImageManager.cancelRequest();
        }
        getVideoImageManager = new APIGetVideoImageManager();
        getVideoImageManager.callBackImpl = this;
        getVideoImageManager.dataSourceImpl = this;
        return getVideoImageManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic);
        // Binding must come before initMap and initGallery, because both of them use the bound
        // views.
        ButterKnife.bind(this);
        setSupportActionBar(getToolbar());
        setTitle(R.string.title_traffic);
        initMarkerIcon();
        initMap();
        initGallery();

        // Converts -30 dp to pixels for the info window's vertical offset. For example, on a
        // screen with density 2 this gives -60 px, and the cast truncates any fraction.
        infoWindowOffset = (int) ScreenUtils.dpToPx(this, -30);
        // Inflated once with no parent and reused for every info window, so each tap only replaces
        // its text.
        addressView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_traffic_info_window, null);
    }

    private void initMarkerIcon() {
        TextView view = (TextView) LayoutInflater.from(this).inflate(R.layout.common_map_marker, null);
        // Renders the marker layout to a bitmap once, so no view is inflated for each marker.
        markerIcon = BitmapDescriptorFactory.fromBitmap(SystemUtils.getBitmapFromView(view));
    }

    @Override
    protected void onBackButtonClick() {
        super.onBackButtonClick();
        finish();
    }

    private void initMap() {
        baiduMap = mainMapView.getMap();
        baiduMap.setOnMarkerClickListener(this);
        // Any touch on the map closes the gallery and the info window, the same as a plain map
        // click below.
        baiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                hideTunnelGallery();
            }
        });
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                hideTunnelGallery();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        // The tunnel list is requested only after the map reports it has loaded, so the markers
        // and the camera animation act on a ready map.
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                getParVideoInfoManager.loadData();
            }
        });
        baiduMap.setOnMapStatusChangeListener(this);
        baiduMap.setTrafficEnabled(true);
        mainMapView.showZoomControls(false);
    }

    /**
     * Callers pass only non-empty lists. The adapter's contents are replaced and the container
     * becomes visible.
     */
    private void showVideoImages(List<VideoImage> images) {
        tunnelImageAdapter.setImages(images);
        vpContainer.setVisibility(View.VISIBLE);
    }

    private void hideTunnelGallery() {
        vpContainer.setVisibility(View.GONE);
        baiduMap.hideInfoWindow();
    }

    private void initGallery() {
        tunnelImageAdapter = new TunnelImageAdapter(this);

        vpTunnelGallery.setAdapter(tunnelImageAdapter);

        // Keeps three pages on each side alive while swiping, with an 80 px gap between pages.
        vpTunnelGallery.setOffscreenPageLimit(3);
        vpTunnelGallery.setPageMargin(80);

        MyOnPageChangeListener listener = new MyOnPageChangeListener();
        vpTunnelGallery.setOnPageChangeListener(listener);

        // Forwards touches on the surrounding container to the pager, so swipes outside the
        // pager's own bounds still move it. The pager's result decides whether the touch is
        // consumed.
        vpContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return vpTunnelGallery.dispatchTouchEvent(event);
            }
        });
    }

    /**
     * Required by OnMapStatusChangeListener; camera movements trigger nothing in this activity.
     */
    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {

    }

    /**
     * Registered on the gallery in initGallery; every page callback is currently a no-op.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * The bundle holds the whole Tunnel along with its parkId and videoNo, and onMarkerClick later
     * reads back only the "tunnel" entry.
     */
    private void addTunnelMarker(LatLng latLng, Tunnel tunnel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("tunnel", tunnel);
        bundle.putString("parkId", tunnel.getParkId());
        bundle.putString("videoNo", tunnel.getVideoNo());
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(markerIcon).extraInfo(bundle);
        if (null != baiduMap) {
            baiduMap.addOverlay(markerOptions);
        }
    }

    @Override
    public void onAPIManagerDidSuccess(APIBaseManager manager) {
        // Both requests reply with a JSON object whose "data" field is a JSON string, which is
        // parsed with gson into a typed list.
        JSONObject jsonObject = (JSONObject) manager.fetchDataWithReformer();
        // Identity comparison against the manager fields chooses the branch, so a manager replaced
        // through a create method is matched through the updated field.
        if (manager == getParVideoInfoManager) {
            try {
                String json = jsonObject.getString("data");
                tunnels = gson.fromJson(json, new TypeToken<List<Tunnel>>() {
                }.getType());
                LatLngBounds.Builder builder = null;
                // A null or empty list pans to the default point instead. For example, with two
                // tunnels both points go into the builder, and the camera animates to the box that
                // holds both.
                if (tunnels != null && tunnels.size() > 0) {
                    builder = new LatLngBounds.Builder();
                    for (Tunnel tunnel : tunnels) {
                        // The Tunnel's bmplat and bmplng values are used directly as latitude and
                        // longitude, in that order.
                        LatLng location = new LatLng(tunnel.getBmplat(), tunnel.getBmplng());
                        builder.include(location);
                        addTunnelMarker(location, tunnel);
                    }
                    LatLngBounds latLngBounds = builder.build();
                    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(latLngBounds);
                    if (baiduMap != null)
                        baiduMap.animateMapStatus(mapStatusUpdate);
                } else {
                    moveToDefaultLocation();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (manager == getVideoImageManager) {
            Log.e("tunnel", jsonObject.toString());
            try {
                String json = jsonObject.getString("data");
                List<VideoImage> images = gson.fromJson(json, new TypeToken<List<VideoImage>>() {
                }.getType());
                // A null or empty image list leaves the gallery as it was, either hidden or still
                // showing the previous images.
                if (images != null && images.size() > 0) {
                    showVideoImages(images);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fallback camera target, used when there are no tunnels or the tunnel request fails.
     */
    private void moveToDefaultLocation() {
        LatLng target = new LatLng(36.030105, 120.295734);
        // newLatLng only recenters the camera on the point and leaves the zoom level unchanged.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(target);
        if (null != baiduMap && mapStatusUpdate != null) {
            baiduMap.animateMapStatus(mapStatusUpdate);
        }
    }

    @Override
    public void onAPIManagerDidFail(APIBaseManager manager) {
        // Concatenating with "" turns a null errorMessage into the text "null" instead of passing
        // null to the toast.
        ToastUtils.showToast(manager.errorMessage + "");
        Log.e("tunnel", manager.getClass().getName() + "," + manager.errorMessage);
        // Only a failed tunnel request recenters the map; a failed image request leaves it on the
        // tapped tunnel.
        if (manager == getParVideoInfoManager) {
            moveToDefaultLocation();
        }
    }

    @Override
    public Map<String, String> paramsForAPI(APIBaseManager manager) {
        // The tunnel request is sent with an empty map. Only the image request carries parkId and
        // videoNo, taken from the last tapped marker.
        Map<String, String> params = new HashMap<>();

        if (manager == getVideoImageManager) {
            params.put("parkId", parkId);
            params.put("videoNo", videoNo);
        }
        return params;
    }

    private void showAddressWindow(String address, LatLng latLng) {
        addressView.setText(address);
        // Each call builds a new InfoWindow around the shared addressView, and showing it replaces
        // whatever window was open before.
        infoWindow = new InfoWindow(addressView, latLng, infoWindowOffset);
        if (null != baiduMap)
            baiduMap.showInfoWindow(infoWindow);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle bundle = marker.getExtraInfo();

        // Assumes every marker was created by addTunnelMarker, so the extra info bundle always
        // holds a "tunnel" entry.
        Tunnel tunnel = (Tunnel) bundle.getSerializable("tunnel");

        parkId = tunnel.getParkId();
        videoNo = tunnel.getVideoNo();
        showAddressWindow(tunnel.getAddress(), marker.getPosition());

        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(marker.getPosition());
        if (null != baiduMap)
            baiduMap.animateMapStatus(mapStatusUpdate);
        // The image request needs both ids. If either is empty, the address window and the
        // recentering still happen, but the gallery is not updated.
        if (!StringUtils.isEmpty(parkId) && !StringUtils.isEmpty(videoNo)) {
            getVideoImageManager.loadData();
        }
        // Returning true reports the marker click as handled by this listener.
        return true;
    }

    /**
     * The Baidu MapView has its own lifecycle methods, so this one and the two below forward the
     * activity's pause, resume and destroy to it.
     */
    @Override
    public void onPause() {
        super.onPause();
        mainMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mainMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainMapView.onDestroy();
    }
}
