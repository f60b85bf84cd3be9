/*
 * A plain holder of three device ids. Each field is null until its setter runs, and the getters
 * return what was set, unchecked.
 */
package com.obraren.sceneadsdk.adcore.core;

/** The device's ids: its own, the OAID and the CDID. */
public class MdidInfo {

    private String deviceid;
    /**
     * DeviceIdManager turns a null OAID here into an empty string.
     */
    private String oaid;
    private String cdid;

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getCdid() {
        return cdid;
    }

    public void setCdid(String cdid) {
        this.cdid = cdid;
    }
}
