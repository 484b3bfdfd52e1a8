package com.ixletor.vstb.exposed.player.v4.info.track;

import com.ixletor.core.config.exposed.logging.ShortToStringStyle;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Information about an audio track in a media stream.
 */
public final class AudioTrack extends AbstractMediaTrack
{
  /**
   * toString returns the label rather than the constant name. The builder substitutes
   * CODEC_TYPE_UNKNOWN for null, so getCodecType never returns null.
   */
  public static enum CodecType
  {
    CODEC_TYPE_UNKNOWN( "UNKNOWN" ),
    CODEC_TYPE_AAC( "AAC" ), CODEC_TYPE_AC3( "AC3" ), CODEC_TYPE_EAC3( "EAC3" );

    private CodecType( String label )
    {
      this.label = label;
    }

    public String toString()
    {
      return label;
    }

    private final String label;
  }

  /**
   * The internal ID of the default audio track.
   */
  public static final String DEFAULT_INTERNAL_ID = "DEFAULT_AUDIO";

  /**
   * This is built during class initialization from compile-time constants. Equality ignores the
   * internal ID, so any track with name DEFAULT_LANGUAGE_NAME and language code
   * DEFAULT_LANGUAGE_CODE equals this constant.
   */
  public static final AudioTrack DEFAULT_AUDIO_TRACK = new Builder().setName( DEFAULT_LANGUAGE_NAME )
                                                                    .setLanguageCode( DEFAULT_LANGUAGE_CODE )
                                                                    .setInternalId( DEFAULT_INTERNAL_ID )
                                                                    .build();

  private final String name;
  private final boolean defaultTrack;
  private final CodecType codecType;
  /**
   * These are not final, but the shown code assigns them only in the constructor. A value of 0
   * means the builder setter was never called.
   */
  private int sampleRate;
  private int bandwidth;

  private AudioTrack( final Builder builder )
  {
    super( builder );
    this.name = builder.name;
    this.defaultTrack = builder.defaultTrack;
    this.codecType = builder.codecType;
    this.bandwidth = builder.bandwidth;
    this.sampleRate = builder.sampleRate;
  }

  /**
   * Get the name of the audio track.
   * <p>
   * Note: If no name was set this returns "DEFAULT", and if <b>null</b> was set it returns "Unknown".
   * 
   * @return The name of the audio track
   */
  public final String getName()
  {
    return name;
  }

  /**
   * Get the codec type of the audio track.
   * 
   * @return The {@link CodecType} of the audio track
   */
  public final CodecType getCodecType()
  {
    return codecType;
  }

  /**
   * Check whether or not the audio track is considered the default track.
   * 
   * @return <b>true</b> if the audio track is the default, <b>false</b> otherwise
   */
  public final boolean isDefault()
  {
    return defaultTrack;
  }

  /**
   * Gets the bandwidth used by the audio content. If no bandwidth was set, it is 0.
   * 
   * @return the bandwidth
   */
  public final int getBandwidth()
  {
    return this.bandwidth;
  }

  /**
   * Gets the sample rate of the audio content. If no sample rate was set, it is 0.
   * 
   * @return the sample rate
   */
  public final int getSampleRate()
  {
    return this.sampleRate;
  }

  public final String toString()
  {
    return ToStringBuilder.reflectionToString(this, new ShortToStringStyle() );
  }

  /**
   * Uniqueness is tested against language code and name only. The internal ID is not taken into consideration.
   */
  public final boolean equals( Object o )
  {
    if( this == o )
      return true;
    if( o == null || getClass() != o.getClass() )
      return false;

    AudioTrack a = (AudioTrack) o;

    // A builder-made track always has a non-null name, because the default is
    // DEFAULT_LANGUAGE_NAME and null becomes UNKNOWN_LANGUAGE_NAME. Codec, bandwidth, sample rate
    // and the default flag are ignored here, so tracks that differ only in those compare equal.
    return getLanguageCode().equals( a.getLanguageCode() ) && name.equals( a.name );
  }

  /**
   * Uniqueness is based on language code and name only. The internal ID is not taken into consideration.
   */
  public final int hashCode()
  {
    int result;
    // This uses the same fields as equals and in a fixed order. For name "A" (hash 65) and
    // language "B" (hash 66), the result is 31 * 65 + 66 = 2081.
    result = ( name != null ? name : "" ).hashCode();
    result = 31 * result + getLanguageCode().hashCode();
    return result;
  }

  public static final class Builder extends AbstractMediaTrack.Builder<Builder>
  {
    /**
     * A name is always present. Without setName it is DEFAULT_LANGUAGE_NAME, and setName(null)
     * gives UNKNOWN_LANGUAGE_NAME.
     */
    private String name = DEFAULT_LANGUAGE_NAME;
    private boolean defaultTrack = false;
    private int bandwidth;
    private int sampleRate;

    private CodecType codecType = CodecType.CODEC_TYPE_UNKNOWN;

    public Builder()
    {
      super( DEFAULT_INTERNAL_ID );
    }

    /**
     * Set the codec type used by the audio track. <b>null</b> is treated as {@link CodecType#CODEC_TYPE_UNKNOWN}.
     * 
     * @param codecType The {@link CodecType} of the track
     * @return The current builder
     */
    public Builder setCodecType( CodecType codecType )
    {
      if( codecType == null )
      {
        this.codecType = CodecType.CODEC_TYPE_UNKNOWN;
      }
      else
      {
        this.codecType = codecType;
      }
      return this;
    }

    /**
     * Set if the audio track should be flagged as the default track, <b>false</b> by default.
     * 
     * @param defaultTrack A boolean representing if the track is default or not
     * @return The current builder
     */
    public Builder setDefaultTrack( boolean defaultTrack )
    {
      this.defaultTrack = defaultTrack;
      return this;
    }

    /**
     * Set the name of the audio track.
     * <p>
     * If this method is not called, the name is {@link AbstractMediaTrack#DEFAULT_LANGUAGE_NAME}. If <b>null</b> is
     * passed to it, the name is {@link AbstractMediaTrack#UNKNOWN_LANGUAGE_NAME}.
     * 
     * @param name The name of the audio track
     * @return The current builder
     */
    public Builder setName( String name )
    {
      if( name == null )
      {
        this.name = UNKNOWN_LANGUAGE_NAME;
      }
      else
      {
        this.name = name;
      }
      return this;
    }

    /**
     * Set the bandwidth of the audio track.
     * <p>
     * If this method is not called, the bandwidth value is 0.
     * 
     * @param bandwidth the bandwidth of the audio track
     * @return The current builder
     */
    public Builder setBandwidth( int bandwidth )
    {
      this.bandwidth = bandwidth;
      return this;
    }

    /**
     * Set the sample rate of the audio track.
     * <p>
     * If this method is not called, the sample rate value is 0.
     * 
     * @param sampleRate the sample rate of the audio track
     * @return The current builder
     */
    public Builder setSampleRate( int sampleRate )
    {
      this.sampleRate = sampleRate;
      return this;
    }

    /**
     * Build the audio track
     * 
     * @return An audio track
     */
    public AudioTrack build()
    {
      return new AudioTrack( this );
    }
  }
}
