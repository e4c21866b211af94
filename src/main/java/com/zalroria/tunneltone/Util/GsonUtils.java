/*
 * Hands out one shared Gson, created on the first getGson call through the holder class's lazy
 * initialization.
 */
package com.zalroria.tunneltone.Util;

import com.google.gson.Gson;

public class GsonUtils {

    private static class GsonHolder {
        private static final Gson gson = new Gson();
    }

    public static Gson getGson() {
        return GsonHolder.gson;
    }

}
