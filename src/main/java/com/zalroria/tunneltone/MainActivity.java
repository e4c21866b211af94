/*
 * Runs the home screen: a drawer holding the user-center fragment, an image banner, four feature
 * tiles, a toolbar and a broadcast message list. Three API managers report back to the success and
 * failure callbacks, which fill the message list, the banner lists and the cached service phone
 * number. A main-thread Handler reruns pollRunnable every 5000 ms while the activity lives. The
 * paused flag decides whether a tick sends requests, and bannerLoaded ends banner requests after
 * the first success. The bill, recharge and vehicle tiles go through checkLogin, and back presses
 * need two taps within 2000 ms to exit.
 */
package com.zalroria.tunneltone;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.zalroria.tunneltone.Util.BackboardUtils;
import com.zalroria.tunneltone.Util.DialogUtils;
import com.zalroria.tunneltone.Util.StringUtils;
import com.zalroria.tunneltone.Util.SystemUtils;
import com.zalroria.tunneltone.Util.ToastUtils;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;
import com.zalroria.tunneltone.base.APIManager.APIManagerCallBack;
import com.zalroria.tunneltone.base.APIManager.APIManagerDataSource;
import com.zalroria.tunneltone.base.activity.LQBaseActivity;
import com.zalroria.tunneltone.base.application.BaseApplication;
import com.zalroria.tunneltone.base.inject.ApiManager;
import com.zalroria.tunneltone.base.model.EventBusMessage;
import com.zalroria.tunneltone.base.widget.NonScrollRecyclerView;
import com.zalroria.tunneltone.base.widget.WrapContentLinearLayoutManager;
import com.zalroria.tunneltone.core.activities.activity.ActivityListActivity;
import com.zalroria.tunneltone.core.main.adapter.BroadcastAdapter;
import com.zalroria.tunneltone.core.main.apimanager.APIGetAppIndexImgInfoManager;
import com.zalroria.tunneltone.core.main.apimanager.AppLoginManager;
import com.zalroria.tunneltone.core.main.holder.NetworkImageHolder;
import com.zalroria.tunneltone.core.messagebox.activity.MessageBoxActivity;
import com.zalroria.tunneltone.core.messagebox.apimanager.APIGetBroadcastMsgManager;
import com.zalroria.tunneltone.core.myvehicle.activity.MyVehicleActivity;
import com.zalroria.tunneltone.core.payment.activity.AccountRechargeActivity;
import com.zalroria.tunneltone.core.traffic.activity.TrafficActivity;
import com.zalroria.tunneltone.core.usercenter.activity.LoginActivity;
import com.zalroria.tunneltone.core.usercenter.activity.MyBillActivity;
import com.zalroria.tunneltone.core.usercenter.fragment.UserCenterFragment;
import com.zalroria.tunneltone.model.BannerInfo;
import com.zalroria.tunneltone.model.EntInfo;
import com.zalroria.tunneltone.model.Message;
import com.zalroria.tunneltone.model.UserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.recyclerview.animators.adapters.AlphaInAnimationAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the tiles and the second toolbar button. It is also the result
 * callback and parameter source for its API managers.
 */
public class MainActivity extends LQBaseActivity implements View.OnClickListener, APIManagerCallBack, APIManagerDataSource {

    /**
     * Static, so one pending-exit flag is shared by every instance. It is written on the main
     * thread and cleared on a Timer thread, hence volatile.
     */
    private static volatile Boolean sNavExitPending = false;

    @Bind(R.id.drawer_layout)
    DrawerLayout drawer;
    @Bind(R.id.banner_main)
    ConvenientBanner banner;
    /**
     * Set by the first successful banner response and never reset. Once true, pollRunnable stops
     * asking for banner images.
     */
    boolean bannerLoaded = false;

    /**
     * The three managers are used without null checks in onCreate, onResume and the callbacks.
     * They must therefore be assigned before onCreate calls loadData.
     */
    @ApiManager
    APIGetBroadcastMsgManager getBroadcastMsgManager;
    @ApiManager
    APIGetAppIndexImgInfoManager getAppIndexImgInfoManager;
    @ApiManager
    AppLoginManager appLoginManager;

    @Bind(R.id.layout_my_bill)
    LinearLayout layoutMyBill;
    @Bind(R.id.layout_traffic)
    LinearLayout layoutTraffic;
    @Bind(R.id.layout_recharge)
    LinearLayout layoutRecharge;
    @Bind(R.id.layout_vehicle)
    LinearLayout layoutMyVehicle;

    @Bind(R.id.rv_main_msg)
    NonScrollRecyclerView rvMainMsg;

    BroadcastAdapter broadcastAdapter;

    ImageView toolbarRightBtn2, toolbarBackBtn, toolbarRightBtn;

