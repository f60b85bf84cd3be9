package com.obraren.tool.network.response;

/** The reply of a tool HTTP request: its data, or the server's error code and message. */
public interface IResponse<T> {

    void onSuccess(T data);

    void onFailure(String code, String msg);
}
