package com.obraren.sceneadsdk.base.common.account;

import com.obraren.sceneadsdk.base.common.BaseEvent;

/** EventBus event about the user account: a what-code and its data. */
public class UserEvent extends BaseEvent<Object> {

    public UserEvent(int what) {
        super(what);
    }

    public UserEvent(int what, Object data) {
        super(what, data);
    }
}
