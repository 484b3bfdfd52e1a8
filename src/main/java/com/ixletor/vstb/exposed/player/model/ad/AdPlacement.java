package com.ixletor.vstb.exposed.player.model.ad;

/**
 * The enum Ad placement.
 */
public enum AdPlacement {

    /**
     * Pre ad placement.
     */
    PRE(1),

    /**
     * Mid ad placement.
     */
    MID(2),

    /**
     * Post ad placement.
     */
    POST(3);

    /**
     * Numeric code for each placement, 1 to 3; getAdPlacement maps these codes back.
     */
    private final int value;

    private AdPlacement(final int value) {
        this.value = value;
    }

    /**
     * Gets ad placement int value.
     *
     * @return the int value
     */
    public final int getIntValue() {
        return this.value;
    }

    /**
     * Gets ad placement.
     *
     * @param value the value
     * @return the ad placement
     */
    public static AdPlacement getAdPlacement(final int value) {
        // Any value other than 1, 2 or 3 (e.g. 0 or 4) falls back to PRE, so only 1 to 3
        // round-trip through getIntValue.
        AdPlacement adPlacement = AdPlacement.PRE;

        switch (value) {
            case 0x1:
                adPlacement = AdPlacement.PRE;
                break;
            case 0x2:
                adPlacement = AdPlacement.MID;
                break;
            case 0x3:
                adPlacement = AdPlacement.POST;
                break;
        }
        return adPlacement;
    }
}
