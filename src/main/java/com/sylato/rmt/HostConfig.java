/*
 * Holds fixed host names, app ids and HTTPS flags as public static arrays with three entries each;
 * a white-list entry may be a bare host or a host with a path.
 */
package com.sylato.rmt;

public final class HostConfig {

    /**
     * The second and third entries are the same host.
     */
    public final static String[] APP_HOSTS = new String[]{
            "api-dev.portal-one.example",
            "api.portal-two.example",
            "api.portal-two.example"
    };

    public final static String[] APP_HOST_CHANGE_WHITE_LIST = new String[]{
            "tools-dev.portal-one.example",
            "tools.portal-three.example",
            "media.portal-one.example/live"
    };

    public final static String[] APP_IDS = new String[]{
            "YOUR_APP_KEY",
            "YOUR_APP_KEY",
            "YOUR_APP_KEY"
    };

    public final static Boolean[] IS_FORCE_HTTPS = new Boolean[]{
            false,
            true,
            true
    };
}
