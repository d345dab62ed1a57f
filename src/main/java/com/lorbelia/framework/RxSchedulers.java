package com.lorbelia.framework;

import io.reactivex.k;

/**
 * Rx线程管理
 */
public class RxSchedulers {
    /**
     * One instance serves every element type. The cast in getTransformer is unchecked and relies
     * on the input and output types being the same.
     */
    private static final k transformer = createTransformer();

    private static <T> k<T, T> createTransformer() {
        return upstream -> upstream.b(io.reactivex.e.a_2.b())
                .c(io.reactivex.e.a_2.a())
                .a(io.reactivex.android.b.a_2.a());
    }


    /**
     * 将服务器数据切换到主线程
     */
    public static <T> k<T, T> getTransformer() {
        return (k<T, T>) transformer;
    }
}
