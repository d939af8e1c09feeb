/*
 * Shows a check-in QR code built from the worker data, image path and project id passed in the
 * intent. initData asks the server to turn the image path into an id. Meanwhile, on first window
 * focus, a popup asks for start of work (type 1) or end of work (type 2). generateQRCode joins the
 * id card fields, a timestamp, the type, the image id and the project id, Base64-encodes them and
 * draws the code with the worker's head picture, loaded on a separate thread. A type chosen before
 * the id arrives is held in pendingType and drawn from the id callback.
 */
package com.mivator.labor.labor.activity.personManagement;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.sdk.android.ams.common.util.Base64Util;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.example.zxing.encoding.EncodingHandler;
import com.mivator.labor.R;
import com.mivator.labor.common.CommonCode;
import com.mivator.labor.common.activity.BaseActivity;
import com.mivator.labor.common.logic.GlideRoundTransform;
import com.mivator.labor.common.receiver.PushMessageReceiver;
import com.mivator.labor.common.utils.FileUtil;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.common.view.TitleBarView;
import com.mivator.labor.labor.view.personMangement.CustomPopWindow;
import com.velravex.labor.net.bean.WorkerBean;
import com.velravex.labor.net.callback.CommonStringListener;

import java.text.SimpleDateFormat;

public class QRCodeActivity extends BaseActivity {

