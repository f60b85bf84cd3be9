/* Stand-in for the enums of ByteDance's UROI ad statistics SDK (com.bytedance.uroi), which can't be had here. */
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public final class UROIAdEnum {

    private UROIAdEnum() {
    }

    public enum ADN {
        bytedance_pangle, gdt, baidu, other
    }

    public enum Operate {
        ad_request, ad_fill, ad_show, ad_click, ad_close
    }

    public enum UnionType {
        waterfall_target, unknown_price
    }
}
