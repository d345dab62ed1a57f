/*
 * Wraps a listener in a dynamic proxy that replays each void call on a Handler's looper thread.
 * newProxy targets the main looper, and newProxyOnHandler takes any handler. invoke calls the
 * target directly when already on that looper and otherwise posts the call to the handler. Posted
 * calls therefore run later, in the order they were posted.
 */
package com.lorbelia.framework.BiggerImage;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 将接口方法调用转到指定 Handler 所在线程执行的代理处理器
 */
public final class MainThreadInvocationHandler implements InvocationHandler {
    /**
     * Its looper decides which thread receives the calls.
     */
    private final Handler handler;

    /** 代理的对象 */
    private final Object target;

    private MainThreadInvocationHandler(Handler handler, Object target) {
        this.handler = handler;
        this.target = target;
    }

    /**
     * Bound to the main looper when the class loads and shared by every proxy from newProxy.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** 创建在主线程执行调用的代理对象 */
    public static <T> T newProxy(Class<T> listenerClass, T listener) {
        return newProxyOnHandler(mainHandler, listenerClass, listener);
    }

    /** 创建在指定 Handler 线程执行调用的代理对象 */
    public static <T> T newProxyOnHandler(Handler handler, Class<T> listenerClass, T listener) {
        // listenerClass must be an interface, since Proxy only implements interfaces; the cast to
        // T is unchecked.
        return (T) Proxy.newProxyInstance(
                listenerClass.getClassLoader(),
                new Class[] { listenerClass },
                new MainThreadInvocationHandler(handler, listener));
    }

    /**
     * Returned for every call; the proxy ignores it because only void methods get this far.
     */
    private static final Object VOID_RESULT = new Object();

    /** 只支持返回 void 的方法；不在目标线程时切换过去执行 */
    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
        // Non-void methods are refused because a posted call could not hand back a result; this
        // also applies to toString, hashCode and equals called on the proxy.
        if (!method.getReturnType().equals(Void.TYPE)) {
            throw new RuntimeException("Method should return void: " + method);
        }

        // On the target looper the call runs synchronously, and exceptions from the target reach
        // the caller.
        if (Looper.myLooper() == handler.getLooper()) {
            method.invoke(target, args);
        } else {
            // On any other thread the args array is captured as is, the call runs later, and
            // failures are only printed.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        method.invoke(target, args);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        return VOID_RESULT;
    }
}
