/*
 * Runs a face check-in screen: it samples camera preview frames, checks each for one well-placed
 * face, saves a cropped JPEG, uploads it and matches the uploaded image to a worker before moving
 * on to the next check-in page. onPreviewFrame posts at most one FaceThread per second to a
 * background HandlerThread. Once isDelay is set, FaceThread raises checkedFaceCount and appends
 * saved paths to mapList. When the count reaches one, the next frame uploads the newest file, and
 * requestFindFace and showIntentPopWindow decide where to go. Upload or match failures clear
 * mapList and reopen the camera through reStartCamera, and a handler message ends the screen after
 * five minutes.
 */
package com.mivator.labor.labor.activity.personManagement;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.mivator.labor.R;
import com.mivator.labor.common.CommonCode;
import com.mivator.labor.common.activity.BaseActivity;
import com.velravex.labor.net.base.util.CommonLogic;
import com.mivator.labor.common.utils.CameraUtils;
import com.mivator.labor.common.utils.FaceHelper;
import com.velravex.labor.okhttp.util.LogUtils;
import com.mivator.labor.common.utils.PhotoBitmapUtil;
import com.mivator.labor.common.utils.SmartSiteDensityUtil;
import com.mivator.labor.common.utils.SystemUtils;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.common.view.TitleBarView;
import com.mivator.labor.labor.view.personMangement.AutoFitTextureView;
import com.velravex.labor.net.bean.BannerBean;
import com.velravex.labor.net.bean.ProjectLocationInfo;
import com.velravex.labor.net.bean.WorkerBean;
import com.velravex.labor.net.callback.BannerListener;
import com.velravex.labor.net.callback.WorkerListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**人脸识别打卡扫描
 */
public class FaceCheckInScanActivity extends BaseActivity implements Camera.PreviewCallback {


