package com.obraren.sceneadsdk.debug.check;

/** Thrown on purpose when an ad network's SDK is older than the SDK needs. */
public class VersionAccessError extends Error {

    public VersionAccessError(String message) {
        super(message);
    }
}
