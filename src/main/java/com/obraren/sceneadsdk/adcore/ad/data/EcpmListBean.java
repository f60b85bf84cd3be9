/*
 * Target of a fastjson parse of the ecpm reply, with each field bound to a JSON key through
 * JSONField. It holds two lists of ecpm records, one keyed by ad type and one by ad platform and
 * code id. Both item types sort their own group first and newest record first within it.
 */
package com.obraren.sceneadsdk.adcore.ad.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;
import java.util.Objects;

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
            // Comparing an item with itself returns 0 at once.
            if(this == o) return 0;
            if(adType != o.adType) return Integer.compare(adType, o.adType);
            // For the same adType, execTime is compared in reverse, so an item at 200 sorts before
            // one at 100.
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
            // A null platform or code id sorts before any non-null value. Ties fall through to
            // codeId, then to the newest execTime.
            if(!Objects.equals(adPlatform, o.adPlatform)) return adPlatform == null ? -1 : o.adPlatform == null ? 1 : adPlatform.compareTo(o.adPlatform);
            if(!Objects.equals(codeId, o.codeId)) return codeId == null ? -1 : o.codeId == null ? 1 : codeId.compareTo(o.codeId);
            return Long.compare(o.execTime, this.execTime);
        }
    }

    @JSONField(name = "seriesEcpmList")
    public List<SeriesEcpmItem> seriesEcpmList;

    @JSONField(name = "adIdEcpmList")
    public List<AdIdEcpmItem> adIdEcpmList;

}
