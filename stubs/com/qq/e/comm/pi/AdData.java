package com.qq.e.comm.pi;

/** Stand-in for the data behind a GDT express ad: its price. */
public interface AdData {
    int getECPM();

    String getECPMLevel();
}
