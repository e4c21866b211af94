/*
 * Base screen for the app's activities: on creation it locks portrait, runs InjectUtils.inject on
 * itself and registers with the default EventBus, and on destruction it cancels each request of
 * the managers list and unregisters. The toolbar is looked up lazily by the title and button
 * methods, and its two image buttons route clicks to the overridable onBackButtonClick and
 * onRightButtonClick. Starting another screen and finishing play slide animations, onResume and
 * onPause report to MobclickAgent, and showLoading, showAlert and onKeyDown manage one loading
 * dialog and one alert.
 */
package com.zalroria.tunneltone.base.activity;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.google.gson.Gson;
import com.zalroria.tunneltone.R;
import com.zalroria.tunneltone.Util.DialogUtils;
import com.zalroria.tunneltone.Util.GsonUtils;
import com.zalroria.tunneltone.Util.SystemUtils;
import com.zalroria.tunneltone.Util.ToastUtils;
import com.zalroria.tunneltone.base.APIManager.APIBaseManager;
import com.zalroria.tunneltone.base.inject.ApiManagerContainer;
import com.zalroria.tunneltone.base.inject.InjectUtils;
import com.zalroria.tunneltone.base.interfaces.PropertyKeys;
import com.zalroria.tunneltone.base.model.EventBusGlobalMessage;
import com.zalroria.tunneltone.base.model.EventBusMessage;
import com.zalroria.tunneltone.base.widget.LoadingDialogFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class LQBaseActivity extends AppCompatActivity implements PropertyKeys {

    protected Gson gson = GsonUtils.getGson();

    /**
     * Every entry still in this list when the screen is destroyed gets cancelRequest called on it;
     * the list starts empty, so a manager not in it is not cancelled here.
     */
    @ApiManagerContainer
    protected List<APIBaseManager> managers = new ArrayList<>();

    /**
     * Set by initToolbar and left null when the layout has no view with that id.
     */
    ImageView backButton;
    ImageView rightButton;
    protected Toolbar toolbar;

    /**
     * Only the most recent loading dialog is held; showLoading closes it before creating a
     * replacement.
     */
    LoadingDialogFragment loadingDialog;
    /**
     * Set by showAlert and checked by onKeyDown, so a back press closes this alert before anything
     * else.
     */
    public AlertView alertView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        InjectUtils.inject(this);
        SystemUtils.initActivity(this);
        // Pairs with the unregister in onDestroy; EventBus delivers to the @Subscribe handlers
        // declared below.
        EventBus.getDefault().register(this);
    }

    /**
     * Must run after setContentView: without a toolbar view in the layout, findViewById returns
     * null and setTitle throws a NullPointerException.
     */
    protected void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");

        // One listener serves both buttons and dispatches on the clicked view's id, so subclasses
        // change behavior by overriding the two callbacks.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.toolbar_btn_back:
                        onBackButtonClick();
                        break;
                    case R.id.toolbar_btn_right:
                        onRightButtonClick();
                        break;
                }

            }
        };

        backButton = (ImageView) findViewById(R.id.toolbar_btn_back);
        rightButton = (ImageView) findViewById(R.id.toolbar_btn_right);
        // Either button may be absent from a layout, so each gets the listener only if found.
        if (backButton != null) {
            backButton.setOnClickListener(listener);
        }
        if (rightButton != null) {
            rightButton.setOnClickListener(listener);
        }
    }

    public void setToolbarTitle(String title) {
        // The lazy lookup lets callers set a title without calling initToolbar first; the toolbar
        // must contain a TextView with id toolbar_title.
        if (toolbar == null) {
            initToolbar();
        }
        TextView titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        titleView.setText(title);
    }


    @Override
    public void setTitle(int titleId) {
        // Resource titles go to the toolbar's own title view instead of the platform title, which
        // initToolbar blanks.
        setToolbarTitle(getResources().getString(titleId));
    }

    /**
     * 设置返回键
     *
     * @param drawableId 返回图片的资源id
     * @return toolbar
     */
    protected Toolbar showBackButton(int drawableId) {
        if (toolbar == null) {
            initToolbar();
        }
        ImageView backButton = (ImageView) toolbar.findViewById(R.id.toolbar_btn_back);
        backButton.setImageResource(drawableId);
        backButton.setVisibility(View.VISIBLE);
        return toolbar;
    }

    /**
     * 设置右按钮
     *
     * @param drawableId 按钮图标的资源id
     * @return toolbar
     */
    protected Toolbar showRightButton(int drawableId) {
        if (toolbar == null) {
            initToolbar();
        }
        ImageView rightButton = (ImageView) toolbar.findViewById(R.id.toolbar_btn_right);
        rightButton.setImageResource(drawableId);
        rightButton.setVisibility(View.VISIBLE);
        return toolbar;
    }

    protected void onBackButtonClick() {
        // Goes through the overridden finish, so the closing slide animation plays.
        finish();
    }

    /**
     * Empty by default; a screen that shows the right button overrides this.
     */
    protected void onRightButtonClick() {
    }

    protected Toolbar getToolbar() {
        if (toolbar==null){
            initToolbar();
        }
        return toolbar;
    }

    /**
     * 重写方法,加入切换动画
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Called right after starting so this slide pair applies to the transition;
        // startActivityForResult repeats it because it is a separate override.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * 重写方法,加入切换动画
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * 重写方法,加入切换动画
     */
    @Override
    public void finish() {
        super.finish();
        // The animation pairs are swapped relative to the start methods, so leaving slides the
        // other way.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and calls cancelRequest on each manager in the list; an empty
        // list does nothing.
        cancelRequests();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 取消所有管理器的请求
     */
    private void cancelRequests() {
        for (APIBaseManager manager : managers) {
            manager.cancelRequest();
        }
    }

    /**
     * EventBus消息通知
     *
     * @param event 各类通知事件
     */
    @Subscribe
    public void onEventMainThread(EventBusMessage event) {

    }

    /**
     * A notice for the screen in front (9: WeChat is missing), shown by the resumed screen only.
     */
    @Subscribe
    public void onEventMainThread(EventBusGlobalMessage event) {
        // Every registered screen receives the event, so this check lets only the one at RESUMED
        // show the toast and screens further back stay silent.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            ToastUtils.showToast(event.message);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause so MobclickAgent sees each visible period of the screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void showLoading(String message) {
        // A null or empty message falls back to the loading string resource.
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.loading);
        }
        // dismissLoading and then dismiss close the previous dialog both ways before the field is
        // overwritten, so only one loading dialog is tracked.
        dismissLoading();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = LoadingDialogFragment.newInstance(message);
        loadingDialog.show(getSupportFragmentManager(), "loading");
    }

    public void dismissLoading() {

        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }

    public void showAlert(String message, boolean hasCancel) {
        // A null or empty message shows nothing and leaves alertView as it was.
        if (!TextUtils.isEmpty(message)) {
            DialogUtils.iOSDialogBuilder builder = new DialogUtils.iOSDialogBuilder();
            builder.setTitle("提示")
                    .setMessage(message)
                    .setPositive(getString(R.string.ok), new DialogUtils.PositiveClickListener() {
                        @Override
                        public void onClick() {

                        }
                    });
            // Without hasCancel only the OK button is added; the cancel button gets a null
            // listener.
            if (hasCancel) {
                builder.setNegative(getString(R.string.cancel), null);
            }
            // Kept in the field so onKeyDown can find and close it.
            alertView = builder.create(this);
            alertView.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A held back key fires repeats with counts above 0; only the first press acts.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // An open alert consumes the back press and the screen stays.
            if (alertView != null && alertView.isShowing()) {
                alertView.dismiss();
                return true;
            }
            finish();
        }
        // Other keys and repeated back presses are reported unhandled, without calling
        // super.onKeyDown.
        return false;
    }




}
