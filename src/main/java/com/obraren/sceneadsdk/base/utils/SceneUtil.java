/*
 * Each id is a random UUID with its dashes removed, which leaves 32 hex characters.
 */
package com.obraren.sceneadsdk.base.utils;

import java.util.UUID;

public final class SceneUtil {

    private SceneUtil() {
    }

    public static String newSessionId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
