/*
 * Downloads a remote file with OkHttp and saves it locally, reporting either the saved File or a
 * failure through DownloadCallback. getInstance lazily builds one process-wide object holding the
 * application Context and a single OkHttpClient that every download call shares. Requests are
 * enqueued, so callbacks for network results arrive on an OkHttp worker thread rather than the
 * caller's.
 */
package com.galtador.chatsdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.galtador.chatsdk.utils.ChatUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class FileDownloader {

    private OkHttpClient httpClient;

    private static FileDownloader instance;

    private Context context;

    private FileDownloader(Context context) {
        this.context = context;
        httpClient = new OkHttpClient();
    }

    /**
     * The outer null check skips locking once the object exists; the inner one stops a thread that
     * waited on the lock from building a second object. Only the first caller's context is kept,
     * and later arguments are ignored.
     */
    public static FileDownloader getInstance(Context context) {
        if (instance == null) {
            synchronized (FileDownloader.class) {
                if (instance == null) {
                    instance = new FileDownloader(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    // Downloads an http(s) URL into a local file and reports the result to the callback.
    public void download(final String url, final DownloadCallback callback) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        Request request = new Request.Builder().url(url).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only 2xx codes are written to disk; a 404, for example, goes to onFailure.
                if (response.isSuccessful()) {
                    try {
                        File file = ChatUtils.createDownloadFile(context, url);
                        BufferedSink sink = Okio.buffer(Okio.sink(file));
                        sink.writeAll(response.body().source());
                        // Closing flushes the buffered bytes, so the file is complete before
                        // onSuccess receives it.
                        sink.close();
                        if (callback != null) {
                            callback.onSuccess(file);
                        }
                    } catch (IOException e) {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }
        });
    }

    public interface DownloadCallback {
        void onSuccess(File file);

        void onFailure();
    }
}
