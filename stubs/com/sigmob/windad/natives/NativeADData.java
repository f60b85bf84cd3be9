package com.sigmob.windad.natives;

/** Stand-in for a Sigmob native ad's data. */
public interface NativeADData {
    String getTitle();
}
