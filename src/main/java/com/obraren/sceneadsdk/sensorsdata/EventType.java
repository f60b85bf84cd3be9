package com.obraren.sceneadsdk.sensorsdata;

/** The kinds of the in-SDK tracking records: an event, or a change of the user's profile. */
public enum EventType {
    TRACK, PROFILE_SET, PROFILE_SET_ONCE;

    public boolean isTrack() {
        return this == TRACK;
    }

    public boolean isProfile() {
        return this == PROFILE_SET || this == PROFILE_SET_ONCE;
    }
}
