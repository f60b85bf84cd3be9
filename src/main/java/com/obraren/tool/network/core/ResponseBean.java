package com.obraren.tool.network.core;

/** The tool server's reply envelope; {@code data} is what the caller gets. */
public class ResponseBean<T> {

    public T data;
}
