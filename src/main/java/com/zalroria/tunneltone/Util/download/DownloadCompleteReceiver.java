/*
 * Installs the downloaded APK when the system broadcasts a finished download whose id matches the
 * one UpdateService saved in preferences, using the file path saved with it. This lets
 * installation happen after that service has already ended.
 */
package com.zalroria.tunneltone.Util.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.trinea.android.common.util.PreferencesUtils;

import com.zalroria.tunneltone.Util.SystemUtils;
import com.zalroria.tunneltone.base.interfaces.PropertyKeys;

public class DownloadCompleteReceiver extends BroadcastReceiver implements PropertyKeys {

    @Override
    public void onReceive(Context context, Intent intent) {
        int downloadId = PreferencesUtils.getInt(context, "downloadId");
        String filePath = PreferencesUtils.getString(context, "downloadFilePath");

        // The extra defaults to -1 when absent. The stored id was narrowed to int when saved, so
        // it is widened back here before comparing.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (id == downloadId) {
            SystemUtils.installApk(context, filePath);
        }
    }

}
