package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * Stand-in for React Native's bridge: a map a native method fills and hands to JavaScript.
 */
public interface WritableMap {

    void putString(String key, String value);

    boolean hasKey(String name);

    String getString(String name);

    HashMap<String, Object> toHashMap();
}
