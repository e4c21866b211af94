/*
 * Exposes a downloading method to JavaScript that passes an APK URL to UpdateDialog.goToDownload
 * together with the current activity.
 */
package com.syvevan.update;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.loveplusplus.update.UpdateDialog;

public class DownloadApk extends ReactContextBaseJavaModule {

    Activity myActivity;

    public DownloadApk(ReactApplicationContext reactContext) {
        super(reactContext);



    }

    @Override
    public String getName() {
        return "DownloadApk";
    }

    @ReactMethod
    public void downloading(String apkUrl, String newVersionCode) {

        // The activity is read on each call, so the download uses whichever activity is in front
        // when JavaScript calls.
        myActivity = getCurrentActivity();

        UpdateDialog.goToDownload(myActivity, apkUrl);
    }




}
