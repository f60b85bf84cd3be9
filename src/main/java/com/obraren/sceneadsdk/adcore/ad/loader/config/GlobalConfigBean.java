package com.obraren.sceneadsdk.adcore.ad.loader.config;

import java.util.List;
import java.util.Map;

/** The SDK's global ad configuration (fastjson bean). */
public class GlobalConfigBean {

    public ShowLimitConfig adShowLimitConfig;
    public String winPrice;
    public String lossPrice;
    /** The ad sources' ids, as JSON text: source name to its app id, key and secret. */
    public String appSourceConfig;
    public String projectId;
    public List<PositionLimitConfig> configs;

    /** Cache and timeout of one position type. */
    public static class PositionLimitConfig {
        public int position;
        /** Minutes a loaded ad stays usable. */
        public int cacheExpireTime = 30;
        /** Milliseconds a tier waits for its loaders. */
        public int groupTimeout = 5000;

        public static PositionLimitConfig getDefault() {
            return new PositionLimitConfig();
        }
    }

    /** Caps on how many ads may be shown (a day). */
    public static class ShowLimitConfig {
        private PlatformCaps platformCaps;
        private Map<Integer, Integer> positionCaps;
        private boolean enabled;

        public PlatformCaps getPlatformCaps() {
            return platformCaps;
        }

        public void setPlatformCaps(PlatformCaps platformCaps) {
            this.platformCaps = platformCaps;
        }

        public Map<Integer, Integer> getPositionCaps() {
            return positionCaps;
        }

        public void setPositionCaps(Map<Integer, Integer> positionCaps) {
            this.positionCaps = positionCaps;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public static class PlatformCaps {
            public int totalCap;
            public int platformCapA;
            public int platformCapB;
            public int platformCapC;
            public int platformCapD;
        }
    }
}