  TitleBarView qrcodeTitleBar;
  ImageView qrCodeImage;
  TextView qrcodeCheckInType;
  RelativeLayout qrcodeCheckInTypeRl;
  /**
   * Id the server returns for path; generateQRCode checks it to decide between drawing now and
   * deferring.
   */
  private String mImageId;
  /** A type picked before the image id arrived, drawn once it does; 0 for none. */
  private int pendingType;
  private String path;
  private String projectId;
  /**
   * Holds the text for the current code: first the timestamp, then the joined fields, finally
   * their Base64 form, which the loading thread reads.
   */
  private String qrCodeText;
  private WorkerBean faceInfo;
  /**
   * Makes onWindowFocusChanged open the type picker only on the first gain of focus, not each time
   * the window comes back to the front.
   */
  private boolean isFirstOpen = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_qrcode);
    ButterKnife.bind(this);
    // Registers in a shared list kept by PushMessageReceiver; onDestroy takes it out again, so the
    // screen stays listed only while alive.
    PushMessageReceiver.activities.add(this);
  }

  @Override
  protected void initEvents() {
    qrcodeTitleBar.setLeftOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    // Tapping the type row reopens the picker so the user can switch type; each pick draws a fresh
    // code with a new timestamp.
    qrcodeCheckInTypeRl.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showChooseTypeWindow();
      }
    });
  }

  @Override
  protected void initData() {
    Intent intent = getIntent();
    faceInfo = intent.getParcelableExtra("faceInfo");
    path = intent.getStringExtra("path");
    projectId = intent.getStringExtra("projectId");
    // mImageId stays null until this request succeeds; a type picked before that is drawn once it
    // does, and no code is drawn without it.
    getIdFromImagePath();
  }

  private void getIdFromImagePath() {
    mNetCompanyManager.getIdFromImagePath(path, new CommonStringListener() {
      @Override
      public void onSuccess(String s) {
        closeDialog();
        mImageId = s;
        // Picks are only ever 1 or 2, so 0 means nothing was chosen yet and the popup's later
        // choice draws directly.
        if (pendingType != 0) {
          generateQRCode(pendingType);
        }
      }

      @Override
      public void onPrepare(String s) {
        showDialog();
      }

      // On exception or failure mImageId stays null, so picks from here on only store pendingType.
      @Override
      public void onException(Exception e) {
        closeDialog();
        ToastUtils.showShort(getApplicationContext(), "网络异常，请稍后重试!");
      }

      @Override
      public void onFail(String s) {
        closeDialog();
        ToastUtils.showShort(getApplicationContext(), s);
      }
    });
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    // Waiting for the first focus means the decor view that showAtLocation anchors to is already
    // attached.
    if (hasFocus && isFirstOpen) {
      isFirstOpen = false;
      showChooseTypeWindow();
    }
  }

  private void showChooseTypeWindow() {
    View contentView = LayoutInflater.from(this).inflate(R.layout.qrcode_checkin_popwindow_layout, null);
    //处理popWindow 显示内容
    final CustomPopWindow typePopWindow = new CustomPopWindow.PopupWindowBuilder(this)
            .setView(contentView)
            .setFocusable(true)
            .setOutsideTouchable(false)
            .enableBackgroundDark(true)
            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            .create();
    //显示PopupWindow
    typePopWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    // The buttons are looked up in the inflated popup view, not the activity, because they belong
    // to the popup layout.
    Button goWorkButton = (Button) contentView.findViewById(R.id.qrcode_checkin_popwindow_goWork);
    Button offWorkButton = (Button) contentView.findViewById(R.id.qrcode_checkin_popwindow_offWork);
    ImageView dismiss = (ImageView) contentView.findViewById(R.id.qrcode_checkin_popwindow_dismiss);

    goWorkButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Draws or defers the code for type 1 and sets the row label, then closes the popup only
        // if it is still showing.
        generateQRCode(1);
        qrcodeCheckInType.setText("上班考勤");
        if (typePopWindow != null && typePopWindow.getPopupWindow().isShowing()) {
          typePopWindow.dissmiss();
        }
      }
    });

    offWorkButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Same as the start-of-work button but with type 2 and its own label.
        generateQRCode(2);
        qrcodeCheckInType.setText("下班考勤");
        if (typePopWindow != null && typePopWindow.getPopupWindow().isShowing()) {
          typePopWindow.dissmiss();
        }

      }
    });

    dismiss.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (typePopWindow != null && typePopWindow.getPopupWindow().isShowing()) {
          typePopWindow.dissmiss();
        }
        // Closing the picker with the cross also ends the screen, so leaving without a choice
        // leaves the activity.
        QRCodeActivity.this.finish();
      }
    });
  }

  private void generateQRCode(int type) {
    // Without the image id the type is only remembered; the id callback calls back in with it, and
    // a later pick overwrites an earlier one.
    if (mImageId == null) {
      pendingType = type;
      return;
    }
    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
    qrCodeText = format.format(System.currentTimeMillis());
    // An id card type below 10 gets a leading zero, so 1 becomes 01 while 12 stays 12. The joined
    // text is type,number,14-digit time,0005,check-in type,image id,project id, for example
    // 01,<number>,<time>,0005,2,<id>,<project>.
    qrCodeText = (faceInfo.getData().getIdCardType() < 10 ? "0" + faceInfo.getData().getIdCardType() : faceInfo.getData().getIdCardType() + "") + "," +
            faceInfo.getData().getIdCardNumber() + "," +
            qrCodeText + "," +
            "0005" + "," +
            type + "," +
            mImageId + "," +
            projectId;

    // The code carries the Base64 of the text's default-charset bytes, not the plain comma list.
    qrCodeText = Base64Util.encode(qrCodeText.getBytes());


    // A missing, empty or blank head image falls back to the default picture.
    if (faceInfo.getData().getHeadImage() == null || TextUtils.isEmpty(faceInfo.getData().getHeadImage().trim())) {
      Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.default_head);
      Bitmap qCodeBitmap = EncodingHandler.createQRCode(qrCodeText, 500, 500, bitmap);
      qrCodeImage.setImageBitmap(qCodeBitmap);
    } else {
      // Glide's get() blocks until the picture loads, so the load runs on a new thread. The
      // finished code is posted back with runOnUiThread because views may only be touched on the
      // main thread.
      new Thread(new Runnable() {
        @Override
        public void run() {
          try {
            Bitmap head;
            try {
              // Loads photoHead plus the head image value, falling back to default_head on error,
              // and applies GlideRoundTransform with a centre crop at 32 by 32 pixels.
              final GlideDrawable drawable = Glide.with(QRCodeActivity.this).
                      load(getResources().getString(R.string.photoHead) + faceInfo.getData().getHeadImage()).error(R.mipmap.default_head).transform(new GlideRoundTransform(QRCodeActivity.this)).override(32, 32).centerCrop().into(32, 32).get();
              head = drawableToBitmap(drawable);
            } catch (Exception e) {
              // A head image that cannot be loaded falls back to the default picture as well.
              e.printStackTrace();
              head = BitmapFactory.decodeResource(getResources(), R.mipmap.default_head);
            }
            final Bitmap image = EncodingHandler.createQRCode(qrCodeText, 500, 500, head);
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                qrCodeImage.setImageBitmap(image);
              }
            });
          } catch (Exception e) {
            // If the code cannot be made, nothing is set, so the image view keeps the previous
            // code or stays empty.
            e.printStackTrace();
          }
        }
      }).start();
    }
  }

  /**
   * Renders a drawable into a new bitmap of its intrinsic size; here it converts the Glide result
   * before it goes into the code.
   */
  public static Bitmap drawableToBitmap(Drawable drawable) {
    // 取 drawable 的长宽
    int w = drawable.getIntrinsicWidth();
    int h = drawable.getIntrinsicHeight();
    // 取 drawable 的颜色格式
    Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
    // 建立对应 bitmap
    Bitmap bitmap = Bitmap.createBitmap(w, h, config);
    // 建立对应 bitmap 的画布
    Canvas canvas = new Canvas(bitmap);
    // Without these bounds the drawable would draw at whatever bounds it had instead of filling
    // the new bitmap.
    drawable.setBounds(0, 0, w, h);
    // 把 drawable 内容画到画布中
    drawable.draw(canvas);
    return bitmap;
  }

  @Override
  protected void onDestroy() {
    // Empties the folder at CommonCode.PHOTO_CACHE_PATH when the screen closes, then leaves the
    // shared activity list before the base class tears down.
    FileUtil.deleteFolderFile(CommonCode.PHOTO_CACHE_PATH, true);
    PushMessageReceiver.activities.remove(this);
    super.onDestroy();
  }
}
