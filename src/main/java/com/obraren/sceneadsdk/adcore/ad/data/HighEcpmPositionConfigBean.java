package com.obraren.sceneadsdk.adcore.ad.data;

import java.util.List;

/** The positions of the high-eCPM pool (fastjson bean): those to load now and those that failed. */
public class HighEcpmPositionConfigBean {

    public List<SuccessPositionConfigItem> successConfigs;
    public List<ErrorPositionConfigItem> errorConfigs;

    /** A position of the pool: a position configuration with its pool's id and name. */
    public static class HighEcpmPositionConfigItem extends PositionConfigBean {

        private String adPoolId;
        private String adPoolName;

        public String getAdPoolId() {
            return adPoolId;
        }

        public void setAdPoolId(String adPoolId) {
            this.adPoolId = adPoolId;
        }

        public String getAdPoolName() {
            return adPoolName;
        }

        public void setAdPoolName(String adPoolName) {
            this.adPoolName = adPoolName;
        }
    }

    public static class SuccessPositionConfigItem extends HighEcpmPositionConfigItem {
    }

    public static class ErrorPositionConfigItem extends HighEcpmPositionConfigItem {
    }
}
