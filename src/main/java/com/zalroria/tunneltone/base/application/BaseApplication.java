/*
 * Holds the process-wide application object. onCreate stores it as the static instance, installs
 * the crash handler, initializes the map SDK, turns on library logging and registers the WeChat
 * and Sina Weibo keys. Any caller that reaches it through getInstance shares its in-memory
 * key/value cache and its enabled flag, and both last only as long as the process.
 */
package com.zalroria.tunneltone.base.application;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;

import com.zalroria.tunneltone.Util.CrashHandler;
import com.zalroria.tunneltone.base.interfaces.PropertyKeys;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;

import org.litepal.LitePalApplication;

public class BaseApplication extends LitePalApplication implements PropertyKeys {

    Context context;
    private HashMap<String, Object> dataMap = new HashMap<String, Object>();
    private static BaseApplication instance;

    boolean enabled = true;

    /**
     * Returns null until onCreate has run, because instance is assigned only there.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        CrashHandler.getInstance().init(this);
        //在使用SDK各组件之前初始化context信息
        SDKInitializer.initialize(this);
        Log.LOG = true;
        initPlatformConfig();
    }

    private void initPlatformConfig() {
        //微信
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        //新浪微博
        PlatformConfig.setSinaWeibo("YOUR_SINA_WEIBO_APP_KEY", "YOUR_SINA_WEIBO_APP_SECRET");
    }

    /**
     * 取缓存数据
     */
    public Object getCached(String key) {
        // Returns null both for an absent key and for a key stored with a null value, so callers
        // cannot tell the two apart.
        return dataMap.containsKey(key) ? dataMap.get(key) : null;
    }

    /**
     * 存入缓存
     */
    public void putCached(String key, Object value) {
        // Null or empty keys are dropped silently, so nothing is stored for them.
        if (!TextUtils.isEmpty(key))
            dataMap.put(key, value);
    }

    /**
     * 清除缓存
     */
    public void clearCached() {
        if (dataMap != null) {
            dataMap.clear();
        }
    }

    /**
     * 清除单个缓存
     */
    public void removeCached(String key) {
        if (dataMap != null) {
            dataMap.remove(key);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
