package com.lorbelia.framework.mvp.model;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 数据层基类：为子类声明的接口 T 创建 Retrofit 服务，所有服务共用一个 OkHttp 客户端
 */
public abstract class RequestModel<T> {
    /** 服务器地址，可用系统属性 loan.baseUrl 指定 */
    private static final String BASE_URL = System.getProperty("loan.baseUrl", "https://api.lender.example/");

    private static volatile Retrofit retrofit;

    protected T api;

    @SuppressWarnings("unchecked")
    public RequestModel() {
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        Class<T> apiClass = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
        api = getRetrofit().create(apiClass);
    }

    private static Retrofit getRetrofit() {
        if (retrofit == null) {
            synchronized (RequestModel.class) {
                if (retrofit == null) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl(BASE_URL)
                            .client(new OkHttpClient())
                            .addConverterFactory(GsonConverterFactory.create(new Gson()))
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
        return retrofit;
    }
}
