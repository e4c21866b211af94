package com.mirolio.qingdao.activity;

import android.content.Context;

/**
 * Finds a resource of the plug-in by type ("id", "layout", ...) and name, in the host app's
 * resources. 0 when there is none.
 */
public class ResourceLookup {

	public static int getResourceId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getIdentifier(Context context, String type, String name) {
		return getResourceId(context, type, name);
	}
}
