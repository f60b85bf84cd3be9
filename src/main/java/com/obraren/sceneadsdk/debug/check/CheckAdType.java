package com.obraren.sceneadsdk.debug.check;

import com.obraren.sceneadsdk.adcore.ad.loader.AdVersion;

/** The ad networks whose SDK version the checks read, with the lowest version each needs. */
enum CheckAdType {
    CSJ(AdVersion.CSJ),
    GDT(AdVersion.GDT),
    KUAISHOU(AdVersion.KuaiShou),
    MOBVISTA(AdVersion.MOBVISTA),
    BAIDU(AdVersion.BAIDU),
    SIGMOB(AdVersion.Sigmob);

    private final AdVersion adVersion;

    CheckAdType(AdVersion adVersion) {
        this.adVersion = adVersion;
    }

    String getFileName() {
        return adVersion.getBuildConfigName();
    }

    int getMinVersionCode() {
        return adVersion.getTargetCode();
    }

    String getVersion() {
        return adVersion.getTargetName();
    }

    String getName() {
        return adVersion.name();
    }
}
