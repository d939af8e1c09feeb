/*
 * Face-based attendance screen: it shows the recognized worker, tracks the device on a map against
 * the project's allowed circles, and records a start or end of work. initData reads the worker and
 * photo path, derives the zoom from the largest circle radius and starts location updates, and
 * every location fix redraws the map. A clock button checks the circles and asks for confirmation
 * when the device is outside all of them. It then snapshots the map, uploads the image, and sends
 * the check-in with the returned path, the position, the photo and the clock type. Latitude,
 * longitude and address are shared state, written by each fix and read by these steps.
 */
package com.mivator.labor.labor.activity.personManagement;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bumptech.glide.Glide;
import com.mivator.labor.R;
import com.mivator.labor.common.CommonCode;
import com.mivator.labor.common.activity.BaseActivity;
import com.mivator.labor.common.logic.GlideCircleTransform;
import com.mivator.labor.common.utils.FileUtil;
import com.velravex.labor.okhttp.util.LogUtils;
import com.mivator.labor.common.utils.PhotoBitmapUtil;
import com.mivator.labor.common.utils.ToastUtils;
import com.mivator.labor.common.view.TitleBarView;
import com.mivator.labor.labor.activity.project.CheckInInfoActivity;
import com.mivator.labor.labor.view.personMangement.CustomPopWindow;
import com.mivator.labor.standard.util.IdCardNumberUtil;
import com.velravex.labor.net.bean.BannerBean;
import com.velravex.labor.net.bean.BannerInfo;
import com.velravex.labor.net.bean.ProjectLocationInfo;
import com.velravex.labor.net.bean.WorkerBean;
import com.velravex.labor.net.bean.WorkerInfo;
import com.velravex.labor.net.callback.BannerListener;
import com.velravex.labor.net.callback.CommonBooleanListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Registers itself as the location listener in getLocation and unregisters in onDestroy.
 */
public class FaceCheckInActivity extends BaseActivity implements BDLocationListener {
	TitleBarView faceCheckInTitleBar;
	ImageView headImage;
	TextView name;
	TextView idCard;
	TextureMapView mapView;
	Button goWork;
	Button offWork;
	ImageView refresh;
	TextView locationTextView;
	Button again;
	
