package com.facebook.react.bridge;

/**
 * Stand-in for React Native's bridge: makes the maps native methods hand to JavaScript.
 */
public class Arguments {

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