    /**
     * These two lists run in parallel: index i of each describes banner page i. The activity list
     * holds an empty string where a banner has no target.
     */
    List<String> bannerImageUrls = new ArrayList<>();
    List<String> bannerActivityUrls = new ArrayList<>();

    /**
     * Created when the activity is constructed on the main thread, so pollRunnable and its reposts
     * run on the main thread.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must come before setBackboards and initMsgList, which use the bound layouts and list.
        ButterKnife.bind(this);

        setSupportActionBar(getToolbar());
        // Assigns the three toolbar ImageViews, which setBackboards needs on the next line.
        initToolbarButtons();
        setBackboards();

        // A successful response here fills the servicePhone cache read by showServicePhoneDialog.
        appLoginManager.loadData();

        initDrawer();

        loadBanner();

        initMsgList();

        // Starts the poll loop. pollRunnable reschedules itself, so this single post keeps it
        // going until onDestroy.
        handler.post(pollRunnable);
    }

    private void setBackboards() {
        BackboardUtils.attachScaleToggle(layoutMyBill);
        BackboardUtils.attachScaleToggle(layoutMyVehicle);
        BackboardUtils.attachScaleToggle(layoutRecharge);
        BackboardUtils.attachScaleToggle(layoutTraffic);

        BackboardUtils.attachScaleToggle(toolbarBackBtn);
        BackboardUtils.attachScaleToggle(toolbarRightBtn2);
        BackboardUtils.attachScaleToggle(toolbarRightBtn);
    }

    private void initMsgList() {
        rvMainMsg.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rvMainMsg.setItemAnimator(new DefaultItemAnimator());
        broadcastAdapter = new BroadcastAdapter(this);
        final AlphaInAnimationAdapter animationAdapter = new AlphaInAnimationAdapter(broadcastAdapter);
        animationAdapter.setDuration(1000);
        // This version of the animation wrapper does not pass the rows' changes on to the list.
        broadcastAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                animationAdapter.notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                animationAdapter.notifyItemRangeRemoved(positionStart, itemCount);
            }
        });
        broadcastAdapter.setOnItemClickListener(this);
        // Set the adapter
        rvMainMsg.setAdapter(animationAdapter);
    }

    Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // When paused, the tick sends no requests but still reschedules itself, so polling
            // resumes after onResume without another post. The null checks let an early tick pass
            // before the managers are set.
            if (!paused) {
                if (getBroadcastMsgManager != null) {
                    getBroadcastMsgManager.loadData();
                }
                // The banner is re-requested every 5 s only until one request succeeds. For
                // example, a failure at 0 s and success at 5 s means no request at 10 s.
                if (!bannerLoaded && getAppIndexImgInfoManager != null) {
                    getAppIndexImgInfoManager.loadData();
                }
            }
            handler.postDelayed(pollRunnable, 5000);
        }
    };

    /**
     * Only request code 8885 is handled. A grant reruns the startup loads; initDrawer reuses an
     * existing drawer fragment, so calling it again adds no duplicate. A denial, or an interrupted
     * request (no results), shows a toast and closes the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 8885) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                appLoginManager.loadData();
                initDrawer();
                loadBanner();
            } else {
                ToastUtils.showToast("无法获取通话权限，APP无法正常使用");
                finish();
            }
        }
    }

    /**
     * Defaults to false, so ticks before the first onPause do send requests.
     */
    boolean paused;

    @Override
    protected void onResume() {
        super.onResume();
        // Loads broadcasts at once rather than waiting up to 5000 ms for the next tick. The type-7
        // event below is the same event that onEventMainThread answers with another broadcast
        // load.
        getBroadcastMsgManager.loadData();
        paused = false;
        EventBus.getDefault().post(new EventBusMessage(7, ""));
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this removal, the self-reposting runnable would keep running after the activity
        // is gone.
        handler.removeCallbacks(pollRunnable);
    }

    private void loadBanner() {
        getAppIndexImgInfoManager.loadData();
    }

    private void initToolbarButtons() {
        setTitle(R.string.app_name);
        showRightButton(R.drawable.btn_activities);
        showBackButton(R.drawable.btn_user_center);

        // These views come from the toolbar layout, not from ButterKnife. setOnClickListener(this)
        // routes the second right button to onClick's toolbar_btn_right_2 case.
        toolbarRightBtn2 = (ImageView) findViewById(R.id.toolbar_btn_right_2);
        toolbarRightBtn = (ImageView) findViewById(R.id.toolbar_btn_right);
        toolbarBackBtn = (ImageView) findViewById(R.id.toolbar_btn_back);
        toolbarRightBtn2.setOnClickListener(this);
        toolbarRightBtn2.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onBackButtonClick() {
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            drawer.openDrawer(Gravity.START);
        }
    }

    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns the login state. When logged out, it starts LoginActivity with request code 333 and
     * closes the drawers, and callers skip their own action on false.
     */
    private boolean checkLogin() {
        boolean result = UserInfo.getInstance().isLoggined();
        if (!result) {
            Intent loginIntent = new Intent(MainActivity.this, LoginActivity.class);
            startActivityForResult(loginIntent, 333);
            drawer.closeDrawers();
        }

        return result;
    }

