/*
 * Assigns each of SettingActivity's ten view fields by looking up its id in a root view, and
 * clears them all again on unbind. The one-argument constructor searches the activity's decor
 * view, so it works only after setContentView.
 */
package com.mivator.labor.common.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.R;
import com.mivator.labor.common.view.TitleBarView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup uses findRequiredViewAsType, which throws if the id is missing or the view is of
   * another class; the description string names the field in that error message.
   */
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.loginOutBtn = Utils.findRequiredViewAsType(source, R.id.login_out_btn, "field 'loginOutBtn'", Button.class);
    target.clear = Utils.findRequiredViewAsType(source, R.id.set_clear, "field 'clear'", TextView.class);
    target.settingTitleBar = Utils.findRequiredViewAsType(source, R.id.setting_titleBar, "field 'settingTitleBar'", TitleBarView.class);
    target.setSize = Utils.findRequiredViewAsType(source, R.id.set_size, "field 'setSize'", TextView.class);
    target.aboutUs = Utils.findRequiredViewAsType(source, R.id.set_about_this_app_layout, "field 'aboutUs'", RelativeLayout.class);
    target.checkVersion = Utils.findRequiredViewAsType(source, R.id.discover_new_version_layout, "field 'checkVersion'", RelativeLayout.class);
    target.userPolicy = Utils.findRequiredViewAsType(source, R.id.user_policy_layout, "field 'userPolicy'", RelativeLayout.class);
    target.userPrivate = Utils.findRequiredViewAsType(source, R.id.user_private_layout, "field 'userPrivate'", RelativeLayout.class);
    target.showVersionNumber = Utils.findRequiredViewAsType(source, R.id.set_about_this_app_version, "field 'showVersionNumber'", TextView.class);
    target.enjoy = Utils.findRequiredViewAsType(source, R.id.set_enjoy_to_friend, "field 'enjoy'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginOutBtn = null;
    target.clear = null;
    target.settingTitleBar = null;
    target.setSize = null;
    target.aboutUs = null;
    target.checkVersion = null;
    target.userPolicy = null;
    target.userPrivate = null;
    target.showVersionNumber = null;
    target.enjoy = null;
  }
}
