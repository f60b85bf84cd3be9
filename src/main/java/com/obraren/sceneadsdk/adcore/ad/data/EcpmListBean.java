package com.obraren.sceneadsdk.adcore.ad.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class EcpmListBean {

    public static class SeriesEcpmItem implements Comparable<SeriesEcpmItem>{
        @JSONField(name = "ecpm")
        public String ecpm;

        @JSONField(name = "adType")
        public int adType;

        @JSONField(name = "execTime")
        public long execTime;

        @Override
        public int compareTo(SeriesEcpmItem o) {
            if(this == o) return 0;
            if(adType != o.adType) return Integer.compare(adType, o.adType);
            return Long.compare(o.execTime, this.execTime);
        }
    }

    public static class AdIdEcpmItem implements Comparable<AdIdEcpmItem>{
        @JSONField(name = "ecpm")
        public String ecpm;

        @JSONField(name = "adPlatform")
        public String adPlatform;

        @JSONField(name = "codeId")
        public String codeId;

        @JSONField(name = "execTime")
        public long execTime;

        @Override
        public int compareTo(AdIdEcpmItem o) {
            if(this == o) return 0;
            if(!adPlatform.equals(o.adPlatform)) return adPlatform.compareTo(o.adPlatform);
            if(!codeId.equals(o.codeId)) return codeId.compareTo(o.codeId);
            return Long.compare(o.execTime, this.execTime);
        }
    }

    @JSONField(name = "seriesEcpmList")
    public List<SeriesEcpmItem> seriesEcpmList;

    @JSONField(name = "adIdEcpmList")
    public List<AdIdEcpmItem> adIdEcpmList;

}
