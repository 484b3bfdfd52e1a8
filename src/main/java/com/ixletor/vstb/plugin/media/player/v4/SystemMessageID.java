/*
 * Holds the ids that the player puts in front of its log messages. Each constant's value is the
 * same as its name, so an id found in a log line leads straight to the constant and its uses. The
 * class is never instantiated; it only groups the constants.
 */
package com.ixletor.vstb.plugin.media.player.v4;

/**
 * Ids of the player's log messages, logged in front of the message text.
 */
public final class SystemMessageID {

    /**
     * Each of these is a compile-time constant, so Java copies its value into every class that
     * refers to it. If a value changes, the code that uses it must be recompiled, or it will keep
     * logging the old id.
     */
    public static final String SYS026 = "SYS026";
    public static final String SYS029 = "SYS029";
    public static final String SYS031 = "SYS031";
    public static final String SYS032 = "SYS032";
    public static final String SYS033 = "SYS033";
    public static final String SYS034 = "SYS034";
    public static final String SYS035 = "SYS035";
    public static final String SYS036 = "SYS036";
    public static final String SYS037 = "SYS037";
    public static final String SYS038 = "SYS038";
    public static final String SYS039 = "SYS039";
    public static final String SYS040 = "SYS040";
    public static final String SYS041 = "SYS041";
    public static final String SYS043 = "SYS043";
    public static final String SYS044 = "SYS044";
    public static final String SYS045 = "SYS045";
    public static final String SYS046 = "SYS046";
    public static final String SYS047 = "SYS047";
    public static final String SYS048 = "SYS048";
    public static final String SYS049 = "SYS049";
    public static final String SYS050 = "SYS050";
    public static final String SYS051 = "SYS051";
    public static final String SYS052 = "SYS052";
    public static final String SYS053 = "SYS053";
    public static final String SYS054 = "SYS054";
    public static final String SYS055 = "SYS055";
    public static final String SYS056 = "SYS056";
    public static final String SYS057 = "SYS057";
    public static final String SYS058 = "SYS058";
    public static final String SYS059 = "SYS059";
    public static final String SYS060 = "SYS060";
    public static final String SYS062 = "SYS062";
    public static final String SYS063 = "SYS063";
    public static final String SYS064 = "SYS064";
    public static final String SYS065 = "SYS065";
    public static final String SYS066 = "SYS066";
    public static final String SYS068 = "SYS068";
    public static final String SYS069 = "SYS069";
    public static final String SYS070 = "SYS070";
    public static final String SYS071 = "SYS071";
    public static final String SYS072 = "SYS072";
    public static final String SYS073 = "SYS073";
    public static final String SYS074 = "SYS074";
    public static final String SYS075 = "SYS075";

    /**
     * The private constructor prevents instances; the class only serves as a namespace for the
     * ids.
     */
    private SystemMessageID() {
    }
}
