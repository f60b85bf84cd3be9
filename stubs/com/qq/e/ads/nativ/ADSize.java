package com.qq.e.ads.nativ;

/** Stand-in for a GDT ad size (-2 is "as high as its content"); it does not change the stand-in's ad. */
public class ADSize {

    public ADSize(int width, int height) {
    }
}
