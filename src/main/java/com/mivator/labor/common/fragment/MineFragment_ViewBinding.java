/*
 * Connects MineFragment's seven view fields to views of the inflated layout by resource id, and
 * sets them back to null on unbind.
 */
package com.mivator.labor.common.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.mivator.labor.R;

/**
 * Each MineFragment.onCreateView makes a new instance of this class through ButterKnife.bind.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when no view has this id or the view is of another type,
    // naming the field in its message.
    target.headImage = Utils.findRequiredViewAsType(source, R.id.fragment_mine_headImage, "field 'headImage'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.fragment_mine_name, "field 'name'", TextView.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.fragment_mine_tel, "field 'tel'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.fragment_mine_company, "field 'company'", TextView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.fragment_mine_setting, "field 'setting'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.mine_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.companyStateRl = Utils.findRequiredViewAsType(source, R.id.fragment_mine_companyStateRl, "field 'companyStateRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // unbind works once per binding; a second call fails here because the first one cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImage = null;
    target.name = null;
    target.tel = null;
    target.company = null;
    target.setting = null;
    target.refreshLayout = null;
    target.companyStateRl = null;
  }
}
