/*
 * Runs the splash screen. onCreate locks a portrait, full-screen window, binds the views and
 * requests whichever of the phone-state and storage permissions are still missing.
 * showGuideOrCountdown runs only once nothing is pending: either at once, or after
 * onRequestPermissionsResult finds no denial. A first launch shows a non-looping four-page guide;
 * later launches show the launch image with a three-second countdown. The guide's close callback,
 * the end of the countdown and a tap on the timer label all end in enterMainActivity.
 */
package com.zalroria.tunneltone.core.main.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.PreferencesUtils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.zalroria.tunneltone.MainActivity;
import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.DialogUtils;
import com.zalroria.tunneltone.base.activity.LQBaseActivity;
import com.zalroria.tunneltone.core.main.holder.LaunchGuideHolder;

import java.util.ArrayList;
import java.util.List;

// 启动界面
public class LaunchActivity extends LQBaseActivity{
    @Bind(R.id.timer)                                   // 跳过倒计时
            TextView timer;
    @Bind(R.id.iv_launch)                               // 启动图片
            ImageView ivLaunch;
    @Bind(R.id.banner_splash)                           // 首次启动引导界面
            ConvenientBanner bannerGuide;
    CountDownTimer countdownTimer;                      // 启动倒计时器
    List<String> pendingPermissions = new ArrayList<>();   // 待申请的权限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 设置全屏，并将内容拓展到Status Bar，Navigation Bar上
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_launch);
        ButterKnife.bind(this);
        // The same immersive flags go on both the image and the banner, because either one may end
        // up as the visible content.
        ivLaunch.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // Looping is off, so the guide stops at its last page instead of wrapping back to the
        // first.
        bannerGuide.setCanLoop(false);
        bannerGuide.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // 向系统申请权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // Each permission is checked on its own, so the list holds only the missing ones; if
            // both are granted it stays empty and no request is made.
            pendingPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!pendingPermissions.isEmpty()){
            // This request code must match the case in onRequestPermissionsResult; any other code
            // gets no handling there, and the screen never moves on.
            ActivityCompat.requestPermissions(this, pendingPermissions.toArray(new String[0]),8888);
        }else {
            showGuideOrCountdown();
        }
    }

    /**
     * 权限已具备后，显示引导页或启动图片
     */
    private void showGuideOrCountdown() {
        // 首次启动需要显示引导图片
        if (PreferencesUtils.getBoolean(this,"isFirstLaunch",true)) {
            // The flag is cleared before the guide is shown, so the guide appears only once even
            // if the user leaves early; a flag that was never stored counts as a first launch.
            PreferencesUtils.putBoolean(this, "isFirstLaunch", false);
            ivLaunch.setVisibility(View.GONE);
            bannerGuide.setVisibility(View.VISIBLE);
            // No countdown starts in guide mode, so countdownTimer stays null and the label acts
            // only as a skip button.
            timer.setText("跳过");
            List<Integer> guideImages = new ArrayList<>();
            guideImages.add(R.drawable.bg_guide_1);
            guideImages.add(R.drawable.bg_guide_2);
            guideImages.add(R.drawable.bg_guide_3);
            guideImages.add(R.drawable.bg_guide_4);
            // Each page holder gets a close callback; when LaunchGuideHolder calls onClose, the
            // guide ends by entering the main screen.
            bannerGuide.setPages(new CBViewHolderCreator<LaunchGuideHolder>() {
                @Override
                public LaunchGuideHolder createHolder() {
                    return new LaunchGuideHolder(new LaunchGuideHolder
                            .CloseActivityCallback() {
                        @Override
                        public void onClose() {
                            enterMainActivity();
                        }
                    });
                }
            }, guideImages)
                    .setPageIndicator(new int[]{R.drawable.icon_launch_indicator,
                            R.drawable.icon_launch_indicator_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        } else{  // 正常启动直接显示启动图片
            // 开始倒计时
            startCountdown();
            ivLaunch.setVisibility(View.VISIBLE);
            bannerGuide.setVisibility(View.GONE);
            ivLaunch.setBackgroundResource(R.drawable.bg_launch);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 8888:{
                // The first denied permission shows a dialog whose button finishes the activity,
                // and the return stops the loop so only one dialog appears. An empty grantResults,
                // as on a cancelled request, skips the loop and goes on as if granted.
                for (int i = 0 ; i < grantResults.length; i++){
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED){
                        alertView = new DialogUtils.iOSDialogBuilder().setPositive("确定", new DialogUtils.PositiveClickListener() {
                            @Override
                            public void onClick() {
                                finish();
                            }
                        }).setMessage("没有授权将无法使用APP").setTitle("提示").create(this);
                        alertView.show();
                        return;
                    }
                }
                showGuideOrCountdown();
            }
        }
    }

    /**
     * 开始倒计时跳转
     */
    private void startCountdown() {
        // Runs 3000 ms with a tick every 500 ms; each tick shows whole seconds by integer division
        // (2500 ms shows 2, 999 ms shows 0). onFinish then opens the main screen.
        countdownTimer = new CountDownTimer(3000, 500) {
            public void onTick(long millisUntilFinished) {
                timer.setText(getString(R.string.launch_remain,millisUntilFinished / 1000));
            }

            public void onFinish() {
                enterMainActivity();
            }
        };
        // The timer is kept in the field so that onClick and onDestroy can cancel it.
        countdownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Back during the countdown leaves the app; the timer must not open the main screen later.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 停止倒计时，结束当前Activity，进入到主界面Activity
     */
    @OnClick(R.id.timer)
    public void onClick() {
        // countdownTimer is null while the guide shows, so this check lets one handler serve both
        // modes; cancelling keeps onFinish from entering the main screen a second time.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        enterMainActivity();
    }

    /**
     * 进入到主Activity方法
     */
    private void enterMainActivity(){
        // finish removes the splash screen, so pressing back in MainActivity does not return here.
        Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
