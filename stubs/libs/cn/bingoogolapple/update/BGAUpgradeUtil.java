// Stand-in for BGAUpdate (not on Maven Central): downloads the APK with OkHttp into the app's storage,
// reports progress, and hands the file to the system installer through the support FileProvider.
package cn.bingoogolapple.update;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class BGAUpgradeUtil {
    /** Authority of the FileProvider that the manifest declares for the downloaded APK. */
    public static final String FILE_PROVIDER_SUFFIX = ".bga_update.file_provider";
    private static final String MIME_TYPE_APK = "application/vnd.android.package-archive";

    private static final Subject<BGADownloadProgressEvent, BGADownloadProgressEvent> PROGRESS =
            new SerializedSubject<>(PublishSubject.<BGADownloadProgressEvent>create());

    private BGAUpgradeUtil() {
    }

    public static Observable<BGADownloadProgressEvent> getDownloadProgressEventObservable() {
        return PROGRESS.onBackpressureLatest().observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<File> downloadApkFile(final String url, final String version) {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return download(url, version);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static void installApk(File apkFile) {
        Context context = getApp();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_SUFFIX, apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, MIME_TYPE_APK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void deleteOldApk() {
        File[] files = getApkDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".apk")) {
                    file.delete();
                }
            }
        }
    }

    private static File download(String url, String version) throws IOException {
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
        File apkFile = new File(getApkDir(), getApp().getPackageName() + "_" + version + ".apk");
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            long total = body.contentLength();
            long progress = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apkFile)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    progress += read;
                    PROGRESS.onNext(new BGADownloadProgressEvent(total, progress));
                }
            }
            return apkFile;
        } catch (IOException e) {
            apkFile.delete();
            throw e;
        } finally {
            response.close();
        }
    }

    private static File getApkDir() {
        Context context = getApp();
        File dir = context.getExternalFilesDir("upgrade_apk");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "upgrade_apk");
        }
        dir.mkdirs();
        return dir;
    }

    private static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