    //相机对象
    private Camera mCamera;
    private AutoFitTextureView textureView;
    private TextView prompt;
    /**
     * Number of accepted face frames. FaceThread raises it, onPreviewFrame switches from detection
     * to upload once it is 1 or more, and reStartCamera or a frame without a valid face resets it
     * to 0.
     */
    private int checkedFaceCount = 0;
    private int index;
    /**
     * Paths of cropped face JPEGs saved by FaceThread. Only the last entry is uploaded, and each
     * upload or match failure clears the list before reopening the camera.
     */
    private ArrayList<String> mapList = new ArrayList<>();
    /**
     * Camera id in use, taken from the cameras list. FaceThread also reads it and treats id 0
     * differently for rotation and for the smallest allowed eye distance.
     */
    private int cameraPos;
    //人脸识别
    private FaceHelper mFaceHelper;
    private Handler mFaceHandle;
    private HandlerThread mFaceHandleThread;
    //是否匹配
    private boolean isVarified = false;
    private String projectCode;
    /**
     * Time of the last frame acted on in onPreviewFrame. Both the 1000 ms detection throttle and
     * the 600 ms upload throttle share it.
     */
    private long time;
    //相机启动后的延时是否结束
    private boolean isDelay = false;
    private Context mContext;
    private ArrayList<Integer> cameras;
    /**
     * Preview target. It is null until the TextureView reports its surface, and initCarema passes
     * it to setPreviewTexture as it stands.
     */
    private SurfaceTexture mSurface;
    /**
     * Check-in mode from the launching intent. Mode 6 turns on location tracking and a range
     * check, and modes 1, 2, 5 and 6 are the ones that continue after a face match.
     */
    private int deviceType;
    private String projectId;
    private LocationClient mLocationClient;
    /**
     * Latest fix written by the location listener. Both stay 0 until the first fix arrives, and
     * judgeIsInRange reads them.
     */
    private double latitude = 0, longitude = 0;
    int degrees = 0;
    /**
     * Display orientation computed by setCameraDisplayOrientation; FaceThread uses it to choose
     * the rotation applied to each frame bitmap.
     */
    private int mOrienta = 0;
    /**
     * While true, initCarema opens the camera but neither sets a preview size nor starts preview.
     */
    private boolean isFirst = true;
    TitleBarView faceCheckInTitleBar;
    private boolean xzzd = false;
    /**
     * Gate for upLoadFile: onPrepare clears it while a request is in flight, and the success,
     * exception and fail callbacks set it back.
     */
    private boolean getNetData_upLoadFile = true;
    /**
     * Attendance areas, each with centre coordinates and a radius, passed in by the caller and
     * forwarded to FaceCheckInActivity.
     */
    private ArrayList<ProjectLocationInfo> positionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_face_check_in_scan);
        ButterKnife.bind(this);
        initView();
        cameras = new ArrayList<>();
        getCameraInfo();
        //人脸检测工具类
        mFaceHelper = FaceHelper.getInstance();
        mFaceHelper.setZoom(1f);
        mFaceHelper.setRectFlagOffset(2f);
        // Face detection runs on this dedicated thread, so bitmap decoding and detection stay off
        // the thread that receives preview frames; onDestroy quits and joins it.
        mFaceHandleThread = new HandlerThread("face");
        mFaceHandleThread.start();
        mFaceHandle = new Handler(mFaceHandleThread.getLooper());
        // Request code 1 is matched in onRequestPermissionsResult, which reopens the camera once
        // access is granted.
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            //申请相机权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    1);
        }
        Intent intent = getIntent();
        projectCode = intent.getStringExtra("projectCode");
        deviceType = intent.getIntExtra("deviceType", 0);
        projectId = intent.getStringExtra("projectId");
        positionList = intent.getParcelableArrayListExtra("positionList");
        // Only mode 6 needs the device position, which judgeIsInRange checks before the QR page
        // opens.
        if (deviceType == 6) {
            //启动获取定位
            startLocation();
        }
    }


    /**
     * Starts a Baidu location client that reports once a second in bd09ll coordinates. The
     * listener only stores latitude and longitude, which judgeIsInRange later compares against
     * positionList; onDestroy stops the client.
     */
    public void startLocation() {
        //取得定位客户端对象
        mLocationClient = new LocationClient(getApplicationContext());
        //取得后选择绑定监听器
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        });
        LocationClientOption option = new LocationClientOption();
        //每秒更新一次当前位置
        option.setScanSpan(1000);
        //需要地址信息
        option.setIsNeedAddress(true);
        //设置定位模式为高精度模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置坐标系
        option.setCoorType("bd09ll");
        mLocationClient.setLocOption(option);
        //开启定位,后面获取地址信息回调到上述监听器中
        mLocationClient.start();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Camera selection starts from index 1 of the list built by getCameraInfo, or from the only
        // camera of a device that has one.
        cameraPos = cameras.size() > 1 ? cameras.get(1) : cameras.isEmpty() ? 0 : cameras.get(0);
        initCarema(cameraPos);
        //五分钟后提示休息并关闭页面
        if (handler != null) {
            // Message 0 finishes the screen after five minutes. Each onStart queues one more, and
            // the first to fire removes any others still pending.
            handler.sendEmptyMessageDelayed(0, 5 * 60 * 1000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart opens the camera again.
        stopCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {// If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Before the surface is available the next initCarema only opens the camera and
                // the call from onSurfaceTextureAvailable starts preview; once it is available,
                // preview starts here.
                isFirst = mSurface == null;
                cameraPos = cameras.size() > 1 ? cameras.get(1) : cameras.isEmpty() ? 0 : cameras.get(0);
                initCarema(cameraPos);
            } else {
                Toast.makeText(this, "CAMERA PERMISSION DENIED", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Releases the camera and clears isDelay, so a reopened camera must wait its 1300 ms again
     * before faces count. Nothing happens when no camera is open.
     */
    private void stopCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
            xzzd = false;
            isDelay = false;
        }
    }


    /**
     * The camera delivers frames here on the looper of the thread that opened it. Until a face is
     * accepted, at most one frame per second goes to FaceThread. After that, at most every 600 ms,
     * the newest saved file is uploaded once, or the camera restarts if nothing was saved.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (checkedFaceCount < 1) {
            if (data != null && data.length > 0 && System.currentTimeMillis() - time > 1000) {
                time = System.currentTimeMillis();
                // The frame array goes to the background thread together with the camera, so
                // FaceThread can read the preview size.
                mFaceHandle.post(new FaceThread(data, camera, ++index));
            }

            return;
        }
        if (data != null && data.length > 0 && System.currentTimeMillis() - time > 600) {
            time = System.currentTimeMillis();
            if (!isVarified) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        prompt.setText("   ");
                    }
                });
                LogUtils.e("mapList", mapList.toString());
                // If saving the crop failed, the count can already be raised while the list is
                // still empty; restarting sets the count back to 0 so detection starts over.
                if (mapList.size() > 0) {
                    upLoadFile(mapList.get(mapList.size() - 1));
                    isVarified = true;
                } else {
                    reStartCamera();
                }
            }
        }
    }

    /**
     * Resets the detection state and reopens the same camera. mapList is left as it is, so callers
     * that must drop old captures clear it first.
     */
    private void reStartCamera() {
        checkedFaceCount = 0;
        isVarified = false;
        stopCamera();
        initCarema(cameraPos);
    }

    private void initView() {
        textureView = (AutoFitTextureView) findViewById(R.id.mCamera);
        prompt = (TextView) findViewById(R.id.prompt);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                // Preview needs this texture, so the camera is reopened with it here; once isFirst
                // is false, this call also starts preview.
                mSurface = surfaceTexture;
                initCarema(cameraPos);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Returning false tells TextureView not to release the SurfaceTexture itself.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
    }

    //打开并配置相机
    private void initCarema(int cameraid) {
        // Any open camera is released first, because Camera.open fails while the same camera is
        // still held.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.setPreviewCallback(null);
            mCamera.release();//释放照相机
            mCamera = null;
        }
        // If open throws, mCamera stays null and the rest is skipped. If only setPreviewTexture
        // throws, the opened camera is still configured.
        try {
            mCamera = Camera.open(cameraid);
            mCamera.setPreviewTexture(mSurface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mCamera != null) {
            setCameraDisplayOrientation(this, cameraid, mCamera);
            mCamera.setPreviewCallback(this);
            Camera.Parameters parame = mCamera.getParameters();
            // Both checks run for every supported mode, so whichever of auto and
            // continuous-picture comes later in the list wins. For example, [auto,
            // continuous-picture] ends on continuous-picture, while [continuous-picture, auto]
            // ends on auto.
            for (String mode : parame.getSupportedFocusModes()) {
                if (mode.equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    parame.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
                if (mode.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    parame.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                }
            }
            mCamera.setParameters(parame);
            Camera.Parameters parameters = mCamera.getParameters();
            List<Camera.Size> mSupportPreviewSizes = parameters.getSupportedPreviewSizes();
            // The first call clears the flag without setting a preview size or starting preview; a
            // later call takes the else branch.
            if (isFirst) {
                isFirst = false;
                int j = 0;
                StringBuffer buffer = new StringBuffer();
                for (Camera.Size size : mSupportPreviewSizes) {
                    buffer.append(j + "=:");
                    buffer.append(size.width + "," + size.height);
                    buffer.append("  ");
                    j++;
                }
            } else {
                // CameraUtils picks the preview size from the supported sizes, measured against
                // the current width and height of the TextureView.
                Camera.Size mPreviewSize = CameraUtils.getCloselyPreSize(true, textureView.getWidth(), textureView.getHeight(), mSupportPreviewSizes);
                parameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
                mCamera.setParameters(parameters);
                mCamera.startPreview();
                // Frames arriving in the first 1300 ms after preview starts are still checked for
                // a face, but they are not counted or saved, because FaceThread checks isDelay.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1300);
                            isDelay = true;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * 根据的当前显示的角度，进行旋转
     *
     * @param mActivity
     * @param cameraId
     * @param mCamera
     */
    public void setCameraDisplayOrientation(Activity mActivity, int cameraId, Camera mCamera) {
        // Maps the camera image to the display: the screen rotation in degrees is combined with
        // the sensor mounting angle, and front cameras are inverted to undo mirroring. Example: a
        // front sensor at 270 with the screen at 0 gives (270+0)%360=270, then (360-270)%360=90. A
        // back sensor at 90 with the screen at 90 gives (90-90+360)%360=0.
        Camera.CameraInfo mCameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, mCameraInfo);
        int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
        int result = 0;
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (mCameraInfo.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (mCameraInfo.orientation - degrees + 360) % 360;
        }
        // Kept for FaceThread, which builds its frame rotation from this value.
        this.mOrienta = result;
        mCamera.setDisplayOrientation(result);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvents() {
        faceCheckInTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        faceCheckInTitleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles only between the first two camera ids. If cameraPos matches neither, the
                // camera stays stopped.
                if (cameras.size() > 1) {
                    stopCamera();
                    if (cameraPos == cameras.get(0)) {
                        cameraPos = cameras.get(1);
                        reStartCamera();
                    } else if (cameraPos == cameras.get(1)) {
                        cameraPos = cameras.get(0);
                        reStartCamera();
                    }
                } else {
                    ToastUtils.showShort(getApplicationContext(), "您的设备不支持切换摄像头");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Message 1 removes any pending five-minute timeout message.
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
        isFirst = true;
        if (mFaceHandleThread != null) {
            // quitSafely exists only from API 18; below that quit is used, so join cannot block.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mFaceHandleThread.quitSafely();
            } else {
                mFaceHandleThread.quit();
            }

            try {
                // Waits for the face thread to finish any queued frame before the camera is
                // released below.
                mFaceHandleThread.join();
                mFaceHandleThread = null;
                mFaceHandle = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (mLocationClient != null) {
            // Stops the location updates started for mode 6.
            mLocationClient.stop();
        }
        stopCamera();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back releases the camera before finishing and plays a custom exit animation in place
            // of the default back handling.
            stopCamera();
            finish();
            overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);

            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /***********************一下为人脸识别部分的处理***********************************/

    private class FaceThread implements Runnable {

        /**
         * Raw NV21 preview frame, dropped once the YuvImage wraps it.
         */
        private byte[] mData;
        private ByteArrayOutputStream mBitmapOutput;
        /**
         * Rotation fixed at construction from mOrienta, so each frame keeps the orientation in
         * force when it was posted.
         */
        private Matrix mMatrix;
        private Camera mtCamera;


        public FaceThread(byte[] data, Camera camera, int index) {

            this.mData = data;
            mBitmapOutput = new ByteArrayOutputStream();
            this.mMatrix = new Matrix();
            // A value of 90 or 270 maps to the opposite rotation, while 0 and 180 rotate by the
            // same angle; for example, mOrienta 90 rotates the frame bitmap by 270.
            switch (mOrienta) {
                case 90:
                    this.mMatrix.postRotate(270);
                    break;
                case 270:
                    this.mMatrix.postRotate(90);
                    break;
                default:
                    this.mMatrix.postRotate(mOrienta);
            }
            mtCamera = camera;
        }

        @Override
        public void run() {
            Bitmap mBitmap = null;
            try {
                long startTime = System.currentTimeMillis();
                // The preview size is read from the camera at run time to interpret the NV21
                // bytes.
                Camera.Parameters params = mtCamera.getParameters();
                //按照预览尺寸获得位图
                Camera.Size previewSize = params.getPreviewSize();
                //首先创建YuvImage图像
                YuvImage image = new YuvImage(mData, ImageFormat.NV21, previewSize.width, previewSize.height, null);
                mData = null;
                //对于NV21格式的图片进行压缩成为JPEG格式，压缩后写入mBitmapOutput中，目标矩形为frame 质量为100
                image.compressToJpeg(new Rect(0, 0, previewSize.width, previewSize.height), 100, mBitmapOutput);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decoding at half width and height in RGB_565 cuts memory and detection time; a
                // 1280x720 frame becomes 640x360.
                options.inSampleSize = 2;
                options.inPurgeable = true;
                options.inInputShareable = true;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                mBitmap = BitmapFactory.decodeByteArray(mBitmapOutput.toByteArray(), 0, mBitmapOutput.toByteArray().length, options);
                // A failed decode ends this frame without touching the prompt or the count.
                if (mBitmap == null) {
                    return;
                }
                mBitmapOutput.reset();
                //应用画布矩阵，重新产生位图
                mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), mMatrix, false);
                if (cameraPos == 0) {
                    mBitmap = PhotoBitmapUtil.rotaingImageView(180, mBitmap);
                }
                long time2 = System.currentTimeMillis();
                String str = "识别人脸前耗时时间：" + (time2 - startTime);
                FaceDetector.Face[] faces = null;
                faces = mFaceHelper.findFaces(mBitmap);
                str += ",==识别人脸时间:" + (System.currentTimeMillis() - time2) + ",mOrienta:" + mOrienta + ",w:" + mBitmap.getWidth() + ",h:" + mBitmap.getHeight() + ",degrees:" + degrees;
                // No result from findFaces leaves both the count and the prompt unchanged.
                if (faces == null || faces.length <= 0) {
                    return;
                }
                // Only the first face is checked. A null first entry counts as no face, which
                // resets the count and asks the user to face the camera.
                FaceDetector.Face face = faces[0];
                if (face == null) {
                    mBitmap.recycle();
                    //没有有效人脸，重置计数并提示对准
                    mBitmapOutput.close();
                    // Nulling both locals here keeps the finally block from recycling or closing
                    // them a second time.
                    mBitmapOutput = null;
                    checkedFaceCount = 0;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            prompt.setText("请将脸对准摄像头");
                        }
                    });
                    mBitmap = null;
                    return;
                }
                try {
                    String systemModel = SystemUtils.getSystemModel();
                    LogUtils.e(TAG, "systemModel:" + systemModel);
                    LogUtils.e("===", "mBitmap:" + mBitmap.getWidth() + "::" + mBitmap.getHeight());
                    float huawei = 0.41666666f;
                    float other = 0.19444445f;
                    // Eye distance bounds scale with bitmap width: at width 540 the largest
                    // allowed is 225 px and the smallest is 105 px. A wider gap means the face is
                    // too close, and a narrower one means it is too far.
                    int eyesDistance = (int) (mBitmap.getWidth() * huawei);
                    int smallEyesDistance = (int) (mBitmap.getWidth() * other);
                    if (cameraPos == 0) {
                        // Camera id 0 uses a much lower minimum; at width 540 that minimum is 5
                        // px.
                        smallEyesDistance = (int) (mBitmap.getWidth() * 0.009259259f);
                    }
                    LogUtils.e("===", "face.eyesDistance() :" + face.eyesDistance() + ":" + eyesDistance + ":" + smallEyesDistance);
                    if (face.eyesDistance() > eyesDistance) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                prompt.setText("请离远一点");
                            }
                        });
                        return;
                    } else if (face.eyesDistance() < smallEyesDistance) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                prompt.setText("请离近一点");
                            }
                        });
                        return;
                    }
                    // Midpoint between the eyes in bitmap pixels, used both for the placement
                    // window and as the crop anchor.
                    PointF faceMiddle = new PointF();
                    face.getMidPoint(faceMiddle);
                    LogUtils.e("=====", faceMiddle.x + "===" + faceMiddle.y);
                    LogUtils.e("=====", SmartSiteDensityUtil.dip2px(getBaseContext(), 50) + "===" + SmartSiteDensityUtil.dip2px(getBaseContext(), 465) + "===" + SmartSiteDensityUtil.dip2px(getBaseContext(), 40) + "===" + SmartSiteDensityUtil.dip2px(getBaseContext(), 600));
                    // The face midpoint must sit in this window or the count is reset; at 540x960
                    // the window is x 150 to 697 and y 210 to 900.
                    int xLeft = (int) (mBitmap.getWidth() * 0.2777778f);
                    int xRight = (int) (mBitmap.getWidth() * 1.2916666667f);
                    int yTop = (int) (mBitmap.getHeight() * 0.21875f);
                    int yBottom = (int) (mBitmap.getHeight() * 0.9375f);
                    LogUtils.e("===", "xLeft:" + xLeft + " xRight:" + xRight + " yTop:" + yTop + " yBottom：" + yBottom);
                    if (faceMiddle.x < xLeft || faceMiddle.x > xRight || faceMiddle.y < yTop || faceMiddle.y > yBottom) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                checkedFaceCount = 0;
                                prompt.setText("请对准摄像头");
                            }
                        });
                        return;
                    }
                    // Before the post-start delay ends, a correctly placed face only updates the
                    // prompt and is not counted.
                    if (isDelay) {
                        checkedFaceCount++;
                        //剪裁人脸识别图片,计算图像范围
                        int width = (int) (mBitmap.getWidth() * 0.787037f);
                        int height = (int) (mBitmap.getHeight() * 0.44270834f);
                        // The crop is moved inside the bitmap where the face sits near an edge.
                        int X = Math.min(Math.max(0, (int) (faceMiddle.x - mBitmap.getWidth() * 0.37037036f)), mBitmap.getWidth() - width);
                        int Y = Math.min(Math.max(0, (int) (faceMiddle.y - mBitmap.getHeight() * 0.20833333f)), mBitmap.getHeight() - height);

                        Bitmap faceBitmap = Bitmap.createBitmap(mBitmap, X, Y, width, height);
                        // The file name is the MD5 of the current time in milliseconds, stored
                        // under the app's photo cache path.
                        String filePath = CommonCode.PHOTO_CACHE_PATH + new CommonLogic().getMD5(String.valueOf(System.currentTimeMillis())) + ".jpg";
                        boolean saveSuc = PhotoBitmapUtil.saveBitmap2file(faceBitmap, filePath);
                        if (saveSuc) {
                            File file = new File(filePath);
                            int quality = 90;
                            // Re-encodes at quality 90, 85, 80 and so on until the file is under 2
                            // MiB; File.length is read again on each pass.
                            while (file.length() >= 2 * 1024 * 1024) {
                                PhotoBitmapUtil.saveBitmap2file(faceBitmap, filePath, quality);
                                quality -= 5;
                            }
                            // Only a successful save is recorded; onPreviewFrame uploads the last
                            // path in this list.
                            mapList.add(filePath);
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With the count at 0 the prompt asks the user to hold for 1 s; a
                            // positive count leaves the prompt as it is.
                            if (checkedFaceCount == 1 || checkedFaceCount > 0) {
                            } else {
                                prompt.setText("请保持 " + (1 - checkedFaceCount) + "s");
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every exit path, including the early returns, so each frame's bitmap and
                // stream are released.
                if (mBitmap != null) {
                    mBitmap.recycle();
                }
                if (mBitmapOutput != null) {
                    try {
                        mBitmapOutput.close();
                        mBitmapOutput = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    //上传文件
    private void upLoadFile(String filePath) {
        // Skips the call while an earlier upload is still pending.
        if (getNetData_upLoadFile) {
            File file = new File(filePath);
            mNetCommonManager.springUpload("1", file, 5000, 5000, new BannerListener() {

                @Override
                public void onSuccess(BannerBean bannerBean) {
                    getNetData_upLoadFile = true;
                    if (bannerBean.getData() != null && bannerBean.getData().size() > 0) {
                        // Only the first returned path is matched to a worker.
                        String path = bannerBean.getData().get(0).getPath();
                        requestFindFace(path);
                    } else {
                        // Failure drops all saved captures and restarts detection from a zero
                        // count.
                        ToastUtils.showShort(getApplicationContext(), "人脸图片上传失败");
                        mapList.clear();
                        reStartCamera();
                    }
                }

                @Override
                public void onPrepare(String msg) {
                    getNetData_upLoadFile = false;
                }

                @Override
                public void onException(Exception e) {
                    getNetData_upLoadFile = true;
                    ToastUtils.showShort(getApplicationContext(), "网络异常，图片上传失败");
                    mapList.clear();
                    reStartCamera();
                }

                @Override
                public void onFail(String msg) {
                    getNetData_upLoadFile = true;
                    ToastUtils.showShort(getApplicationContext(), "网络异常，图片上传失败");
                    mapList.clear();
                    reStartCamera();
                    closeDialog();
                }
            });
        }
    }


    //根据人脸图片地址识别工人
    private void requestFindFace(String faceUrl) {
        // The source type stored at login is sent with the match request; an empty string is sent
        // if none was saved.
        SharedPreferences loginInfoSP = getSharedPreferences("loginInfo", MODE_PRIVATE);
        String sourceType = loginInfoSP.getString("sourceType", "");
        mNetCompanyManager.findFace(projectCode, faceUrl, sourceType, 5000, 5000, new WorkerListener() {
            @Override
            public void onSuccess(WorkerBean workerBean) {
                if (workerBean.getData() != null) {
                    // Only these four modes continue to the next page. For any other mode the
                    // camera is not restarted and isVarified stays set, so no further upload
                    // happens on this screen.
                    if (deviceType == 1 || deviceType == 2 || deviceType == 5 || deviceType == 6) {
                        showIntentPopWindow(faceUrl, workerBean);
                    } else {
                        Toast.makeText(mContext, "请选择其他考勤方式", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ToastUtils.showShort(getApplicationContext(), workerBean.getMessage());
                    mapList.clear();
                    reStartCamera();
                }
            }

            @Override
            public void onPrepare(String msg) {
            }

            @Override
            public void onException(Exception e) {
                ToastUtils.showShort(getApplicationContext(), "网络异常，请稍后重试!");
                mapList.clear();
                reStartCamera();
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShort(getApplicationContext(), msg);
                mapList.clear();
                reStartCamera();
            }
        });
    }

    //检测前置后置设备
    private void getCameraInfo() {

        // 获取摄像头个数
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // Ids are collected in ascending order, once for each front or back camera, so index 1
        // used by onStart is the second id reported.
        int cameraCount = Camera.getNumberOfCameras();
        for (int i = 0; i < cameraCount; i++) {
            // 获取每个摄像头的信息
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {//代表前置摄像头
                cameras.add(i);
            }
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {   //代表后置摄像头
                cameras.add(i);
            }
        }

    }

    //定时器
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 is the five-minute timeout posted in onStart; message 1, sent from
            // onDestroy, cancels it.
            switch (msg.what) {
                case 0:
                    handler.removeMessages(0);
                    ToastUtils.showShort(activity, "请休息会再来");
                    finish();
                    break;
                case 1:
                    handler.removeMessages(0);

                    break;
            }
        }
    };

    //根据考勤方式跳转页面
    private void showIntentPopWindow(final String faceUrl, final WorkerBean faceInfo) {
        // Modes 2 and 6 open QRCodeActivity, mode 6 only after the location check. Modes 1 and 5
        // open FaceCheckInActivity and also pass the project code, mode and area list.
        if (deviceType == 2) {//如果二维码打卡则跳往二维码页面
            Intent intent = new Intent(FaceCheckInScanActivity.this, QRCodeActivity.class);
            intent.putExtra("faceInfo", faceInfo);
            intent.putExtra("projectId", projectId);
            intent.putExtra("path", faceUrl);
            startActivity(intent);

        } else if (deviceType == 6) {
            boolean isInRange = judgeIsInRange();
            if (isInRange) {
                Intent intent = new Intent(FaceCheckInScanActivity.this, QRCodeActivity.class);
                intent.putExtra("faceInfo", faceInfo);
                intent.putExtra("projectId", projectId);
                intent.putExtra("path", faceUrl);
                startActivity(intent);
            } else {
                Toast.makeText(mContext, "不在考勤范围内，请重试！", Toast.LENGTH_SHORT).show();
            }
        } else {//设备打卡并显示面板
            Intent intent = new Intent(FaceCheckInScanActivity.this, FaceCheckInActivity.class);
            intent.putExtra("faceInfo", faceInfo);
            intent.putExtra("projectCode", projectCode);
            intent.putExtra("deviceType", deviceType);
            intent.putExtra("projectId", projectId);
            intent.putExtra("path", faceUrl);
            intent.putParcelableArrayListExtra("positionList", positionList);
            startActivity(intent);

        }
        // The screen finishes in every branch, including when the location is out of range.
        finish();
    }

    /**
     * Returns true when the latest location lies strictly inside the radius of any listed area,
     * with DistanceUtil giving the distance in metres. A null or empty positionList gives false,
     * and before the first fix the point checked is 0,0.
     */
    private boolean judgeIsInRange() {
        boolean isInRange = false;
        if (positionList != null && positionList.size() > 0) {

            LatLng point = new LatLng(latitude, longitude);

            for (int i = 0; i < positionList.size(); i++) {
                LatLng point1 = new LatLng(positionList.get(i).getLat(), positionList.get(i).getLng());
                double distance = DistanceUtil.getDistance(point1, point);
                if (distance < positionList.get(i).getRadius()) {
                    isInRange = true;
                    break;
                }
            }
        }
        return isInRange;
    }


}
