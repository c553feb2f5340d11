/*
 * Maps each listed keyboard package to the lowest versionCode that plays this pack.
 */
package com.bralerix.plugin.configs;

import java.util.HashMap;
import java.util.Map;

public class ImeVersionConfig {

    // The lowest versionCode of each keyboard that plays this pack.
    private static final Map<String, Integer> SUPPORT_VERSIONS = new HashMap<>();

    static {
        SUPPORT_VERSIONS.put("com.bralerix.ikeyboard", 5400);
        SUPPORT_VERSIONS.put("com.ikeyboard.theme.petal", 5400);
    }

    public static int getSupportVersion(String pkgName) {
        Integer supportVersion = SUPPORT_VERSIONS.get(pkgName);
        // An unlisted package gives 0 instead of a null Integer, which would throw when unboxed to
        // int.
        return supportVersion == null ? 0 : supportVersion;
    }
}
