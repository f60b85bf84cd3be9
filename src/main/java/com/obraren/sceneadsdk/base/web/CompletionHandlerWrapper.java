package com.obraren.sceneadsdk.base.web;

import wendu.dsbridge.CompletionHandler;

/** Answers a web page's JS call through its DSBridge completion handler. */
public class CompletionHandlerWrapper {

    private final CompletionHandler<String> handler;

    public CompletionHandlerWrapper(CompletionHandler<String> handler) {
        this.handler = handler;
    }

    public void complete(String result) {
        if (handler != null) {
            handler.complete(result);
        }
    }
}
