package com.obraren.sceneadsdk.adcore.ad.loader;

/**
 * The ad networks the SDK integrates. Where each one's SDK keeps its version (a BuildConfig class)
 * and the lowest version the SDK works with are not known here: none is set, so no version is read.
 */
public enum AdVersion {
    CSJ,
    GDT,
    KuaiShou,
    MOBVISTA,
    AdTalk,
    BAIDU,
    HongYi,
    OneWay,
    Plb,
    Sigmob,
    TongWan,
    Tuia,
    TuiaFox,
    Vloveplay,
    WangMai,
    YiXuan,
    MUSTANG,
    CSJMediation,
    TopOn,
    Bingomobi,
    Inmobi,
    MobTech,
    Qiooh,
    OPPO,
    VIVO;

    public String getBuildConfigName() {
        return "";
    }

    public int getTargetCode() {
        return 0;
    }

    public String getTargetName() {
        return "";
    }
}
