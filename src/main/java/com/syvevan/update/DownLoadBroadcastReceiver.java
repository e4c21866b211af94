/*
 * Receives broadcasts for the update package, but its empty onReceive does nothing with them.
 */
package com.syvevan.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownLoadBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
