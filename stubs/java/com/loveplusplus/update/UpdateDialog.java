package com.loveplusplus.update;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Stand-in for the loveplusplus update library (not served): goToDownload downloads the new
 * package through Android's DownloadManager, into the public Download folder, with a notification
 * that stays when it is done.
 */
public class UpdateDialog {

    public static void goToDownload(Context context, String downloadUrl) {
        Uri uri = Uri.parse(downloadUrl);
        String fileName = uri.getLastPathSegment();
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        request.setMimeType("application/vnd.android.package-archive");
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }
}
