// Stand-in for Tencent MMKV (its native libraries cannot load on the JVM host): the log level enum.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone
}
