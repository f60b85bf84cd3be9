package com.qq.e.ads.nativ;

/** Stand-in for a GDT ad size; -2 is "as high as its content". */
public class ADSize {

    private final int width;
    private final int height;

    public ADSize(int width, int height) {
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
