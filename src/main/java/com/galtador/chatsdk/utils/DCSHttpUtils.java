package com.galtador.chatsdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galtador.chatsdk.callback.ResultListener;
import com.galtador.chatsdk.logging.LoggerHolder;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 客服SDK的HTTP请求：一个共享实例，一个当前的基础地址。回复正文以字符串在主线程交给监听。
 */
public class DCSHttpUtils {
    private static final String TAG = DCSHttpUtils.class.getSimpleName();
    /**
     * 请求方式：GET，参数拼在地址上；其余方式为表单POST
     */
    public static final int TYPE_GET = 0;

    private static DCSHttpUtils instance;

    private OkHttpClient httpClient;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private String baseUrl = "";

    private DCSHttpUtils() {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static DCSHttpUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (DCSHttpUtils.class) {
                if (instance == null) {
                    instance = new DCSHttpUtils();
                }
            }
        }
        return instance;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void request(String path, int type, Map<String, String> params, ResultListener listener) {
        Request request;
        if (type == TYPE_GET) {
            HttpUrl.Builder url = HttpUrl.get(baseUrl + path).newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                url.addQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            request = new Request.Builder().url(url.build()).get().build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            request = new Request.Builder().url(baseUrl + path).post(form.build()).build();
        }
        send(request, listener);
    }

    /**
     * 表单上传：File与List<File>作为文件部分，其余作为普通字段
     */
    public void upload(String path, Map<String, Object> params, ResultListener listener) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof File) {
                addFile(body, entry.getKey(), (File) value);
            } else if (value instanceof List) {
                for (Object item : (List) value) {
                    addFile(body, entry.getKey(), (File) item);
                }
            } else {
                body.addFormDataPart(entry.getKey(), String.valueOf(value));
            }
        }
        send(new Request.Builder().url(baseUrl + path).post(body.build()).build(), listener);
    }

    private void addFile(MultipartBody.Builder body, String name, File file) {
        body.addFormDataPart(name, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
    }

    private void send(Request request, final ResultListener listener) {
        LoggerHolder.getLogger().debug(TAG, request.method() + " " + request.url());
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code >= 200 && code < 300) {
                            listener.onResult(body);
                        } else {
                            listener.onError("HTTP " + code);
                        }
                    }
                });
            }
        });
    }
}
