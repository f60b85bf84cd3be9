/* Stand-in for Tencent MMKV (its native library can't load on the JVM): log levels. */
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug
}
