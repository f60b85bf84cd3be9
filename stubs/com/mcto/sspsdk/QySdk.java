package com.mcto.sspsdk;

/** Stand-in for the iQiyi ad SDK entry: hands out its client (see standin.StandInAds). */
public final class QySdk {

    private static final QyClient CLIENT = new QyClient();

    private QySdk() {
    }

    public static QyClient getAdClient() {
        return CLIENT;
    }
}
