package com.facebook.react.bridge;

/**
 * Stand-in for React Native's bridge: the JavaScript promise a native method settles.
 */
public interface Promise {

    void resolve(Object value);
}
