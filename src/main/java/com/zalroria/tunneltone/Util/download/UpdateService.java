/*
 * Downloads an APK through the system DownloadManager in a short-lived IntentService that handles
 * start and stop intents on its worker thread. A start enqueues a request into the public
 * Downloads directory, saves the download id and target path in preferences, and reads the current
 * progress. onCreate registers a completion receiver and a content observer on the download table,
 * and onDestroy unregisters them; both re-read progress and post it to the handler. The static
 * helpers format byte counts and percentages, and classify download statuses.
 */
package com.zalroria.tunneltone.Util.download;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import cn.trinea.android.common.util.DownloadManagerPro;
import cn.trinea.android.common.util.PreferencesUtils;

import com.zalroria.tunneltone.Util.SystemUtils;
import com.zalroria.tunneltone.base.interfaces.PropertyKeys;

import java.io.File;
import java.text.DecimalFormat;

public class UpdateService extends IntentService implements PropertyKeys {

    public static final int MEGABYTE = 1024 * 1024;
    public static final int KILOBYTE = 1024;
    //用于格式化文件大小
    static final DecimalFormat sizeFormat = new DecimalFormat("0.##");

    private DownloadManager downloadManager;
    private DownloadManagerPro downloadManagerPro;
    private MyHandler handler;
    private DownloadChangeObserver changeObserver;
    private CompleteReceiver completeReceiver;

    // From Android 10 on, a download's public directory must be one of the standard ones.
    private String destinationDir = Environment.DIRECTORY_DOWNLOADS;
    private String fileName = "iParking.apk";
    private String downloadUrl = "";
    /**
     * Stays 0 until startDownload enqueues a request; the receivers below compare broadcasts
     * against this field.
     */
    private long downloadId = 0L;


    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if ("action_start_download".equals(action)) {

                // The URL comes only from the start intent; startDownload reads this field, so it
                // must be set before that call.
                downloadUrl = intent.getStringExtra("url");

                startDownload();
            } else if ("action_stop_download".equals(action)) {

                stopDownload();
            }
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The handler must exist before DownloadChangeObserver is built, because that constructor
        // passes it to ContentObserver. Created here, it binds to the main thread's looper.
        handler = new MyHandler();

        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        downloadManagerPro = new DownloadManagerPro(downloadManager);

        changeObserver = new DownloadChangeObserver();
        completeReceiver = new CompleteReceiver();

        registerReceiver(completeReceiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // The second argument, true, also reports changes to child URIs, so updates to any single
        // download row trigger onChange.
        getContentResolver().registerContentObserver(
                DownloadManagerPro.CONTENT_URI, true, changeObserver);
    }

    @Override
    public void onDestroy() {
        // Mirrors the two registrations in onCreate, so each instance unregisters exactly what it
        // registered.
        unregisterReceiver(completeReceiver);
        getContentResolver().unregisterContentObserver(changeObserver);
        super.onDestroy();
    }

    private void startDownload() {
        File destination = Environment.getExternalStoragePublicDirectory(destinationDir);

        if (!destination.exists() || !destination.isDirectory()) {
            // The public directory may not exist yet on a fresh device, so it is created before
            // the request points into it.
            destination.mkdirs();
        }
        // 创建下载请求
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setDestinationInExternalPublicDir(destinationDir, fileName);
        request.setTitle("下载隧e通");
        // Keeps the system notification visible while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 将下载请求加入下载队列，加入下载队列后会给该任务返回一个long型的id，
        // 通过该id可以取消任务，重启任务等等
        downloadId = downloadManager.enqueue(request);
        // DownloadCompleteReceiver installs it once the download is done, after this service has stopped.
        PreferencesUtils.putInt(this, "downloadId", (int) downloadId);
        // The absolute path is stored so DownloadCompleteReceiver can find the file without this
        // service.
        PreferencesUtils.putString(this, "downloadFilePath", new File(destination, fileName).getAbsolutePath());
        // Posts an initial progress snapshot right after enqueueing. Later snapshots come from the
        // observer and the receiver.
        updateProgress();
    }

    private void stopDownload() {
        // The service ends after each intent, so the id is read back from where startDownload kept it.
        downloadManager.remove(PreferencesUtils.getInt(this, "downloadId"));
    }

    public void updateProgress() {
        // 已下载字节数、总字节数、下载状态
        int[] bytesAndStatus = downloadManagerPro.getBytesAndStatus(downloadId);
        // The array holds bytes downloaded, total bytes and status, in that order. The status is
        // boxed into obj, where MyHandler casts it back to Integer.
        handler.sendMessage(handler.obtainMessage(0, bytesAndStatus[0], bytesAndStatus[1], bytesAndStatus[2]));
    }

    /**
     * Chooses the largest unit the size reaches. 1,572,864 gives "1.5M", 1,536 gives "1.5K", 500
     * gives "500B", and zero or negative gives "0M".
     */
    public static CharSequence formatSize(long size) {
        if (size <= 0) {
            return "0M";
        }
        if (size >= MEGABYTE) {
            return new StringBuilder(16).append(sizeFormat.format((double) size / MEGABYTE))
                    .append("M");
        }
        if (size >= KILOBYTE) {
            return new StringBuilder(16).append(sizeFormat.format((double) size / KILOBYTE))
                    .append("K");
        } else {
            return size + "B";
        }
    }

    public static String formatPercent(long progress, long max) {
        int percent = 0;
        if (progress > 0l && max > 0l) {
            if (progress > max) {
                percent = 100;
            } else {
                // The cast truncates rather than rounds, so progress 1 of 3 gives 33.33, then
                // "33%". Progress above max is capped at "100%", and a non-positive value in
                // either argument gives "0%".
                percent = (int) (((double) progress / max) * 100);
            }
        }
        return new StringBuilder(16).append(percent).append("%").toString();
    }

    public static boolean isActiveStatus(int status) {
        return status == DownloadManager.STATUS_RUNNING || status == DownloadManager.STATUS_PAUSED
                || status == DownloadManager.STATUS_PENDING;
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only what 0, as sent by updateProgress, is examined, and its obj carries the
            // download status.
            switch (msg.what) {
                case 0:
                    if (isActiveStatus((Integer) msg.obj)) {
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives every download-complete broadcast from the system and acts only on the id this
     * instance enqueued.
     */
    class CompleteReceiver extends BroadcastReceiver {

        /**
         * android.intent.action.DOWNLOAD_COMPLETE
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id == downloadId) {
                updateProgress();
                // The success check is needed because failed downloads also send the completion
                // broadcast.
                if (downloadManagerPro.getStatusById(downloadId) == DownloadManager.STATUS_SUCCESSFUL) {
                    // Builds the path from the storage root, the directory name and the file name,
                    // not from the path saved in preferences.
                    SystemUtils.installApk(context, Environment.getExternalStorageDirectory().getAbsolutePath()
                            + File.separator + destinationDir + File.separator + fileName);
                }
            }
        }
    }

    class DownloadChangeObserver extends ContentObserver {

        public DownloadChangeObserver() {
            // Passing the handler makes onChange run on the handler's thread rather than the
            // thread that made the change.
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            updateProgress();
        }
    }
}
