/*
 * Tests phone check-in from choosing a project to the face scan, the clock-in screen, the day's
 * records and the QR-code screen, all against the test backend. Choosing a project in
 * NewProjectListActivity starts FaceCheckInScanActivity with the project's extras, and the scan's
 * identification starts FaceCheckInActivity or QRCodeActivity. capture() joins these steps: it
 * writes a face crop file, sets the scan's fields by reflection, feeds one preview frame, then
 * returns whatever screen the scan started. deviceType() and at() must run before the screens that
 * read them. deviceType() restarts the backend with one project's attendance type changed, and
 * at() sets the simulated GPS position. Camera and location come from Robolectric shadows set up
 * by the helpers.
 */
package com.mivator.labor.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mivator.labor.R;
import com.mivator.labor.ScreenTest;
import com.mivator.labor.common.CommonCode;
import com.mivator.labor.common.receiver.PushMessageReceiver;
import com.mivator.labor.common.view.TitleBarView;
import com.mivator.labor.labor.activity.personManagement.FaceCheckInActivity;
import com.mivator.labor.labor.activity.personManagement.FaceCheckInScanActivity;
import com.mivator.labor.labor.activity.personManagement.QRCodeActivity;
import com.mivator.labor.labor.activity.project.CheckInInfoActivity;
import com.mivator.labor.standard.badrecord.activities.NewProjectListActivity;
import com.velravex.labor.net.bean.ClockRecordInfo;
import com.velravex.labor.net.bean.WorkerBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Face and QR check-in (J53–J56): choose a project, scan, clock in or show the QR code.
 * Camera and location are Robolectric's shadows. The face thread's two native steps (NV21 to JPEG in
 * YuvImage, android.media.FaceDetector) do nothing under Robolectric, so where a face is needed the
 * test hands the scan the crop that thread would have saved.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckInTest extends ScreenTest {

    /**
     * ID card numbers of two seeded workers; face results and QR code fields are compared with
     * them.
     */
    private static final String WANG_QIANG = "110101198503150011";
    private static final String CHEN_GANG = "110101197811050033";

    @Test
    public void choosingAProjectOpensTheScanOnlyForPhoneAttendanceTypes() throws Exception {
        // Project P1001 is given device type 3, which the list refuses with a toast and without
        // opening the scan. P1002 keeps type 2 and opens it.
        deviceType("P1001", 3);
        loginAsCompany();
        NewProjectListActivity list = openProjectList();

        click(list, "滨江花园一期");
        assertEquals("您所选的项目不支持手机端考勤！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
        assertFalse(list.isFinishing());

        // The scan's intent carries the project's code, type, id and one position, and the project
        // name is stored in the projectInfo preferences before the list finishes.
        click(list, "城南学校改造");
        Intent scan = shadowOf(list).getNextStartedActivity();
        assertEquals(FaceCheckInScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("P1002", scan.getStringExtra("projectCode"));
        assertEquals(2, scan.getIntExtra("deviceType", 0));
        assertEquals("1002", scan.getStringExtra("projectId"));
        assertEquals(1, scan.getParcelableArrayListExtra("positionList").size());
        assertEquals("城南学校改造", context.getSharedPreferences("projectInfo", Context.MODE_PRIVATE).getString("projectName", null));
        assertTrue(list.isFinishing());
    }

    @Test
    public void scanOpensTheSecondCameraSwitchesAndClosesAfterFiveMinutes() throws Exception {
        loginAsCompany();
        // openScan has granted the permission and added two cameras, so the scan opens camera 1,
        // the front one, and previews without asking for permission.
        FaceCheckInScanActivity scan = openScan(chooseProject("滨江花园一期"));
        Camera camera = ReflectionHelpers.getField(scan, "mCamera");
        assertNull(shadowOf(scan).getLastRequestedPermission());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera).isPreviewing());

        ((TitleBarView) view(scan, R.id.face_checkIn_titleBar)).getChildAt(2).performClick();
        // The title bar's third child switches to camera 0 and releases the camera used before.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera).isReleased());

        // Advancing the main looper by five minutes runs the screen's time limit, which shows the
        // toast and finishes the screen.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        assertEquals("请休息会再来", ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void withOneCameraAndALateGrantThePreviewRunsAndTheBackgroundReleasesIt() throws Exception {
        loginAsCompany();
        Intent intent = chooseProject("滨江花园一期");
        // Only camera 0 exists and no permission is granted at setup, so the surface becoming
        // ready makes the screen ask for CAMERA. The grant result then opens camera 0.
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ActivityController<FaceCheckInScanActivity> screen = Robolectric.buildActivity(FaceCheckInScanActivity.class, intent).setup();
        FaceCheckInScanActivity scan = screen.get();
        TextureView preview = view(scan, R.id.mCamera);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), preview.getWidth(), preview.getHeight());
        assertEquals(Manifest.permission.CAMERA, shadowOf(scan).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        scan.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Camera camera = ReflectionHelpers.getField(scan, "mCamera");
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera).isPreviewing());

        // Pausing and stopping releases the camera. Starting again previews on a new camera, which
        // is why mCamera is read afresh.
        screen.pause().stop();
        assertTrue(shadowOf(camera).isReleased());
        screen.start();
        assertTrue(shadowOf((Camera) ReflectionHelpers.getField(scan, "mCamera")).isPreviewing());
    }

    @Test
    public void aRecognisedFaceIsClockedInAndTheRecordShows() throws Exception {
        loginAsCompany();
        // The location is set before the scan, so that the clock-in screen later gets a fix at
        // this latitude.
        at(30.6505, 104.0818);
        FaceCheckInScanActivity scan = openScan(chooseProject("滨江花园一期"));
        Intent next = capture(scan, file("head1.png"));
        assertEquals(FaceCheckInActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(WANG_QIANG, ((WorkerBean) next.getParcelableExtra("faceInfo")).getData().getIdCardNumber());

        FaceCheckInActivity checkIn = Robolectric.buildActivity(FaceCheckInActivity.class, next).setup().get();
        assertEquals("王强", ((TextView) view(checkIn, R.id.face_check_name)).getText().toString());
        // Waits until the clock-in screen holds the simulated latitude, so the tap uses that
        // position.
        awaitFix(checkIn, 30.6505);
        view(checkIn, R.id.face_check_goWork).performClick();
        await(() -> "人脸考勤成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent info = shadowOf(checkIn).getNextStartedActivity();
        assertEquals(CheckInInfoActivity.class.getName(), info.getComponent().getClassName());

        CheckInInfoActivity record = Robolectric.buildActivity(CheckInInfoActivity.class, info).setup().get();
        ListView rows = view(record, R.id.checkIn_info_listView);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // The new record is found by the photo path the scan passed on. If no row matches, clock
        // stays null and the next assertion fails.
        ClockRecordInfo clock = null;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            ClockRecordInfo row = (ClockRecordInfo) rows.getAdapter().getItem(i);
            if (row.getPhoto().equals(next.getStringExtra("path"))) {
                clock = row;
            }
        }
        // The record must be valid ("1"), dated today by its prefix, and carry a non-empty map.
        assertEquals("1", clock.getIsValid());
        assertTrue(clock.getTime().startsWith(new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis())));
        assertFalse(clock.getMap().isEmpty());
    }

    @Test
    public void anUnknownFaceGetsTheServersAnswerAndTheScanStartsOver() throws Exception {
        loginAsCompany();
        FaceCheckInScanActivity scan = openScan(chooseProject("滨江花园一期"));
        Camera before = ReflectionHelpers.getField(scan, "mCamera");
        // Bytes that are not an image are given as the crop. The server's refusal toast appears,
        // the old camera is released, a fresh preview runs, and the scan stays open.
        assertNull(capture(scan, "not a face".getBytes(StandardCharsets.UTF_8)));
        assertEquals("未识别到该人员，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(before).isReleased());
        assertTrue(shadowOf((Camera) ReflectionHelpers.getField(scan, "mCamera")).isPreviewing());
        assertFalse(scan.isFinishing());
    }

    @Test
    public void outsideTheProjectsRangeTheAppRefusesOrAsksFirst() throws Exception {
        deviceType("P1002", 6);
        loginAsCompany();
        // device type 6: QR check-in only inside the range
        at(30.8, 104.2);
        FaceCheckInScanActivity scan = openScan(chooseProject("城南学校改造"));
        // Outside the range the scan shows the toast and finishes without starting a screen.
        assertNull(capture(scan, file("head3.png")));
        assertEquals("不在考勤范围内，请重试！", ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isFinishing());

        // device type 1: clocking in outside asks first, and rescanning keeps the project
        FaceCheckInActivity checkIn = Robolectric.buildActivity(FaceCheckInActivity.class,
                capture(openScan(chooseProject("滨江花园一期")), file("head1.png"))).setup().get();
        awaitFix(checkIn, 30.8);
        // dayRecords counts today's rows on a fresh records screen: cancelling the popup must
        // leave the count as it was, and continuing must add exactly one.
        int before = dayRecords(WANG_QIANG, "P1001");
        view(checkIn, R.id.face_check_goWork).performClick();
        shadowOf((Application) context).getLatestPopupWindow().getContentView().findViewById(R.id.check_in_cancel).performClick();
        assertEquals(before, dayRecords(WANG_QIANG, "P1001"));
        assertNull(shadowOf(checkIn).getNextStartedActivity());

        view(checkIn, R.id.face_check_goWork).performClick();
        shadowOf((Application) context).getLatestPopupWindow().getContentView().findViewById(R.id.check_in_continue).performClick();
        await(() -> "人脸考勤成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, dayRecords(WANG_QIANG, "P1001"));

        FaceCheckInActivity again = Robolectric.buildActivity(FaceCheckInActivity.class,
                capture(openScan(chooseProject("滨江花园一期")), file("head1.png"))).setup().get();
        // Scanning again carries the project's code, device type 1 and its one position back to
        // the scan.
        view(again, R.id.face_check_again).performClick();
        Intent rescan = shadowOf(again).getNextStartedActivity();
        assertEquals(FaceCheckInScanActivity.class.getName(), rescan.getComponent().getClassName());
        assertEquals("P1001", rescan.getStringExtra("projectCode"));
        assertEquals(1, rescan.getIntExtra("deviceType", 0));
        assertEquals(1, rescan.getParcelableArrayListExtra("positionList").size());
    }

    @Test
    public void aQrProjectShowsACodeThatDecodesToTheWorkerTheTypeAndTheProject() throws Exception {
        Intent next = qrIntent();
        assertEquals(QRCodeActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<QRCodeActivity> screen = Robolectric.buildActivity(QRCodeActivity.class, next).setup();
        QRCodeActivity qr = screen.get();
        // The screen is in PushMessageReceiver.activities while it lives, and is no longer there
        // after destroy.
        assertTrue(PushMessageReceiver.activities.contains(qr));
        settle();
        ImageView code = pick(qr);
        assertEquals("上班考勤", ((TextView) view(qr, R.id.qrcode_checkInType)).getText().toString());
        await(() -> code.getDrawable() != null);

        // The decoded text splits into seven comma-separated fields. The worker's ID number is at
        // indexes 1 and 5, index 2 is fourteen digits, and index 6 is the project id.
        String[] fields = fields(code);
        assertEquals("01", fields[0]);
        assertEquals(CHEN_GANG, fields[1]);
        assertTrue(fields[2].matches("\\d{14}"));
        assertEquals("0005", fields[3]);
        assertEquals("1", fields[4]);
        assertEquals(CHEN_GANG, fields[5]);
        assertEquals("1002", fields[6]);

        // Tapping the check-in type and then dismissing its popup finishes the screen.
        qr.findViewById(R.id.qrcode_checkInType_rl).performClick();
        shadowOf((Application) context).getLatestPopupWindow().getContentView().findViewById(R.id.qrcode_checkin_popwindow_dismiss).performClick();
        assertTrue(qr.isFinishing());
        screen.destroy();
        assertFalse(PushMessageReceiver.activities.contains(qr));
    }

    @Test
    public void aTypePickedBeforeTheImageIdArrivesGetsACodeWithIt() throws Exception {
        Intent next = qrIntent();
        ImageView code;
        // The screen is opened and the type picked inside a block synchronized on the server's api
        // object. Once the block ends, the code must still be drawn with the worker's ID number at
        // index 5.
        synchronized (ReflectionHelpers.getField(server, "api")) {
            code = pick(open(QRCodeActivity.class, next));
        }
        await(() -> code.getDrawable() != null);
        assertEquals(CHEN_GANG, fields(code)[5]);
    }

    @Test
    public void withoutAnImageIdTheScreenSaysWhyAndMakesNoCode() throws Exception {
        // A path the server has no file for: the screen shows a toast and, even after a pick, no
        // code.
        QRCodeActivity qr = open(QRCodeActivity.class, qrIntent().putExtra("path", "/files/none.png"));
        settle();
        assertEquals("图片不存在", toast());
        ImageView code = pick(qr);
        settle();
        assertNull(code.getDrawable());
    }

    @Test
    public void aMissingOrUnloadableHeadImageGivesACodeWithTheDefaultOne() throws Exception {
        Intent next = qrIntent();
        WorkerBean worker = next.getParcelableExtra("faceInfo");
        // A null head image and one that fails to load must each still yield a code. The same
        // intent is reused, with only the worker's head image changed each round.
        for (String head : new String[]{null, "none.png"}) {
            worker.getData().setHeadImage(head);
            QRCodeActivity qr = open(QRCodeActivity.class, next.putExtra("faceInfo", worker));
            settle();
            ImageView code = pick(qr);
            await(() -> code.getDrawable() != null);
            assertEquals(CHEN_GANG, fields(code)[1]);
        }
    }

    // ---- helpers ----

    private NewProjectListActivity openProjectList() {
        // Opens the list for the logged-in user and waits until its adapter holds rows.
        NewProjectListActivity list = Robolectric.buildActivity(NewProjectListActivity.class,
                new Intent(context, NewProjectListActivity.class).putExtra("userId", loginInfo().getString("userId", ""))).setup().get();
        RecyclerView rows = view(list, R.id.my_recycler_view);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return list;
    }

    private Intent chooseProject(String name) {
        NewProjectListActivity list = openProjectList();
        // Returns the intent the list started, or null when the choice started nothing, as with a
        // refused project.
        click(list, name);
        return shadowOf(list).getNextStartedActivity();
    }

    private static void click(Activity list, String name) {
        RecyclerView rows = view(list, R.id.my_recycler_view);
        // Lays the RecyclerView out at 480×2000 pixels so it creates child views to search. Only
        // rows that fit in that height are searched, and a name not found fails the test.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.type_name)).getText().toString())) {
                row.findViewById(R.id.item_view).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The scan screen with camera permission and two cameras, its preview surface ready. */
    private FaceCheckInScanActivity openScan(Intent intent) {
        // Camera 0 faces back at 90° and camera 1 faces front at 270°. The shadow's camera list is
        // cleared first, so cameras added earlier do not remain.
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        FaceCheckInScanActivity scan = Robolectric.buildActivity(FaceCheckInScanActivity.class, intent).setup().get();
        TextureView preview = view(scan, R.id.mCamera);
        // The surface listener is called directly, standing in for the TextureView's surface
        // becoming ready.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), preview.getWidth(), preview.getHeight());
        return scan;
    }

    /**
     * Stands in for the face thread having found a face and saved this crop, then lets the camera
     * deliver the next frame; returns the screen started after the identification, if any.
     */
    private Intent capture(FaceCheckInScanActivity scan, byte[] crop) throws Exception {
        // nanoTime makes each crop's file name different, so repeated captures in one test do not
        // overwrite each other.
        File file = new File(CommonCode.PHOTO_CACHE_PATH, "face" + System.nanoTime() + ".jpg");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), crop);
        // checkedFaceCount and mapList are set by reflection, so that the next frame is handled as
        // if a face had been found and saved at this path.
        ReflectionHelpers.setField(scan, "checkedFaceCount", 1);
        ReflectionHelpers.<List<String>>getField(scan, "mapList").add(file.getPath());
        // The toast record is reset so the wait below reacts only to a toast from this capture.
        ShadowToast.reset();
        Camera camera = ReflectionHelpers.getField(scan, "mCamera");
        // A zeroed frame the size of NV21 at 320×240: 320 × 240 × 3 / 2 = 115200 bytes.
        shadowOf(camera).invokePreviewCallback(new byte[320 * 240 * 3 / 2]);
        // Waits until the scan finishes or shows a toast; getNextStartedActivity then gives null
        // when identification started nothing.
        await(() -> scan.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(scan).getNextStartedActivity();
    }

    /** Chen Gang's face recognised on the QR project: the QR screen's intent. */
    private Intent qrIntent() throws Exception {
        loginAsCompany();
        showHeadImagesFromTheServer();
        // Head images are redirected to the test server before the scan, so the QR screen can load
        // the worker's head image.
        return capture(openScan(chooseProject("城南学校改造")), file("head3.png"));
    }

    /** Clock-in picked in the popup the QR screen shows on first focus; returns the code's view. */
    private static ImageView pick(QRCodeActivity qr) {
        qr.onWindowFocusChanged(true);
        // Focus is given by hand so that the popup appears, and its clock-in button is tapped.
        popup().findViewById(R.id.qrcode_checkin_popwindow_goWork).performClick();
        return view(qr, R.id.qrCode_image);
    }

    private static String[] fields(ImageView code) throws Exception {
        // Reads the drawable's pixels and decodes the QR code with ZXing, then Base64-decodes the
        // text as UTF-8 and splits it on commas. Drawables that are not BitmapDrawables, and
        // images without a readable code, throw.
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        return new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8).split(",");
    }

    private byte[] file(String name) throws Exception {
        // Fetches an image from the test server's /files/ path as raw bytes.
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/files/" + name).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The backend replacement restarted with one project's device type changed. */
    private void deviceType(String projectCode, int deviceType) throws Exception {
        // Parses the seed JSON and sets deviceType on each project whose code matches, then writes
        // it back. A code that matches nothing leaves the seed as it was.
        restartServer(text -> {
            JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
            for (JsonElement p : seed.getAsJsonArray("projects")) {
                if (projectCode.equals(p.getAsJsonObject().get("projectCode").getAsString())) {
                    p.getAsJsonObject().addProperty("deviceType", deviceType);
                }
            }
            return seed.toString();
        });
    }

    /** The device's location (GPS). */
    private void at(double lat, double lng) {
        // Location permission is granted first, and the fix is stamped with the current time
        // before the shadowed LocationManager delivers it.
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    private static void awaitFix(FaceCheckInActivity checkIn, double latitude) {
        // The field is unboxed for an exact comparison, which works because the screen should hold
        // the simulated value as delivered.
        await(() -> ReflectionHelpers.<Double>getField(checkIn, "latitude") == latitude);
    }

    private int dayRecords(String idCardNumber, String projectCode) {
        // A fresh records screen for today, ID type 1, for the given worker and project. The count
        // is read once an adapter is set.
        CheckInInfoActivity record = Robolectric.buildActivity(CheckInInfoActivity.class, new Intent(context, CheckInInfoActivity.class)
                .putExtra("projectCode", projectCode).putExtra("idCardNumber", idCardNumber).putExtra("idCardType", 1)
                .putExtra("date", System.currentTimeMillis())).setup().get();
        ListView rows = view(record, R.id.checkIn_info_listView);
        await(() -> rows.getAdapter() != null);
        return rows.getAdapter().getCount();
    }

    /** photoHead names the backend's usual address; head images come from this test's server. */
    private void showHeadImagesFromTheServer() {
        String head = context.getString(R.string.photoHead);
        String files = "http://127.0.0.1:" + server.port() + "/files/";
        // Registers a Glide loader for GlideUrl that replaces the photoHead prefix with the local
        // /files/ address before fetching, so head images come from the test server.
        Glide.get(context).register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context c, GenericLoaderFactory factories) {
                return (StreamModelLoader<GlideUrl>) (url, width, height) ->
                        new HttpUrlFetcher(new GlideUrl(url.toStringUrl().replace(head, files)));
            }

            @Override
            public void teardown() {
            }
        });
    }
}
