package com.ixletor.vstb.exposed.model.media.drm;

/**
 * Represents a DRM type.
 * <p>
 * A DRM type can be one of the values below:
 * <ul>
 * <li>{@link #NONE} (value = 0) - No DRM.</li>
 * <li>{@link #UNKNOWN} (value = -1) - Unknown.</li>
 * <li>{@link #QPDRM} (value = 2) - QPDRM.</li>
 * <li>{@link #AES} (value = 3) - AES encryption.</li>
 * <li>{@link #PLAYREADY} (value = 4) - Microsoft PlayReady DRM.</li>
 * <li>{@link #VERIMATRIX} (value = 5) - Verimatrix DRM.</li>
 * <li>{@link #WIDEVINE} (value = 6) - Google Widevine DRM.</li>
 * <li>{@link #FAIRPLAY} (value = 7) - Apple Fairplay DRM.</li>
 * </ul>
 * 
 * The value of a DRM type can be fetched with the method {@link #getDrmTypeIntValue()}.
 * </p>
 *
 */
public enum DRMType {

    /**
     * No DRM
     */
    NONE(0),

    /**
     * Unknown
     */
    UNKNOWN(-1),

    /**
     * QPDRM
     */
    QPDRM(2),

    /**
     * AES encryption
     */
    AES(3),

    /**
     * MS PlayReady DRM
     */
    PLAYREADY(4),

    /**
     * Verimatrix DRM
     */
    VERIMATRIX(5),

    /**
     * Google Widevine DRM
     */
    WIDEVINE(6),

    /**
     * Apple Fairplay DRM
     */
    FAIRPLAY(7);

    /**
     * Values persist in server descriptions and parcels, so existing values must not change.
     */
    private final int intValue;

    /**
     * private constructor for {@link DRMType}.
     * @param value The int mapping of the {@link DRMType}.
     */
    private DRMType(int value) {
        this.intValue = value;
    }

    /**
     * Returns the int mapping of the DRM types.
     * @return The int mapping of the DRM types.
     */
    public final int getDrmTypeIntValue() {
        return this.intValue;
    }

    /**
     * Retrieves the DRM by passing its integer value.
     * @param drmTypeInt DRM type in integer.
     * @return Type of DRM as defined by this DRMType.
     */
    public static DRMType getDrmType(int drmTypeInt) {
        // Every constant except UNKNOWN needs a case here. Unlisted values, including 1 and -1,
        // fall to UNKNOWN through the default branch.
        switch(drmTypeInt) {
            case 0: {
                return(NONE);
            }
            case 2: {
                return(QPDRM);
            }
            case 3: {
                return(AES);
            }
            case 4: {
                return(PLAYREADY);
            }
            case 5: {
                return(VERIMATRIX);
            }
            case 6: {
                return(WIDEVINE);
            }
            case 7: {
                return(FAIRPLAY);
            }
            default: {
                return(UNKNOWN);
            }
        }
    }
    
    /**
     * Displays name of DRMType and its integer value.
     * @return String containing name of DRMType and its integer value.
     */
    @Override
    public final String toString() {
       // DRMDescription(String) parses this form back by reading the integer between the
       // parentheses, e.g. "PLAYREADY (4)". Changing the format breaks that parsing.
       return name() + " (" + intValue + ")";
    }
}
