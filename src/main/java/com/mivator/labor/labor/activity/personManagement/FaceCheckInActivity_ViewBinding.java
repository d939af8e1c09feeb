/*
 * Connects the face check-in screen's fields to views in its layout and releases them again. The
 * constructor looks up ten views by id, casts each one to its field's type and stores it on the
 * activity. unbind later nulls those same fields and the held activity. It may run only once,
 * since a second call finds no activity and throws.
 */
package com.mivator.labor.labor.activity.personManagement;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.mivator.labor.R;
import com.mivator.labor.common.view.TitleBarView;

public class FaceCheckInActivity_ViewBinding implements Unbinder {
  private FaceCheckInActivity target;

  /**
   * Uses the activity's decor view as the search root, so every id must exist somewhere in the
   * window's content before binding.
   */
  public FaceCheckInActivity_ViewBinding(FaceCheckInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing or the view has another type; the quoted field text
   * names the field in that error. A throw partway through leaves the earlier fields already set.
   */
  public FaceCheckInActivity_ViewBinding(FaceCheckInActivity target, View source) {
    this.target = target;

    target.headImage = Utils.findRequiredViewAsType(source, R.id.face_check_headImage, "field 'headImage'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.face_check_name, "field 'name'", TextView.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.face_check_idCard, "field 'idCard'", TextView.class);
    target.goWork = Utils.findRequiredViewAsType(source, R.id.face_check_goWork, "field 'goWork'", Button.class);
    target.offWork = Utils.findRequiredViewAsType(source, R.id.face_check_offWork, "field 'offWork'", Button.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.face_check_mapView, "field 'mapView'", TextureMapView.class);
    target.locationTextView = Utils.findRequiredViewAsType(source, R.id.face_check_location, "field 'locationTextView'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.face_check_refresh, "field 'refresh'", ImageView.class);
    target.again = Utils.findRequiredViewAsType(source, R.id.face_check_again, "field 'again'", Button.class);
    target.faceCheckInTitleBar = Utils.findRequiredViewAsType(source, R.id.face_checkIn_titleBar, "field 'faceCheckInTitleBar'", TitleBarView.class);
  }

  @Override
  public void unbind() {
    FaceCheckInActivity target = this.target;
    // Clearing this.target before the fields makes the binding one-shot: a repeat call sees null
    // and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references to the layout's views, the map view
    // included.
    target.headImage = null;
    target.name = null;
    target.idCard = null;
    target.goWork = null;
    target.offWork = null;
    target.mapView = null;
    target.locationTextView = null;
    target.refresh = null;
    target.again = null;
    target.faceCheckInTitleBar = null;
  }
}
