package com.ixletor.vstb.exposed.player.v4.info.track;

import org.json.JSONObject;

/**
 * An abstract representation of a media track.
 */
public abstract class AbstractMediaTrack
{
  /**
   * The DEFAULT_* constants describe the built-in default tracks. The UNKNOWN_* constants are what
   * the builders store when a setter receives null.
   */
  public static final String DEFAULT_LANGUAGE_CODE = "";
  public static final String UNKNOWN_LANGUAGE_CODE = "UNKNOWN";
  public static final String DEFAULT_LANGUAGE_NAME = "DEFAULT";
  public static final String UNKNOWN_LANGUAGE_NAME = "Unknown";
  public static final String UNKNOWN_TYPE = "unknown";

  private final String languageCode;
  private final String internalId;
  /**
   * This field is not final. The builder's JSONObject reference is stored without a copy, so later
   * changes to that object show through getAdditionalAttributes().
   */
  private JSONObject additionalAttributes;

  protected AbstractMediaTrack(Builder<?> builder)
  {
    internalId = builder.mInternalId;
    languageCode = builder.mLanguageCode;
    additionalAttributes = builder.mAdditionalAttributes;
  }

  /**
   * Get the internal ID used to identify this media track.
   * 
   * @return An identifier for the media track.
   */
  public final String getInternalId()
  {
    return internalId;
  }

  /**
   * Get the language code of the media track.
   * 
   * @return The language code of the media track, {@link #UNKNOWN_LANGUAGE_CODE} if none was set
   */
  public final String getLanguageCode()
  {
    return languageCode;
  }

  /**
   * Get additional attributes that are specific to your installation or your media stream.
   * 
   * @return A JSONObject (can be null)
   */
  public JSONObject getAdditionalAttributes()
  {
    return additionalAttributes;
  }

  /**
   * This is a self-typed builder. T must be the concrete subclass, as in "Builder extends
   * AbstractMediaTrack.Builder<Builder>", so that the inherited setters keep chaining into
   * subclass setters.
   */
  public static abstract class Builder<T extends Builder<T>>
  {
    protected String mInternalId;
    /**
     * The default and the null mapping in setLanguageCode keep the language code non-null.
     * Subclass equals/hashCode call getLanguageCode() without a null check.
     */
    protected String mLanguageCode = UNKNOWN_LANGUAGE_CODE;
    protected JSONObject mAdditionalAttributes;

    /**
     * This default is applied only when setInternalId is called with null. If setInternalId is
     * never called, mInternalId stays null.
     */
    private final String defaultInternalId;

    public Builder(String defaultInternalId)
    {
      this.defaultInternalId = defaultInternalId;
    }

    /**
     * Set the language code of the media track.
     * <p>
     * If this method is not called or <b>null</b> is passed to it, the language code is
     * {@link AbstractMediaTrack#UNKNOWN_LANGUAGE_CODE}.
     * 
     * @param languageCode The language code of the media track.
     * @return The current builder.
     */
    @SuppressWarnings("unchecked")
    public T setLanguageCode(String languageCode)
    {
      if( languageCode == null )
      {
        mLanguageCode = UNKNOWN_LANGUAGE_CODE;
      }
      else
      {
        mLanguageCode = languageCode;
      }
      // The unchecked cast holds only while subclasses follow the self-type rule described on the
      // class.
      return (T) this;
    }

    /**
     * Set an internal identifier for the media track. See {@link AbstractMediaTrack#getInternalId()} for details on
     * this ID. If <b>null</b> is passed, the builder's default internal ID is used.
     * 
     * @param id An identifier for the media track.
     * @return The current builder.
     */
    @SuppressWarnings("unchecked")
    public T setInternalId(String id)
    {
      if( id == null )
      {
        mInternalId = defaultInternalId;
      }
      else
      {
        mInternalId = id;
      }
      return (T) this;
    }

    /**
     * Set additional attributes to associate with this media track.
     * 
     * @param additionalAttributes The additional attributes, can be null
     * @return The current builder.
     */
    @SuppressWarnings("unchecked")
    public T setAdditionalAttributes(JSONObject additionalAttributes)
    {
      mAdditionalAttributes = additionalAttributes;
      return (T) this;
    }
  }

}
