package com.umeng.socialize.utils;

/**
 * Stand-in for the Umeng share SDK (not served): the switch for the SDK's own logging.
 */
public class Log {

    public static boolean LOG = false;
}
