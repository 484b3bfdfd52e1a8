/*
 * Abstract best, better and good bitrate caps, implemented by BitrateCaps, with ZERO returning 0
 * for all three.
 */
package com.Prilano.OnDemand.domain.data.configuration;

public abstract class BitrateConfiguration {
    public static BitrateConfiguration ZERO = new ZeroIntTriple();

    public abstract int getBest();
    public abstract int getBetter();
    public abstract int getGood();

    /**
     * Private, so ZERO is the only instance of this type.
     */
    private static final class ZeroIntTriple extends BitrateConfiguration {
        public final int getBest() {
            return 0;
        }

        public final int getBetter() {
            return 0;
        }

        public final int getGood() {
            return 0;
        }
    }
}
