/*
 * Request callback: a typed result on success, a message on failure.
 */
package com.obraren.sceneadsdk.base.net;

public interface ICommonRequestListener<T> {

    void onSuccess(T data);

    void onFail(String message);
}
