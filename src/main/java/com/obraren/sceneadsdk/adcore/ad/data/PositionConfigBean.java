/*
 * Data bean for one ad position: two lists of PositionConfigItem, kept apart as waterfall entries
 * and bidding entries, along with strategy, crowd, module and position ids and names, limits and
 * cache flags. Each field has a plain getter and setter. Both lists start empty rather than null,
 * and isEmpty treats a position with no entries in either list as unconfigured. PositionConfigItem
 * repeats many of the same ids on each ad.
 */
package com.obraren.sceneadsdk.adcore.ad.data;

import java.util.ArrayList;

/** The configuration of an ad position as the server gives it (fastjson bean): its ads, in waterfall tiers and for bidding. */
public class PositionConfigBean {

    /**
     * Starts as an empty list, so a bean whose data lacks this key reads as empty rather than
     * null; setAdConfig can still put null here.
     */
    private ArrayList<PositionConfigItem> adConfig = new ArrayList<>();
    /**
     * Same default as adConfig, so a position with only waterfall entries still has a non-null
     * empty bidding list.
     */
    private ArrayList<PositionConfigItem> bidConfigs = new ArrayList<>();
    private String stgId;
    private String stgName;
    private String vAdPosId;
    private String vadPosName;
    private String crowdId;
    private String moduleId;
    private String moduleName;
    private String cpAdPosId;
    private String adPosName;
    /**
     * A primitive int, so a missing value reads as 0 and cannot be told apart from an explicit 0;
     * the same holds for showLimit.
     */
    private int adPositionType;
    private String adPositionTypeName;
    private int showLimit;
    /**
     * Defaults to Integer.MAX_VALUE rather than 0, so a position whose data omits it keeps the
     * largest int; the per-item ecpmLimit has no such default and starts at 0.
     */
    private int ecpmLimit = Integer.MAX_VALUE;
    /**
     * A boxed Integer, so unlike the int fields it stays null when unset.
     */
    private Integer muted;
    /**
     * All three cache flags default to false when the data does not set them.
     */
    private boolean localCacheConfig;
    private boolean cacheEmptyAutoPush;
    private boolean cacheNotEmptyAutoBidding;

    /**
     * Returns the stored list itself, so a caller's changes to it change this bean.
     */
    public ArrayList<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    /**
     * Replaces the whole list; null is accepted, and isEmpty allows for it.
     */
    public void setAdConfig(ArrayList<PositionConfigItem> adConfig) {
        this.adConfig = adConfig;
    }

    /**
     * Returns the stored list itself, which may be null after setBidConfigs(null).
     */
    public ArrayList<PositionConfigItem> getBidConfigs() {
        return bidConfigs;
    }

    public void setBidConfigs(ArrayList<PositionConfigItem> bidConfigs) {
        this.bidConfigs = bidConfigs;
    }

