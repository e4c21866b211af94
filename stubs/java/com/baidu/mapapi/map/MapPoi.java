package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK (not served): a place of the map's own that the user tapped.
 * The stand-in draws no map, so it has no such places and never reports one.
 */
public class MapPoi {
}
