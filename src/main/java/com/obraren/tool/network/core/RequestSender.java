/*
 * Sends a ResponseData-described request with a typed callback; since it extends RequestHandle, a
 * sender can return itself as the handle.
 */
package com.obraren.tool.network.core;

import com.obraren.tool.network.response.IResponse;

import unnamed.RequestHandle;
import unnamed.ResponseData;

public interface RequestSender extends RequestHandle {

    <T> RequestHandle send(ResponseData responseData, IResponse<T> callback);

}
