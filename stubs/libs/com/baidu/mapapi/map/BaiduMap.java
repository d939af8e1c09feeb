// Plain stand-in for the Baidu map SDK (not on Maven Central), a renderer: the map of a TextureMapView; it keeps
// the overlays and status it is given, and a snapshot draws the view into a Bitmap.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final View view;
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private MapStatus mapStatus;

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    BaiduMap(View view) {
        this.view = view;
    }

    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    /**
     * Returns nothing here, unlike Baidu's, which returns the added Overlay.
     */
    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
        view.invalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.mapStatus;
        view.invalidate();
    }

    public void snapshot(SnapshotReadyCallback callback) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        callback.onSnapshotReady(bitmap);
    }
}
