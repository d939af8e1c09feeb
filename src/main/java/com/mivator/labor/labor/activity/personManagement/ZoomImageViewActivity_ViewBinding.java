/*
 * Binds ZoomImageViewActivity's pager field to the view with id zoom_image_view_page, searched
 * under the window's decor view by default. The lookup throws if the view is absent or not a
 * ViewPager. unbind clears the field once, and calling it again throws IllegalStateException.
 */
package com.mivator.labor.labor.activity.personManagement;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.R;

public class ZoomImageViewActivity_ViewBinding implements Unbinder {
  private ZoomImageViewActivity target;

  public ZoomImageViewActivity_ViewBinding(ZoomImageViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZoomImageViewActivity_ViewBinding(ZoomImageViewActivity target, View source) {
    this.target = target;

    target.mViewPage = Utils.findRequiredViewAsType(source, R.id.zoom_image_view_page, "field 'mViewPage'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ZoomImageViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPage = null;
  }
}