    public String getStgId() {
        return stgId;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public String getVadPosName() {
        return vadPosName;
    }

    public void setVadPosName(String vadPosName) {
        this.vadPosName = vadPosName;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getCpAdPosId() {
        return cpAdPosId;
    }

    public void setCpAdPosId(String cpAdPosId) {
        this.cpAdPosId = cpAdPosId;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public int getShowLimit() {
        return showLimit;
    }

    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
    }

    /**
     * Returns Integer.MAX_VALUE until a value is set.
     */
    public int getEcpmLimit() {
        return ecpmLimit;
    }

    public void setEcpmLimit(int ecpmLimit) {
        this.ecpmLimit = ecpmLimit;
    }

    /**
     * May return null; unboxing into an int without a check throws a NullPointerException.
     */
    public Integer getMuted() {
        return muted;
    }

    public void setMuted(Integer muted) {
        this.muted = muted;
    }

    public boolean isLocalCacheConfig() {
        return localCacheConfig;
    }

    public void setLocalCacheConfig(boolean localCacheConfig) {
        this.localCacheConfig = localCacheConfig;
    }

    public boolean isCacheEmptyAutoPush() {
        return cacheEmptyAutoPush;
    }

    public void setCacheEmptyAutoPush(boolean cacheEmptyAutoPush) {
        this.cacheEmptyAutoPush = cacheEmptyAutoPush;
    }

    public boolean isCacheNotEmptyAutoBidding() {
        return cacheNotEmptyAutoBidding;
    }

    public void setCacheNotEmptyAutoBidding(boolean cacheNotEmptyAutoBidding) {
        this.cacheNotEmptyAutoBidding = cacheNotEmptyAutoBidding;
    }

    /** No ad configured: neither a waterfall nor a bidding list. */
    public boolean isEmpty() {
        // Each list counts as empty when it is null or has no entries. For example, with adConfig
        // null and one entry in bidConfigs the result is true && false, so false; with both lists
        // empty it is true.
        return (adConfig == null || adConfig.isEmpty()) && (bidConfigs == null || bidConfigs.isEmpty());
    }

    /** One ad of one source in the position's waterfall or bidding list. */
    public static class PositionConfigItem {

        /**
         * Each item holds its own copies of many position-level ids such as stgId, crowdId and
         * moduleId; nothing in this class copies them from the outer bean.
         */
        private String adPlatform;
        private String adId;
        private int adType;
        private int adPositionType;
        private String adPositionTypeName;
        /**
         * A primitive int, like priorityS and property, so each reads as 0 when the data leaves it
         * out.
         */
        private int maxShowCount;
        private int priorityS;
        private String recordShowCountKey;
        /**
         * A boxed Double, so it is null when no value was given, which is distinct from 0.0.
         */
        private Double thirdEcpm;
        private boolean useIcon;
        private int property;
        private String vAdPosId;
        private String vadPosName;
        private String adProductID;
        private String adPositionID;
        private String stgId;
        private String stgName;
        private String crowdId;
        private String moduleId;
        private String moduleName;
        private String cpAdPosId;
        private String adPosName;
        /**
         * Starts at 0, unlike the position's ecpmLimit, which starts at Integer.MAX_VALUE.
         */
        private int ecpmLimit;
        /**
         * Boxed like the position's muted, and null when unset.
         */
        private Integer muted;

        public String getAdPlatform() {
            return adPlatform;
        }

        public void setAdPlatform(String adPlatform) {
            this.adPlatform = adPlatform;
        }

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public int getAdPositionType() {
            return adPositionType;
        }

        public void setAdPositionType(int adPositionType) {
            this.adPositionType = adPositionType;
        }

        public String getAdPositionTypeName() {
            return adPositionTypeName;
        }

        public void setAdPositionTypeName(String adPositionTypeName) {
            this.adPositionTypeName = adPositionTypeName;
        }

        public int getMaxShowCount() {
            return maxShowCount;
        }

        public void setMaxShowCount(int maxShowCount) {
            this.maxShowCount = maxShowCount;
        }

        public int getPriorityS() {
            return priorityS;
        }

        public void setPriorityS(int priorityS) {
            this.priorityS = priorityS;
        }

        public String getRecordShowCountKey() {
            return recordShowCountKey;
        }

        public void setRecordShowCountKey(String recordShowCountKey) {
            this.recordShowCountKey = recordShowCountKey;
        }

        /**
         * May return null; unboxing into a double without a check throws a NullPointerException.
         */
        public Double getThirdEcpm() {
            return thirdEcpm;
        }

        /**
         * Accepts null, which puts the item back in the no-value state.
         */
        public void setThirdEcpm(Double thirdEcpm) {
            this.thirdEcpm = thirdEcpm;
        }

        public boolean isUseIcon() {
            return useIcon;
        }

        public void setUseIcon(boolean useIcon) {
            this.useIcon = useIcon;
        }

        public int getProperty() {
            return property;
        }

        public void setProperty(int property) {
            this.property = property;
        }

        public String getVAdPosId() {
            return vAdPosId;
        }

        public void setVAdPosId(String vAdPosId) {
            this.vAdPosId = vAdPosId;
        }

        public String getVadPosName() {
            return vadPosName;
        }

        public void setVadPosName(String vadPosName) {
            this.vadPosName = vadPosName;
        }

        public String getAdProductID() {
            return adProductID;
        }

        public void setAdProductID(String adProductID) {
            this.adProductID = adProductID;
        }

        public String getAdPositionID() {
            return adPositionID;
        }

        public void setAdPositionID(String adPositionID) {
            this.adPositionID = adPositionID;
        }

        public String getStgId() {
            return stgId;
        }

        public void setStgId(String stgId) {
            this.stgId = stgId;
        }

        public String getStgName() {
            return stgName;
        }

        public void setStgName(String stgName) {
            this.stgName = stgName;
        }

        public String getCrowdId() {
            return crowdId;
        }

        public void setCrowdId(String crowdId) {
            this.crowdId = crowdId;
        }

        public String getModuleId() {
            return moduleId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public String getCpAdPosId() {
            return cpAdPosId;
        }

        public void setCpAdPosId(String cpAdPosId) {
            this.cpAdPosId = cpAdPosId;
        }

        public String getAdPosName() {
            return adPosName;
        }

        public void setAdPosName(String adPosName) {
            this.adPosName = adPosName;
        }

        /**
         * Returns 0 for an item whose data left the limit out.
         */
        public int getEcpmLimit() {
            return ecpmLimit;
        }

        public void setEcpmLimit(int ecpmLimit) {
            this.ecpmLimit = ecpmLimit;
        }

        /**
         * May return null, so check before unboxing.
         */
        public Integer getMuted() {
            return muted;
        }

        /**
         * Accepts null, which puts the item back in the unset state.
         */
        public void setMuted(Integer muted) {
            this.muted = muted;
        }

    }

}
