package com.lorbelia.download;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 一个文件下载任务：用OkHttp把url下载到path，回调在主线程
 */
public class DownloadTask {

    /**
     * 两次进度回调的最小间隔(毫秒)
     */
    private static final long PROGRESS_INTERVAL = 100;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final DownloadManager manager;
    private final String url;
    private String path;
    private boolean forceReDownload;
    private DownloadListener2 listener;

    DownloadTask(DownloadManager manager, String url) {
        this.manager = manager;
        this.url = url;
    }

    public DownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    /**
     * 为true时文件已存在也重新下载
     */
    public DownloadTask setForceReDownload(boolean forceReDownload) {
        this.forceReDownload = forceReDownload;
        return this;
    }

    public DownloadTask setListener(DownloadListener2 listener) {
        this.listener = listener;
        return this;
    }

    public String getPath() {
        return path;
    }

    public void start() {
        final File file = new File(path);
        if (!forceReDownload && file.exists()) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.completed(DownloadTask.this);
                }
            });
            return;
        }
        if (!manager.markRunning(path)) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.warn(DownloadTask.this);
                }
            });
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.pending(DownloadTask.this, 0, -1);
            }
        });
        Request request = new Request.Builder().url(url).build();
        manager.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + url);
                    }
                    save(response, file);
                    manager.markFinished(path);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.completed(DownloadTask.this);
                        }
                    });
                } catch (IOException e) {
                    fail(e);
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * 响应体写入file
     */
    private void save(Response response, File file) throws IOException {
        file.getParentFile().mkdirs();
        final int max = (int) response.body().contentLength();
        int offset = 0;
        long lastProgress = 0;
        InputStream in = response.body().byteStream();
        OutputStream out = new FileOutputStream(file);
        boolean saved = false;
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                offset += read;
                long now = SystemClock.uptimeMillis();
                if (now - lastProgress >= PROGRESS_INTERVAL || offset == max) {
                    lastProgress = now;
                    postProgress(offset, max);
                }
            }
            out.close();
            saved = true;
        } finally {
            try {
                out.close();
            } finally {
                if (!saved) {
                    file.delete();
                }
            }
        }
    }

    private void postProgress(final int offset, final int max) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.progress(DownloadTask.this, offset, max);
            }
        });
    }

    private void fail(final Throwable e) {
        manager.markFinished(path);
        post(new Runnable() {
            @Override
            public void run() {
                listener.error(DownloadTask.this, e);
            }
        });
    }

    private void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
