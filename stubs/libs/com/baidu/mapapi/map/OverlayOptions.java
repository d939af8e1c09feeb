// Plain stand-in for the Baidu map SDK (not on Maven Central), a renderer: the options of one overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
