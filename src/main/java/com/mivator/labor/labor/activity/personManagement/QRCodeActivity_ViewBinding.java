/*
 * Attaches QRCodeActivity's four view fields (title bar, code image, type label and the tappable
 * type row) and detaches them on unbind. Lookups go by id under the window's decor view unless
 * another root is given. Each lookup throws if the id is missing or the view type does not match.
 */
package com.mivator.labor.labor.activity.personManagement;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivator.labor.R;
import com.mivator.labor.common.view.TitleBarView;

public class QRCodeActivity_ViewBinding implements Unbinder {
  private QRCodeActivity target;

  public QRCodeActivity_ViewBinding(QRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QRCodeActivity_ViewBinding(QRCodeActivity target, View source) {
    this.target = target;

    target.qrcodeTitleBar = Utils.findRequiredViewAsType(source, R.id.qrcode_titleBar, "field 'qrcodeTitleBar'", TitleBarView.class);
    target.qrCodeImage = Utils.findRequiredViewAsType(source, R.id.qrCode_image, "field 'qrCodeImage'", ImageView.class);
    target.qrcodeCheckInType = Utils.findRequiredViewAsType(source, R.id.qrcode_checkInType, "field 'qrcodeCheckInType'", TextView.class);
    target.qrcodeCheckInTypeRl = Utils.findRequiredViewAsType(source, R.id.qrcode_checkInType_rl, "field 'qrcodeCheckInTypeRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    QRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw rather than run again; the four fields are
    // then cleared so the activity keeps no views.
    this.target = null;

    target.qrcodeTitleBar = null;
    target.qrCodeImage = null;
    target.qrcodeCheckInType = null;
    target.qrcodeCheckInTypeRl = null;
  }
}
