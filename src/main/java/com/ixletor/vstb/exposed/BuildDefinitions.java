package com.ixletor.vstb.exposed;

import com.ixletor.core.config.exposed.CoreManager;

/**
 * Defines the current build configuration of the release package.
 */
public class BuildDefinitions {

    /**
     * Types of builds that are released
     */
    public enum BuildType {
        /**
         * DEBUG builds take place in debug mode
         */
        DEBUG,
        /**
         * RELEASE is used for releasing the library externally.
         */
        RELEASE
    }

    /**
     * Contains the current major version of the jar
     */
    public static final String VERSION_MAJOR = "6";

    /**
     * Contains the current minor version of the jar
     */
    public static final String VERSION_MINOR = "2";

    /**
     * Contains the current bug fix version of the jar
     */
    public static final String VERSION_BUGFIX = "0";


    /**
     * Contains the current build version of the jar
     */
    public static final String VERSION_BUILD = "131";

    /**
     * A reference to the build that is currently being used.
     */
    public static final BuildType BUILD_TYPE = BuildType.valueOf("DEBUG");

    /**
     * A convenience method for determining the build type.
     *
     * @return true if the build is DEBUG
     */
    public static boolean isDebugBuild() {
        return BUILD_TYPE == BuildType.DEBUG;
    }

    /**
     * Gets the fully qualified version number.
     *
     * @return a string representation of the current build
     */
    public static String getVersionNumber() {
        return VERSION_MAJOR + "." + VERSION_MINOR + "." + VERSION_BUGFIX + "." + VERSION_BUILD;
    }

    /**
     * Gets the internal version sequence number
     *
     * @param version the version string, with parts separated by '.' or '-'
     * @return sequence number
     */
    public static int getVersionSequence(String version){
        int versionSequence =0;
        String tokens[] = version.split("[.-]");
        try{
            versionSequence += Integer.parseInt(tokens[0]);
            versionSequence *= 100;
            versionSequence +=Integer.parseInt(tokens[1]);
            versionSequence *= 100;
            versionSequence += Integer.parseInt(tokens[2]);
            versionSequence *= 1000;
            versionSequence += Integer.parseInt(tokens[3]);
        }catch(Exception e){
            CoreManager.aLog();
            new StringBuilder("Exception getting sequence for version ").append(version).append(": ").append(e);
        }
        return versionSequence;
    }
}
