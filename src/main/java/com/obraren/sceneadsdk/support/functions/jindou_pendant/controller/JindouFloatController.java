package com.obraren.sceneadsdk.support.functions.jindou_pendant.controller;

/** The gold-bean pendant's state: the coins a click on it gives. */
public final class JindouFloatController {

    private static final JindouFloatController INSTANCE = new JindouFloatController();

    private int coin;

    private JindouFloatController() {
    }

    public static JindouFloatController getInstance() {
        return INSTANCE;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
