/*
 * Holds one shared FlowableTransformer that subscribes upstream on the io scheduler, unsubscribes
 * on computation and delivers items on the Android main thread. getTransformer hands it out cast
 * to the caller's element type.
 */
package com.lorbelia.framework;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx线程管理
 */
public class RxSchedulers {
    private static final FlowableTransformer transformer = createTransformer();

    private static <T> FlowableTransformer<T, T> createTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 将服务器数据切换到主线程
     */
    public static <T> FlowableTransformer<T, T> getTransformer() {
        // The unchecked cast works for any T because the transformer never touches the elements.
        return (FlowableTransformer<T, T>) transformer;
    }
}
