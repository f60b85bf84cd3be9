/*
 * Stores the Application and ContentParams from attach, then starts the vendor lazily: checkInit
 * calls the subclass's nativeInit again on each call until one returns true, then keeps returning
 * true without calling it. attach must run before checkInit, or nativeInit receives nulls.
 */
package com.obraren.content.module;

import android.app.Application;

import com.obraren.content.ContentParams;

/** A content vendor's module: started once with the SDK's settings, when it is first used. */
public abstract class BaseContentModule {

    protected Application mApplication;
    protected ContentParams mContentParams;
    private boolean initialized;

    public void attach(Application application, ContentParams params) {
        mApplication = application;
        mContentParams = params;
    }

    protected boolean checkInit() {
        if (!initialized) {
            initialized = nativeInit(mApplication, mContentParams);
        }
        return initialized;
    }

    public abstract boolean nativeInit(Application context, ContentParams params);

    public abstract String codeName();

    public abstract int getCode();
}
