package com.mbridge.msdk.out;

/** Stand-in for a Mintegral frame (a group of native ads); the project only hears of them. */
public class Frame {
}