    @Subscribe
    @Override
    public void onEventMainThread(EventBusMessage event) {
        // Only types 7 and 11 are handled; any other type is ignored.
        switch (event.type) {
            case 7:
                getBroadcastMsgManager.loadData();
                break;
            case 11:
                startActivity(new Intent(this, MyVehicleActivity.class));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first, non-repeated back press is handled. Order matters: an open dialog is
        // dismissed first, then an open drawer is closed, and only then does the exit logic run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (alertView != null && alertView.isShowing()) {
                alertView.dismiss();
                return true;
            }
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
                // Returns false here and after handleBackExit, so the key is not reported as
                // consumed; only dismissing the dialog returns true.
                return false;
            } else {
                handleBackExit();
            }
        }
        return false;
    }

    /**
     * Two presses within 2000 ms exit. The first shows a hint and arms the window; the reset runs
     * on the Timer's own thread, which then ends. The second finishes the activity, lets
     * MobclickAgent record the process end, then ends the process with System.exit(0), so nothing
     * after it runs.
     */
    private void handleBackExit() {
        if (!sNavExitPending) {
            sNavExitPending = true;
            ToastUtils.showToast("再按一次退出程序");
            // A new Timer is made for each first press. Its task clears the flag and cancels the
            // Timer, ending that thread.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    sNavExitPending = false;
                    timer.cancel();
                }
            }, 2000);

        } else {
            finish();
            MobclickAgent.onKillProcess(this);
            System.exit(0);
        }
    }

    private void initDrawer() {
        // The fragment is looked up by its container id before adding, so repeated calls, or a
        // fragment the manager has restored, do not add a second copy.
        FragmentManager fm = getSupportFragmentManager();
        UserCenterFragment userCenterFragment =
            (UserCenterFragment) fm.findFragmentById(R.id.fragment_drawer);

        if (userCenterFragment == null) {
            userCenterFragment = UserCenterFragment.newInstance();
            fm.beginTransaction().add(R.id.fragment_drawer, userCenterFragment).commit();
        }

        DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Each opening of the drawer hides the keyboard, prompts for login if needed, and
                // posts the type-7 event.
                SystemUtils.hideSoftInput(drawerView);
                checkLogin();
                EventBus.getDefault().post(new EventBusMessage(7, ""));
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        };

        // setDrawerListener replaces any earlier listener, so calling initDrawer again does not
        // stack listeners.
        drawer.setDrawerListener(drawerListener);
    }

    public void closeDrawer() {
        drawer.closeDrawers();
    }

    @Override
    protected void onRightButtonClick() {
        // The right toolbar button opens the activity list after the base class handling.
        super.onRightButtonClick();
        startActivity(new Intent(this, ActivityListActivity.class));
    }

    /**
     * toolbar_btn_right_2 is not in this list. It reaches this method through the
     * setOnClickListener call in initToolbarButtons.
     */
    @OnClick({R.id.layout_my_bill, R.id.layout_traffic,
            R.id.layout_recharge, R.id.layout_vehicle})
    @Override
    public void onClick(View v) {
        // Bill, recharge and vehicle need a login and do nothing beyond the login prompt
        // otherwise. Traffic opens without one.
        switch (v.getId()) {
            case R.id.layout_my_bill:
                if (checkLogin()) {
                    startActivity(new Intent(this, MyBillActivity.class));
                }
                break;
            case R.id.layout_traffic:
                startActivity(new Intent(this, TrafficActivity.class));
                break;
            case R.id.layout_recharge:
                if (checkLogin()) {
                    startActivity(new Intent(this, AccountRechargeActivity.class));
                }
                break;
            case R.id.layout_vehicle:
                if (checkLogin()) {
                    startActivity(new Intent(this, MyVehicleActivity.class));
                }
                break;
            case R.id.toolbar_btn_right_2:
                showServicePhoneDialog();
                break;
            // Any view id not listed above ends here and opens the message box, again only after
            // checkLogin passes.
            default:
                if (checkLogin()) {
                    startActivity(new Intent(this, MessageBoxActivity.class));
                }
                break;
        }
    }

    /**
     * servicePhone comes from the cache that is filled when the appLoginManager request succeeds;
     * until then the button opens no dialog.
     */
    private void showServicePhoneDialog() {
        DialogUtils.iOSDialogBuilder builder = new DialogUtils.iOSDialogBuilder();
        final String servicePhone = (String) BaseApplication.getInstance().getCached("servicePhone");
        if (servicePhone == null) {
            return;
        }
        builder.setTitle("提示")
                .setMessage(getString(R.string.service_telephone_msg, servicePhone))
                .setPositive(getString(R.string.service_telephone_ok), new DialogUtils.PositiveClickListener(){
                    @Override
                    public void onClick() {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + servicePhone));
                        // Permission is checked only at tap time and not requested here. When it
                        // is missing, an alert appears after 500 ms through a Handler created on
                        // the main thread.
                        if (ActivityCompat.checkSelfPermission(MainActivity.this,
                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showAlert("请在设置中开启通话权限", false);
                                }
                            }, 500);
                        } else {
                            startActivity(intent);
                        }
                    }
                })
                .setNegative(getString(R.string.cancel), null);
        // Kept in alertView so onKeyDown can dismiss the dialog on back.
        alertView = builder.create(this);
        alertView.show();
    }

    /**
     * 请求成功回调
     *
     * @param apiBaseManager 请求的对象
     */
    @Override
    public void onAPIManagerDidSuccess(APIBaseManager apiBaseManager) {
        // Every branch reads the "data" string and parses it with gson. The broadcast manager is
        // matched by type and the other two by identity, so any other manager is ignored.
        JSONObject jsonObject = (JSONObject) apiBaseManager.fetchDataWithReformer();

        if (apiBaseManager instanceof APIGetBroadcastMsgManager) {
            try {
                String dataString = jsonObject.getString("data");
                List<Message> messages = gson.fromJson(dataString,
                    new TypeToken<List<Message>>() {
                    }.getType());

                // A null or empty list leaves the current items in place rather than clearing
                // them.
                if (messages != null && messages.size() > 0) {
                    broadcastAdapter.setItems(messages);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (apiBaseManager == getAppIndexImgInfoManager) {
            // Set before parsing, so a JSONException or an empty list still stops further banner
            // polling.
            bannerLoaded = true;
            try {
                String dataString = jsonObject.getString("data");
                List<BannerInfo> bannerInfos = gson.fromJson(dataString,
                    new TypeToken<List<BannerInfo>>() {
                    }.getType());

                if (bannerInfos != null && bannerInfos.size() > 0) {
                    // Both lists are cleared and refilled in the same loop to keep their indexes
                    // aligned. For example, three banners with targets "u0", none, "u2" give
                    // activity list ["u0", "", "u2"].
                    bannerImageUrls.clear();
                    bannerActivityUrls.clear();
                    for (BannerInfo info : bannerInfos) {
                        bannerImageUrls.add(info.getImgUrl());
                        String activityUrl = info.getActivityUrl();
                        if (!StringUtils.isEmpty(activityUrl)) {
                            bannerActivityUrls.add(activityUrl);
                        } else {
                            bannerActivityUrls.add("");
                        }
                    }

                    banner.setPages(new CBViewHolderCreator() {
                        @Override
                        public NetworkImageHolder createHolder() {
                            return new NetworkImageHolder();
                        }
                    }, bannerImageUrls)
                            .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    banner.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // A page whose target is empty opens nothing. A non-empty one opens
                            // ActivityListActivity with the target in the "startUpAds" extra.
                            if (position < bannerImageUrls.size()) {
                                String targetUrl = bannerActivityUrls.get(position);
                                if (!StringUtils.isEmpty(targetUrl)) {
                                    Intent intent = new Intent(MainActivity.this, ActivityListActivity.class);
                                    intent.putExtra("startUpAds", targetUrl);
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                    // Auto-advances the banner every 5000 ms, the same period as the poll loop.
                    banner.startTurning(5000L);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (apiBaseManager == appLoginManager) {
            try {
                String dataString = jsonObject.getString("data");
                EntInfo entInfo = gson.fromJson(dataString,
                        new TypeToken<EntInfo>() {
                        }.getType());

                // Stores the phone number under "servicePhone", the key showServicePhoneDialog
                // reads.
                BaseApplication.getInstance().putCached("servicePhone", entInfo.getEntTelno());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求失败回调
     *
     * @param apiBaseManager 请求的对象
     */
    @Override
    public void onAPIManagerDidFail(APIBaseManager apiBaseManager) {
        // Failures are only logged. A failed banner request leaves bannerLoaded false, so the next
        // tick tries again.
        if (apiBaseManager instanceof APIGetBroadcastMsgManager) {
            Log.e("tunnel", "get broadcast failed");
        } else if (apiBaseManager == appLoginManager){
            Log.e("tunnel", "get app login failed");
        } else if (apiBaseManager == getAppIndexImgInfoManager) {
            Log.e("tunnel", "get get banner failed，" + apiBaseManager.errorMessage);
        }
    }

    @Override
    public Map<String, String> paramsForAPI(APIBaseManager manager) {
        // Every manager gets a new, empty parameter map.
        return new HashMap<>();
    }
}
