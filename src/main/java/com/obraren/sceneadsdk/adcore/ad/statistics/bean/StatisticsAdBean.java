/*
 * Holds what is reported about one ad request and the ad it produced, as private fields with one
 * getter and one setter each: the position, source and session, the timing of the request and of
 * its configuration lookup, bidding and eCPM figures, and the ad's app and text details. No field
 * has a default or a check, so anything never set stays null, 0, 0.0 or false in the record.
 * fastjson reads and writes such a bean through its getters and setters, so renaming an accessor
 * renames its JSON key.
 */
package com.obraren.sceneadsdk.adcore.ad.statistics.bean;

/** What the SDK reports of one ad request and its ad (fastjson bean). */
public class StatisticsAdBean {

    /**
     * The request's identity: the ad position, the network that served it and the session it
     * belongs to. All three are strings that stay null until a caller sets them.
     */
    private String positionId;
    private String sourceType;
    private String sessionId;
    /**
     * Priority and eCPM are primitives, so an unset value reads as 0 or 0.0 and cannot be told
     * apart from a real zero.
     */
    private int priority;
    private double ecpm;
    /**
     * Start and finish of the request are plain longs that the caller supplies. Nothing checks
     * their order, so a finish below the start gives a negative span to anyone who subtracts them.
     */
    private long startRequestTime;
    private long finishRequestTime;
    /**
     * The configuration lookup is timed separately from the request itself. Like the other long
     * fields, it defaults to 0.
     */
    private long requestConfigTimeCost;
    private int configResultCode;
    private long stratifyBestWaiting;
    private boolean biddingResult;
    /**
     * This is a separate figure from ecpm, so one record can carry both the request's eCPM and
     * that of the ad-pool cache placement.
     */
    private double adPoolCachePlacementEcpm;
    /**
     * The ad's app and text fields below are copied in as given; each stays null unless a caller
     * sets it.
     */
    private boolean install;
    private String adAppName;
    private String adAppDeveloperName;
    private String adAppPackageName;
    private String adDesc;
    private String adTitle;
    private String adReflectionAbnormalClassName;
    private String csjRequestId;
    /**
     * stage is an int with no range check, so it holds whatever value the caller sets.
     */
    private int stage;

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public long getStartRequestTime() {
        return startRequestTime;
    }

    public void setStartRequestTime(long startRequestTime) {
        this.startRequestTime = startRequestTime;
    }

    public long getFinishRequestTime() {
        return finishRequestTime;
    }

    public void setFinishRequestTime(long finishRequestTime) {
        this.finishRequestTime = finishRequestTime;
    }

    public long getRequestConfigTimeCost() {
        return requestConfigTimeCost;
    }

    public void setRequestConfigTimeCost(long requestConfigTimeCost) {
        this.requestConfigTimeCost = requestConfigTimeCost;
    }

    public int getConfigResultCode() {
        return configResultCode;
    }

    public void setConfigResultCode(int configResultCode) {
        this.configResultCode = configResultCode;
    }

    public long getStratifyBestWaiting() {
        return stratifyBestWaiting;
    }

    public void setStratifyBestWaiting(long stratifyBestWaiting) {
        this.stratifyBestWaiting = stratifyBestWaiting;
    }

    public boolean isBiddingResult() {
        return biddingResult;
    }

    public void setBiddingResult(boolean biddingResult) {
        this.biddingResult = biddingResult;
    }

    public double getAdPoolCachePlacementEcpm() {
        return adPoolCachePlacementEcpm;
    }

    public void setAdPoolCachePlacementEcpm(double adPoolCachePlacementEcpm) {
        this.adPoolCachePlacementEcpm = adPoolCachePlacementEcpm;
    }

    public boolean isInstall() {
        return install;
    }

    public void setInstall(boolean install) {
        this.install = install;
    }

    public String getAdAppName() {
        return adAppName;
    }

    public void setAdAppName(String adAppName) {
        this.adAppName = adAppName;
    }

    public String getAdAppDeveloperName() {
        return adAppDeveloperName;
    }

    public void setAdAppDeveloperName(String adAppDeveloperName) {
        this.adAppDeveloperName = adAppDeveloperName;
    }

    public String getAdAppPackageName() {
        return adAppPackageName;
    }

    public void setAdAppPackageName(String adAppPackageName) {
        this.adAppPackageName = adAppPackageName;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdReflectionAbnormalClassName() {
        return adReflectionAbnormalClassName;
    }

    public void setAdReflectionAbnormalClassName(String adReflectionAbnormalClassName) {
        this.adReflectionAbnormalClassName = adReflectionAbnormalClassName;
    }

    public String getCsjRequestId() {
        return csjRequestId;
    }

    public void setCsjRequestId(String csjRequestId) {
        this.csjRequestId = csjRequestId;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

}
