/*
 * Mutable holder of one int coin count, which reads 0 until set.
 */
package com.obraren.sceneadsdk.base.common.account;

/** The user's coins. */
public class CoinBean {

    private int coin;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
