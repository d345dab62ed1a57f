package com.lorbelia.framework.mvp.model;

import com.google.gson.Gson;
import com.lorbelia.framework.net.ResponseCode;
import com.lorbelia.framework.net.model.BaseResp;
import com.lorbelia.loan.common.event.DataResult;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 数据层基类：为子类声明的接口 T 创建 Retrofit 服务，所有服务共用一个 OkHttp 客户端；
 * 登录失效的响应在主线程发出 DataResult 5000，由页面提示并清除用户
 */
public abstract class RequestModel<T> {
    /** 服务器地址，可用系统属性 loan.baseUrl 指定 */
    private static final String BASE_URL = System.getProperty("loan.baseUrl", "https://api.lender.example/");

    /** 代码里写明的服务器和网页域名：设置了 loan.baseUrl 时，发往它们的请求和网页都改到该地址 */
    private static final List<String> HOSTS = Arrays.asList("api.lender.example", "app.lender.example",
            "www.lender.example", "app.loanhost.example", "app.loanhub.example", "www.loanhub.example",
            "www.loanapp.example", "app.lendingco.example");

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
                            .client(new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                                @Override
                                public Response intercept(Chain chain) throws IOException {
                                    Request request = chain.request();
                                    Response response = chain.proceed(request.newBuilder().url(localUrl(request.url().toString())).build());
                                    MediaType type = response.body() == null ? null : response.body().contentType();
                                    if (type != null && "json".equals(type.subtype())) {
                                        BaseResp resp = new Gson().fromJson(response.peekBody(Long.MAX_VALUE).charStream(), BaseResp.class);
                                        if (resp != null && ResponseCode.LOGIN_IS_INVALID.errCode.equals(resp.errCode)) {
                                            AndroidSchedulers.mainThread().scheduleDirect(
                                                    () -> EventBus.getDefault().post(new DataResult<>(5000, resp.errMsg)));
                                        }
                                    }
                                    return response;
                                }
                            }).build())
                            .addConverterFactory(GsonConverterFactory.create(new Gson()))
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
        return retrofit;
    }

    /** loan.baseUrl 设置时，把代码里写明的域名换成它的地址（协议、主机、端口），路径和参数不变 */
    public static String localUrl(String url) {
        String base = System.getProperty("loan.baseUrl");
        HttpUrl from = url == null ? null : HttpUrl.parse(url);
        HttpUrl to = base == null ? null : HttpUrl.parse(base);
        if (from == null || to == null || !HOSTS.contains(from.host())) {
            return url;
        }
        return from.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }
}
