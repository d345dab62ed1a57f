/*
 * Delivers either a typed result or an error message from an operation.
 */
package com.galtador.chatsdk.callback;

public interface ResultListener<T> {
    void onResult(T t);

    void onError(String error);
}
