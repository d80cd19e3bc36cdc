package com.sylato.rmt;

/**
 * Each array has three entries in matching positions; add or remove entries in all four arrays
 * together.
 */
public final class HostConfig {

    public final static String[] apiHosts = new String[]{
            "api-dev.portal-one.example",
            "api.portal-two.example",
            "api.portal-two.example"
    };

    public final static String[] rmtToolsHosts = new String[]{
            "tools-dev.portal-one.example",
            "tools.portal-three.example",
            "media.portal-one.example/live"
    };

    public final static String[] appKeys = new String[]{
            "YOUR_APP_KEY",
            "YOUR_APP_KEY",
            "YOUR_APP_KEY"
    };

    public final static Boolean[] enabledFlags = new Boolean[]{
            false,
            true,
            true
    };
}
