package com.mbridge.msdk.out;

/** Stand-in for the Mintegral banner size: a type and a width and height. */
public class BannerSize {

    private final int type;
    private final int width;
    private final int height;

    public BannerSize(int type, int width, int height) {
        this.type = type;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
