package com.ixletor.vstb.nonservice.security;

// Stand-in for the SDK's own hidden-string helper: it decodes nothing and hands back the data it is given, unchanged.
public final class QPCipher {

    private QPCipher() {
    }

    /** Returns the given token unchanged. */
    public static String decode(String securityToken) {
        return securityToken;
    }
}
