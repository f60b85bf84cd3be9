package com.mbridge.msdk.out;

/** Stand-in for a Mintegral native ad: its texts and pictures. */
public class Campaign {

    private final String unitId;

    Campaign(String unitId) {
        this.unitId = unitId;
    }

    public String getAppName() {
        return "Ad " + unitId;
    }

    public String getAppDesc() {
        return "Stand-in ad of unit " + unitId;
    }

    public String getAdCall() {
        return "Open";
    }

    /**
     * Null here; the Mintegral campaign gives an icon URL.
     */
    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }
}
