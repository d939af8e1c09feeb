// Plain stand-in for the Baidu map SDK (not on Maven Central), a renderer: a change of the map's status.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus mapStatus;

    MapStatusUpdate(MapStatus mapStatus) {
        this.mapStatus = mapStatus;
    }
}
