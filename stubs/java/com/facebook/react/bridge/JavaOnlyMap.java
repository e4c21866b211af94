package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * Stand-in for React Native's bridge: a WritableMap held in Java, as the host reads it.
 */
public class JavaOnlyMap implements WritableMap {

    private final HashMap<String, Object> backingMap = new HashMap<>();

    @Override
    public void putString(String key, String value) {
        backingMap.put(key, value);
    }

    @Override
    public boolean hasKey(String name) {
        return backingMap.containsKey(name);
    }

    @Override
    public String getString(String name) {
        return (String) backingMap.get(name);
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(backingMap);
    }

    @Override
    public String toString() {
        return backingMap.toString();
    }
}
