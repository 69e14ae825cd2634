/*
 * Fetches a URL into an .apk file on a new worker thread and reports through one listener.
 * download calls onPrepare on the caller's thread, the worker streams the HTTP body to disk with
 * OkHttp, and onSuccess or onFailed is posted to the main looper. The listener is read without a
 * null check, so setListener must come before download.
 */
package cn.veltefen.sdk.plugin.impl;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the file at the URL to the app's external Download folder (a FileProvider path) as
 * appName.apk, then reports on the main thread.
 */
public class VeltefenDownloadManager {

    private final Context context;
    private final String url;
    private final String appName;
    /**
     * Not final, so it can be replaced until download runs; the posted callbacks read the field
     * when they execute on the main thread.
     */
    private VeltefenDownloadManagerListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public VeltefenDownloadManager(Context context, String url, String appName) {
        this.context = context;
        this.url = url;
        this.appName = appName;
    }

    /**
     * Returns this so that construction and setListener can be chained.
     */
    public VeltefenDownloadManager setListener(VeltefenDownloadManagerListener listener) {
        this.listener = listener;
        return this;
    }

    public void download() {
        listener.onPrepare();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // For appName "game" the target is game.apk inside the app's external Download
                // directory; FileOutputStream truncates any existing file of that name.
                final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), appName + ".apk");
                try {
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    // Non-2xx statuses become an IOException carrying the code, so they reach
                    // onFailed the same way as network errors.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.close();
                    response.close();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(file.getAbsolutePath());
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed(e);
                        }
                    });
                }
            }
        }).start();
    }
}
