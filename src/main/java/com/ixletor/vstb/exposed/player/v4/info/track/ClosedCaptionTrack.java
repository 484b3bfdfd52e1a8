package com.ixletor.vstb.exposed.player.v4.info.track;

import com.ixletor.core.config.exposed.logging.ShortToStringStyle;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Information about a CC track in a media stream.
 */
public final class ClosedCaptionTrack extends AbstractMediaTrack
{
  /**
   * The internal ID of the default closed caption track.
   */
  public static final String DEFAULT_INTERNAL_ID = "AUTO_CC_TRACK";

  /**
   * The closed caption is a CEA 608 stream
   */
  public static final String CEA608_TYPE = "cea608";

  /**
   * The closed caption is a CEA 708 stream
   */
  public static final String CEA708_TYPE = "cea708";

  private final int index;
  private final String type;

  private ClosedCaptionTrack( final Builder builder )
  {
    super( builder );
    this.type = builder.type;
    this.index = builder.index;
  }

  /**
   * Get the type of CaCP track, such as {@linkplain #CEA608_TYPE}, {@linkplain #CEA708_TYPE} or {@linkplain
   * #UNKNOWN_TYPE}.
   * 
   * @return The type of CaCP track
   */
  public final String getType()
  {
    return type;
  }

  /**
   * Get the index of the CaCP channel.
   * 
   * @return The index of the CaCP channel
   */
  public final int getIndex()
  {
    return this.index;
  }

  public final String toString()
  {
    return ToStringBuilder.reflectionToString(this, new ShortToStringStyle() );
  }

  /**
   * Uniqueness is tested against language code, type and index only. The internal ID is not taken into consideration.
   */
  public final boolean equals( Object o )
  {
    if( this == o )
      return true;
    if( o == null || getClass() != o.getClass() )
      return false;

    ClosedCaptionTrack c = (ClosedCaptionTrack) o;

    // The int index is compared first because it is the cheapest check. The internal ID is
    // ignored, so one channel reported under different IDs compares equal.
    if( index != c.index )
      return false;
    else if( !getLanguageCode().equals( c.getLanguageCode() ) )
      return false;
    else if( type == null ? c.type != null : !type.equals( c.type ) )
      return false;
    else
      return true;
  }

  /**
   * Uniqueness is tested against language code, type and index only. The internal ID is not taken into consideration.
   */
  public final int hashCode()
  {
    int result;
    // The result is 31 * (31 * type hash + language hash) + index. Two tracks with the same type
    // and language whose indices differ by one get hashes that differ by one.
    result = type != null ? type.hashCode() : 0;
    result = 31 * result + getLanguageCode().hashCode();
    result = 31 * result + index;
    return result;
  }

  public static final class Builder extends AbstractMediaTrack.Builder<Builder>
  {
    private String type;
    /**
     * This is 0 when setIndex is not called.
     */
    private int index;

    public Builder()
    {
      super( DEFAULT_INTERNAL_ID );
    }

    /**
     * Set the type of CaCP track. <b>null</b> is treated as {@link AbstractMediaTrack#UNKNOWN_TYPE}.
     * 
     * @param type The type of CaCP track, {@link ClosedCaptionTrack#CEA608_TYPE} or
     *          {@link ClosedCaptionTrack#CEA708_TYPE}
     * @return The current builder
     */
    public Builder setType( String type )
    {
      // Only null is replaced. Any other string is stored as given and is not checked against
      // CEA608_TYPE or CEA708_TYPE.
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
     * Set the index of the CaCP channel.
     * 
     * @param index The index of the CaCP stream
     * @return The current builder
     */
    public Builder setIndex( int index )
    {
      this.index = index;
      return this;
    }

    /**
     * Build the CC track
     * 
     * @return A CC track
     */
    public ClosedCaptionTrack build()
    {
      return new ClosedCaptionTrack( this );
    }
  }
}
