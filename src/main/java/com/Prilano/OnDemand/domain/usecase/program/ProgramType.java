package com.Prilano.OnDemand.domain.usecase.program;

public enum ProgramType {
    /**
     * Program kinds, each paired with a string label that fromLabel matches case-insensitively.
     */
    Movie("AEGMovie"), Episode("AEGEpisode"), Event("AEGEvent"), Unknown("Unknown");

    public String label;

    ProgramType(String label) {
        this.label = label;
    }

    /**
     * Returns the first type whose label equals the input ignoring case, so "aegmovie" gives
     * Movie. Any other input, including null, falls back to Event rather than Unknown.
     */
    public static ProgramType fromLabel(String label) {
        ProgramType[] values = ProgramType.values();
        for (ProgramType value : values) {
            if (value.label.equalsIgnoreCase(label)) {
                return value;
            }
        }
        return Event;
    }
}
