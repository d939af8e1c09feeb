/*
 * Connects CheckInInfoActivity's two view fields to views in its layout and clears them again on
 * unbind.
 */
package com.mivator.labor.labor.activity.project;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.R;
import com.mivator.labor.common.view.TitleBarView;

public class CheckInInfoActivity_ViewBinding implements Unbinder {
  private CheckInInfoActivity target;

  public CheckInInfoActivity_ViewBinding(CheckInInfoActivity target) {
    // Looks views up under the window's decor view, so the content view must be set first, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public CheckInInfoActivity_ViewBinding(CheckInInfoActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, rather than leaving the field
    // null.
    target.listView = Utils.findRequiredViewAsType(source, R.id.checkIn_info_listView, "field 'listView'", ListView.class);
    target.checkInInfoTitleBar = Utils.findRequiredViewAsType(source, R.id.checkIn_info_titleBar, "field 'checkInInfoTitleBar'", TitleBarView.class);
  }

  @Override
  public void unbind() {
    CheckInInfoActivity target = this.target;
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.checkInInfoTitleBar = null;
  }
}
