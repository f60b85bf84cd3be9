/*
 * Serializable pair of entrance and source strings. The no-argument constructor leaves both null,
 * and the two-argument one sets both at once.
 */
package com.obraren.sceneadsdk.base.common.ad;

import java.io.Serializable;

/** Where an ad or activity was entered from: the entrance and the source. */
public class SceneAdPath implements Serializable {

    private String activityEntrance;
    private String activitySource;

    public SceneAdPath() {
    }

    /**
     * Both arguments are stored exactly as given, null included.
     */
    public SceneAdPath(String activityEntrance, String activitySource) {
        this.activityEntrance = activityEntrance;
        this.activitySource = activitySource;
    }

    public String getActivityEntrance() {
        return activityEntrance;
    }

    public void setActivityEntrance(String activityEntrance) {
        this.activityEntrance = activityEntrance;
    }

    public String getActivitySource() {
        return activitySource;
    }

    public void setActivitySource(String activitySource) {
        this.activitySource = activitySource;
    }
}
