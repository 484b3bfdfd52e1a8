package com.ixletor.vstb.exposed.player.v4.info.track;

import com.ixletor.core.config.exposed.logging.ShortToStringStyle;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Information about a subtitle track in a media stream.
 */
public final class SubtitleTrack extends AbstractMediaTrack
{
  /**
   * This hides AbstractMediaTrack.UNKNOWN_TYPE with an equal value. Inside this class the simple
   * name resolves to this field.
   */
  public static final String UNKNOWN_TYPE = "unknown";

  /**
   * The subtitle is in WebVTT format
   */
  public static final String WEBVTT_TYPE = "webvtt";

  /**
   * The subtitle is in TTML format
   */
  public static final String TTML_TYPE = "ttml";

  /**
   * The internal ID of the default subtitle track.
   */
  public static final String DEFAULT_INTERNAL_ID = "AUTO_SUBTITLE_TRACK";
  /**
   * Type "AUTO" is none of WEBVTT_TYPE, TTML_TYPE or UNKNOWN_TYPE, so code that branches on
   * getType() must handle it separately. Equality covers language code, name and type, so any
   * track with those same three values equals this constant.
   */
  public static final SubtitleTrack AUTO_SUBTITLE_TRACK = new Builder().setType( "AUTO" )
                                                                        .setLanguageCode( DEFAULT_LANGUAGE_CODE )
                                                                        .setName( "Automatic" )
                                                                        .build();

  /**
   * These are not final, but the shown code assigns them only in the constructor.
   */
  private String name;
  private String type;
  private boolean defaultTrack;
  private boolean forced;

  private SubtitleTrack( final Builder builder )
  {
    super( builder );
    this.type = builder.type;
    this.name = builder.name;
    this.forced = builder.forced;
    this.defaultTrack = builder.defaultTrack;
  }

  /**
   * Get the name of the text track.
   * <p>
   * Note: If <b>null</b> was set as the name, this returns the default string "Unknown".
   * 
   * @return The name of the text track
   */
  public final String getName()
  {
    return name;
  }

  /**
   * Get the type of the subtitle track, such as {@link #WEBVTT_TYPE}, {@link #TTML_TYPE} or {@link #UNKNOWN_TYPE}.
   *
   * @return The type of the subtitle track
   */
  public final String getType()
  {
    return this.type;
  }

  /**
   * Check whether or not the text track is considered the default track.
   * 
   * @return <b>true</b> if the text track is the default, <b>false</b> otherwise
   */
  public final boolean isDefault()
  {
    return this.defaultTrack;
  }

  /**
   * Check whether or not the text track is considered forced.
   *
   * @return <b>true</b> if the text track is forced, <b>false</b> otherwise
   */
  public final boolean isForced() { return this.forced; }

  public final String toString()
  {
    return ToStringBuilder.reflectionToString(this, new ShortToStringStyle() );
  }

  /**
   * Uniqueness is tested against language code, name and type only. The internal ID is not taken into consideration.
   */
  public final boolean equals( Object o )
  {
    if( this == o )
      return true;
    if( o == null || getClass() != o.getClass() )
      return false;

    SubtitleTrack s = (SubtitleTrack) o;

    // Name and type can be null here because the builder leaves them null when their setters are
    // not called, so both are compared null-safely. The forced and default flags do not affect
    // equality.
    if( !getLanguageCode().equals( s.getLanguageCode() ) )
      return false;
    else if( name == null ? s.name != null : !name.equals( s.name ) )
      return false;
    else if( type == null ? s.type != null : !type.equals( s.type ) )
      return false;
    else
      return true;
  }
  /**
   * Uniqueness is tested against language code, type and name only. The internal ID is not taken into consideration.
   */
  public final int hashCode()
  {
    int result;
    // Null is hashed as an empty string would be. This is still consistent with equals, since
    // equal tracks have identical type, name and language code.
    result = ( type != null ? type : "" ).hashCode();
    result = 31 * result + ( name != null ? name : "" ).hashCode();
    result = 31 * result + getLanguageCode().hashCode();
    return result;
  }

  public static final class Builder extends AbstractMediaTrack.Builder<Builder>
  {
    /**
     * Unlike AudioTrack.Builder, this has no default name or type. Both stay null unless their
     * setters are called.
     */
    private String name;
    private String type;
    private boolean defaultTrack;
    private boolean forced;

    public Builder()
    {
      super( DEFAULT_INTERNAL_ID );
    }

    /**
     * Set the type of the subtitle track. <b>null</b> is treated as {@link SubtitleTrack#UNKNOWN_TYPE}.
     *
     * @param type the type of the subtitle track
     * @return The current builder
     */
    public Builder setType( String type )
    {
      if( type == null )
      {
        this.type = UNKNOWN_TYPE;
      }
      else
      {
        this.type = type;
      }
      return this;
    }

    /**
     * Set the name of the text track.
     * <p>
     * If <b>null</b> is passed to it, the name is {@link AbstractMediaTrack#UNKNOWN_LANGUAGE_NAME}.
     * 
     * @param name The name of the text track. Can be <b>null</b>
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
     * Set if the subtitle track should be forced.
     *
     * @param forced A boolean indicating if the subtitle track is forced or not
     * @return The current builder
     */
    public Builder setForced( boolean forced )
    {
      this.forced = forced;
      return this;
    }

    /**
     * Set if the text track should be flagged as the default track.
     * 
     * @param defaultTrack A boolean representing if the track is default or not
     * @return The current builder
     */
    public Builder setDefault( boolean defaultTrack )
    {
      this.defaultTrack = defaultTrack;
      return this;
    }

    /**
     * Build the text track
     * 
     * @return A text track
     */
    public SubtitleTrack build()
    {
      return new SubtitleTrack( this );
    }
  }
}
