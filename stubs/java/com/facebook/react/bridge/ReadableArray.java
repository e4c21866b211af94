package com.facebook.react.bridge;

/**
 * Stand-in for React Native's bridge: a JavaScript array handed to a native method.
 */
public interface ReadableArray {

    int size();

    double getDouble(int index);

    String getString(int index);
}
