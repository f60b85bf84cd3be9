package com.mbridge.msdk.out;

/** Stand-in for the Mintegral banner size: a type and a width and height, which do not change the stand-in's ad. */
public class BannerSize {

    public BannerSize(int type, int width, int height) {
    }
}
