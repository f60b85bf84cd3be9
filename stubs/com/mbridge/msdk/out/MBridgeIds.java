package com.mbridge.msdk.out;

/** Stand-in for the Mintegral ids of an ad place: its unit id, which the stand-ins fill by. */
public class MBridgeIds {

    private final String unitId;

    public MBridgeIds(String placementId, String unitId) {
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }
}
