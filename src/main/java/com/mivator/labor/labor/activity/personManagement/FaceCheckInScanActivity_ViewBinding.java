/*
 * Binds the scan check-in activity's single title bar field to its view by id, and clears it
 * again. The one-argument constructor searches the window's decor view, while the other searches
 * any given root. Both throw if the id is missing or the view is not a TitleBarView, and unbind
 * works once, then throws.
 */
package com.mivator.labor.labor.activity.personManagement;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.R;
import com.mivator.labor.common.view.TitleBarView;

public class FaceCheckInScanActivity_ViewBinding implements Unbinder {
  private FaceCheckInScanActivity target;

  public FaceCheckInScanActivity_ViewBinding(FaceCheckInScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FaceCheckInScanActivity_ViewBinding(FaceCheckInScanActivity target, View source) {
    this.target = target;

    target.faceCheckInTitleBar = Utils.findRequiredViewAsType(source, R.id.face_checkIn_titleBar, "field 'faceCheckInTitleBar'", TitleBarView.class);
  }

  @Override
  public void unbind() {
    FaceCheckInScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faceCheckInTitleBar = null;
  }
}