	private BaiduMap baiduMap;
	/**
	 * 人脸信息
	 */
	private WorkerBean faceInfo;
	/**
	 * 人脸照片路径
	 */
	private String path;
	/**
	 * 纬度
	 */
	private double latitude = 0;
	/**
	 * 经度
	 */
	private double longitude = 0;
	/**
	 * Address text from the latest fix. Like latitude and longitude, each fix overwrites it, and
	 * requestCheckIn sends whatever value is current at that moment.
	 */
	private String addr;
	/**
	 * Path of the last start-of-work map snapshot. It is built from the cache path plus the
	 * current milliseconds, so each snapshot gets a fresh file name.
	 */
	private String shotName;
	/**
	 * 百度地图定位服务
	 */
	private LocationClient mLocationClient;
	/**
	 * 是否第一次定位
	 */
	private boolean isFirst = true;
	/**
	 * Request code matched in onActivityResult.
	 */
	private static final int TAKE_PHOTO = 101;
	private String projectCode;
	private String projectId;
	/**
	 * Read from the intent, with -1 when absent. It is copied into source and passed back
	 * unchanged when the scan screen is restarted.
	 */
	private int deviceType;
	/**
	 * 数据来源
	 */
	private int source;
	/**
	 * 地图放大比例
	 */
	private float zoom = 13;
	/**
	 * Allowed check-in circles from the intent. When null or empty, no circle is drawn,
	 * judgeIsInRange returns false and the zoom falls back to 21.
	 */
	private ArrayList<ProjectLocationInfo> positionList;
	/**
	 * Cleared in onPrepare and set again in each other callback. While it is false, upLoadFile
	 * does nothing, so a second tap during an upload is ignored.
	 */
	private boolean getNetData_upLoadFile = true;
	/**
	 * Same guard for the check-in request: requestCheckIn sends nothing between onPrepare and the
	 * request's result.
	 */
	private boolean isGetNetDataIng_restRecord = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_face_check_in);
		ButterKnife.bind(this);
		// The map must be taken after binding, because mapView is null before ButterKnife.bind.
		baiduMap = mapView.getMap();
		projectCode = getIntent().getStringExtra("projectCode");
		deviceType = getIntent().getIntExtra("deviceType", -1);
		// source keeps the intent's device type for the request. The String deviceType later
		// passed through upLoadFile instead carries the clock type "3" or "4".
		source = deviceType;
		projectId = getIntent().getStringExtra("projectId");
		positionList = getIntent().getParcelableArrayListExtra("positionList");
	}
	
	@Override
	protected void initEvents() {
		faceCheckInTitleBar.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-centers on the latest fix at the zoom from initData. The location callback
				// moves the camera only on the first fix, so this button is the way back to the
				// device.
				LatLng latLng = new LatLng(latitude, longitude);
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
						.target(latLng)
						.zoom(zoom)
						.build());
				baiduMap.setMapStatus(mapStatusUpdate);
			}
		});
		
		goWork.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Inside any circle the snapshot is taken at once. Outside all circles a popup
				// asks first, and only its continue button takes the snapshot.
				if(judgeIsInRange()){
					// The snapshot arrives asynchronously. The bitmap is written to the cache
					// folder before uploading, and "3" marks the start of work.
					baiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
						@Override
						public void onSnapshotReady(Bitmap bitmap) {
							shotName = CommonCode.MAP_SHOT_CACHE_PATH + "mapShot" + System.currentTimeMillis() + ".jpg";
							PhotoBitmapUtil.saveBitmap2file(bitmap, shotName);
							upLoadFile(shotName, "3");
						}
					});
				}else{
					View popView = LayoutInflater.from(FaceCheckInActivity.this).inflate(R.layout.check_in_tip_pop_layout, null);
					CustomPopWindow checkInTipPopWindow = new CustomPopWindow.PopupWindowBuilder(FaceCheckInActivity.this)
							.setView(popView)
							.setFocusable(true)
							.setOutsideTouchable(false)
							.enableBackgroundDark(true)
							.create()
							.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
					//继续考勤
					popView.findViewById(R.id.check_in_continue).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							baiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
								@Override
								public void onSnapshotReady(Bitmap bitmap) {
									shotName = CommonCode.MAP_SHOT_CACHE_PATH + "mapShot" + System.currentTimeMillis() + ".jpg";
									PhotoBitmapUtil.saveBitmap2file(bitmap, shotName);
									upLoadFile(shotName, "3");
									// The popup stays open until the snapshot callback has saved
									// the image and started the upload.
									checkInTipPopWindow.dissmiss();
								}
							});
						}
					});
					//取消
					popView.findViewById(R.id.check_in_cancel).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							checkInTipPopWindow.dissmiss();
						}
					});
				}
			}
		});
		
		offWork.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same flow as the start button, with "4" marking the end of work and the snapshot
				// path held in a local variable.
				if(judgeIsInRange()){
					baiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
						@Override
						public void onSnapshotReady(Bitmap bitmap) {
							String mapPath = CommonCode.MAP_SHOT_CACHE_PATH + "mapShot" + System.currentTimeMillis() + ".jpg";
							PhotoBitmapUtil.saveBitmap2file(bitmap, mapPath);
							upLoadFile(mapPath, "4");
						}
					});
				}else{
					View popView = LayoutInflater.from(FaceCheckInActivity.this).inflate(R.layout.check_in_tip_pop_layout, null);
					CustomPopWindow checkInTipPopWindow = new CustomPopWindow.PopupWindowBuilder(FaceCheckInActivity.this)
							.setView(popView)
							.setFocusable(true)
							.setOutsideTouchable(false)
							.enableBackgroundDark(true)
							.create()
							.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
					//继续考勤
					popView.findViewById(R.id.check_in_continue).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							baiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
								@Override
								public void onSnapshotReady(Bitmap bitmap) {
									String shotName = CommonCode.MAP_SHOT_CACHE_PATH + "mapShot" + System.currentTimeMillis() + ".jpg";
									PhotoBitmapUtil.saveBitmap2file(bitmap, shotName);
									upLoadFile(shotName, "4");
									checkInTipPopWindow.dissmiss();
								}
							});
						}
					});
					//取消
					popView.findViewById(R.id.check_in_cancel).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							checkInTipPopWindow.dissmiss();
						}
					});
				}
			}
		});
		
		again.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Restarts the scan screen with the same project extras and closes this one, so a
				// fresh face capture replaces the current worker.
				Intent intent = new Intent(FaceCheckInActivity.this,FaceCheckInScanActivity.class);
				intent.putExtra("projectCode",projectCode);
				intent.putExtra("deviceType",deviceType);
				intent.putExtra("projectId",projectId);
				intent.putParcelableArrayListExtra("positionList",positionList);
				startActivity(intent);
				finish();
			}
		});
	}
	
	/**
	 * 上传地图快照图 3:上班快照地址 4:下班快照地址
	 */
	private void upLoadFile(String path, final String deviceType) {
		// The String parameter deviceType is the clock type and hides the int field of the same
		// name inside this method.
		File file = new File(path);
		if(getNetData_upLoadFile){
			// On success, the first entry of the returned data supplies the server path of the map
			// image, and the check-in request is sent with that path.
			mNetCommonManager.springUpload("1", file, 5000, 5000, new BannerListener() {
				
				@Override
				public void onSuccess(BannerBean resultInfo) {
					getNetData_upLoadFile = true;
					//当图片返回成功时进行人脸考勤操作
					BannerInfo bannerInfo = resultInfo.getData().get(0);
					String mapPath = bannerInfo.getPath();
					requestCheckIn(mapPath, deviceType);
				}
				
				@Override
				public void onPrepare(String message) {
					getNetData_upLoadFile = false;
				}
				
				@Override
				public void onException(Exception e) {
					getNetData_upLoadFile = true;
					closeDialog();
					ToastUtils.showShort(getApplicationContext(), "网络异常，照片上传失败");
				}
				
				@Override
				public void onFail(String faultMessage) {
					getNetData_upLoadFile = true;
					ToastUtils.showShort(getApplicationContext(), "网络异常，照片上传失败");
				}
			});
		}
	}
	
	private void requestCheckIn(String mapPath, String deviceType) {
		// Fills in place the worker record that came with the face result. It adds the latest
		// position and address, the local photo path, the uploaded map path, the clock type and
		// the source.
		WorkerInfo workerInfo = faceInfo.getData();
		workerInfo.setLat(latitude);
		workerInfo.setLng(longitude);
		workerInfo.setPhoto(path);
		workerInfo.setMap(mapPath);
		workerInfo.setAddress(addr);
		workerInfo.setDeviceType(deviceType);
		workerInfo.setSource(String.valueOf(source));
		// If the previous check-in is still between onPrepare and its result, this call returns
		// without sending anything.
		if(isGetNetDataIng_restRecord){
			mNetCompanyManager.deviceRestRecord(projectCode, workerInfo, 5000, 5000, new CommonBooleanListener() {
				@Override
				public void onSuccess() {
					isGetNetDataIng_restRecord = true;
					ToastUtils.showShort(getApplicationContext(), "人脸考勤成功");
					Intent intent = new Intent(FaceCheckInActivity.this,CheckInInfoActivity.class);
					// The current time is passed as the record date, along with the worker's id
					// card number and type and the project code, to the record screen.
					long time = System.currentTimeMillis();
					intent.putExtra("date",time);
					intent.putExtra("idCardNumber", faceInfo.getData().getIdCardNumber());
					intent.putExtra("idCardType", faceInfo.getData().getIdCardType());
					intent.putExtra("projectCode",projectCode);
					startActivity(intent);
					// The photo cache folder is passed to deleteFolderFile after success, failure
					// and exception alike, so no attempt leaves the cached photos behind.
					FileUtil.deleteFolderFile(CommonCode.PHOTO_CACHE_PATH, true);
					finish();
				}
				
				@Override
				public void onPrepare(String message) {
					isGetNetDataIng_restRecord = false;
				}
				
				@Override
				public void onException(Exception e) {
					isGetNetDataIng_restRecord = true;
					closeDialog();
					FileUtil.deleteFolderFile(CommonCode.PHOTO_CACHE_PATH, true);
				}
				
				@Override
				public void onFail(String faultMessage) {
					isGetNetDataIng_restRecord = true;
					ToastUtils.showShort(getApplicationContext(), "人脸考勤失败");
					FileUtil.deleteFolderFile(CommonCode.PHOTO_CACHE_PATH, true);
				}
			});
		}
	}
	
	@Override
	protected void initData() {
		Intent intent = getIntent();
		// faceInfo must be present in the intent, because its data is read right away here and
		// again in requestCheckIn.
		faceInfo = intent.getParcelableExtra("faceInfo");
		path = intent.getStringExtra("path");
		name.setText(faceInfo.getData().getWorkerName());
		IdCardNumberUtil.setIdCardNumber(faceInfo.getData().getIdCardNumber(), idCard);
		// The image address is the photoHead string resource followed by the worker's head image
		// name. If loading fails, the default head image is shown.
		Glide.with(this)
				.load(getResources().getString(R.string.photoHead) + faceInfo.getData().getHeadImage())
				.error(R.mipmap.default_head)
				.transform(new GlideCircleTransform(this))
				.into(headImage);
		
		
		// Takes the largest radius of all circles, with ties handled by <=. For example, radii 50
		// and 200 give 200 and zoom 16. With no circles the radius stays 0 and the zoom is 21.
		int radius = 0;
		if(positionList!=null&&positionList.size()>0){
			for(int i=0;i<positionList.size();i++){
				int tempRadius = positionList.get(i).getRadius();
				if(radius<=tempRadius){
					radius = tempRadius;
				}
			}
		}
		zoom = getZoomLevel(radius);
		
		// Location starts only after the zoom is set, because the first fix centers the camera at
		// that zoom.
		getLocation();
	}
	
	public void getLocation() {
		// A new client is made on each call. Registering this activity routes every result to
		// onReceiveLocation, requested every 1000 ms with an address and bd09ll coordinates.
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		//请求时间间隔
		option.setScanSpan(1000);
		option.setIsNeedAddress(true);
		//高精度
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		//返回的定位结果是百度经纬度
		option.setCoorType("bd09ll");
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		// Each fix overwrites the shared position and address read by judgeIsInRange and
		// requestCheckIn.
		addr = location.getAddrStr();
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		LogUtils.e(TAG, "latitude:" + latitude);
		LogUtils.e(TAG, "longitude:" + longitude);
		LogUtils.e(TAG, addr);
		locationTextView.setText(addr);
		// Clearing first removes the previous fix's overlays, so every overlay is redrawn. Each
		// allowed position gets a red marker and a filled circle of its radius, then a blue marker
		// is added for the device.
		baiduMap.clear();
		//定位点视觉效果
		if(positionList!=null&&positionList.size()>0){
			for(int i=0;i<positionList.size();i++){
				LatLng latLng = new LatLng(positionList.get(i).getLat(),positionList.get(i).getLng());
				BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.red_location);
				OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
				baiduMap.addOverlay(option);
				
				OverlayOptions circleOption = new CircleOptions()
						.fillColor(0x30DF443B)
						.center(latLng)
						.radius(positionList.get(i).getRadius());
				baiduMap.addOverlay(circleOption);
			}
		}
		LatLng latLng = new LatLng(latitude, longitude);
		BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.blue_location);
		OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
		baiduMap.addOverlay(option);
		
		// Only the first fix moves the camera, and later fixes leave it where it is.
		if (isFirst) {
			//这里控制比例尺放大或缩小
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
					.target(latLng)
					.zoom(zoom)
					.build());
			baiduMap.setMapStatus(mapStatusUpdate);
			isFirst = false;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case TAKE_PHOTO:
				if (resultCode == RESULT_OK) {
					// On a successful TAKE_PHOTO result, a local broadcast with this action goes
					// out before the dialog and this screen close.
					Intent intent = new Intent("com.mivator.labor.client.finish");
					LocalBroadcastManager.getInstance(FaceCheckInActivity.this).sendBroadcast(intent);
					closeDialog();
					finish();
				}
				break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The map view must receive the activity's resume, pause and destroy calls, which these
		// overrides forward.
		mapView.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// The client exists only after getLocation has run, hence the null check. Unregistering
		// and stopping end the repeating location callbacks.
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(this);
			mLocationClient.stop();
		}
	}
	
	/**
	 * 判断当前位置是否在限制范围内
	 * @return
	 */
	private boolean judgeIsInRange(){
		// Returns true as soon as the current position is strictly closer than the radius to any
		// circle's center. A null or empty list gives false, which sends the clock buttons to the
		// confirmation popup. For example, a distance of 99.5 with radius 100 is in range, but
		// exactly 100 is not.
		boolean result = false;
		if(positionList!=null&&positionList.size()>0){
			LatLng latLng1 = new LatLng(latitude, longitude);
			for(int i=0;i<positionList.size();i++){
				LatLng latLng = new LatLng(positionList.get(i).getLat(),positionList.get(i).getLng());
				double distance = DistanceUtil.getDistance(latLng, latLng1);
				if(distance<positionList.get(i).getRadius()){
					result = true;
					break;
				}
			}
		}
		return result;
	}
	
	private float getZoomLevel(int radius){
		// Each band from [5,10) up to [100000,200000) gives a whole level at its lower bound and
		// half a level less above it. For example, 100 gives 17 and 150 gives 16.5. Radii below 5,
		// or 200000 and up, keep the default of 21.
		float result = 21;
		if(radius>=5&&radius<10){
			if(radius ==5){
				result = 21;
			}else {
				result = 20.5F;
			}
		}else if(radius>=10&&radius<20){
			if(radius ==10){
				result = 20;
			}else {
				result = 19.5F;
			}
		} else if(radius>=20&&radius<50){
			if(radius ==20){
				result = 19;
			}else {
				result = 18.5F;
			}
		} else if(radius>=50&&radius<100){
			if(radius ==50){
				result = 18;
			}else {
				result = 17.5F;
			}
		} else if(radius>=100&&radius<200){
			if(radius ==100){
				result = 17;
			}else {
				result = 16.5F;
			}
		} else if(radius>=200&&radius<500){
			if(radius ==200){
				result = 16;
			}else {
				result = 15.5F;
			}
		} else if(radius>=500&&radius<1000){
			if(radius ==500){
				result = 15;
			}else {
				result = 14.5F;
			}
		} else if(radius>=1000&&radius<2000){
			if(radius ==1000){
				result = 14;
			}else {
				result = 13.5F;
			}
		} else if(radius>=2000&&radius<5000){
			if(radius ==2000){
				result = 13;
			}else {
				result = 12.5F;
			}
		} else if(radius>=5000&&radius<10000){
			if(radius ==5000){
				result = 12;
			}else {
				result = 11.5F;
			}
		} else if(radius>=10000&&radius<20000){
			if(radius ==10000){
				result = 11;
			}else {
				result = 10.5F;
			}
		} else if(radius>=20000&&radius<50000){
			if(radius ==20000){
				result = 10;
			}else {
				result = 9.5F;
			}
		} else if(radius>=50000&&radius<100000){
			if(radius ==50000){
				result = 9;
			}else {
				result = 8.5F;
			}
		}else if(radius>=100000&&radius<200000){
			if(radius ==100000){
				result = 8;
			}else {
				result = 7.5F;
			}
		}
		return result;
	}
}
