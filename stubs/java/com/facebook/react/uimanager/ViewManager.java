package com.facebook.react.uimanager;

/**
 * Stand-in for React Native's bridge: the type of the native views a package offers. The app's
 * package offers none, so nothing more is needed here.
 */
public abstract class ViewManager {
}
