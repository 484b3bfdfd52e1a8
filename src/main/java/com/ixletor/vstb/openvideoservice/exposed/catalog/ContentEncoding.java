/*
 * Describes one deliverable encoding of a piece of content: delivery code, network, URL, size,
 * transaction and encoding ids, plus DRM type, version and key. An instance can be built from a
 * DRM description, a rights object, JSON or a Parcel. It can be written back out to JSON or to a
 * Parcel, and the JSON keys are the constants below. The Parcel writer and the Parcel constructor
 * share one field order, and neither format carries contentLocalPath.
 */
package com.ixletor.vstb.openvideoservice.exposed.catalog;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixletor.core.config.exposed.logging.ShortToStringStyle;
import com.ixletor.vstb.exposed.model.media.drm.DRMDescription;
import com.ixletor.vstb.openvideoservice.exposed.OpenVideoConstants;
import com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement.right.DrmRightsObject;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentEncoding implements Parcelable, Cloneable
{
  // JSON
  private static final String JSON_ATTR_DELIVERY_KEY = "delivery";
  private static final String JSON_ATTR_NETWORK_KEY = "network";
  private static final String JSON_ATTR_CONTENT_URL_KEY = "contentUrl";
  private static final String JSON_ATTR_CONTENT_SIZE_KEY = "contentSize";
  private static final String JSON_ATTR_TRANSACTION_ID_KEY = "transactionId";
  private static final String JSON_ATTR_ENCODING_ID_KEY = "encodingId";
  private static final String JSON_ATTR_DRM_ID_KEY = "drmId";
  private static final String JSON_ATTR_DRM_VERSION_KEY = "drmVersion";
  private static final String JSON_ATTR_DRMKEY_KEY = "drmKey";

  private int delivery;
  private String network;
  private String contentUrl;
  private long contentSize;
  private long transactionId;
  private long encodingId;

  /**
   * These defaults are the same values that setDrmRightsProperties restores when given null.
   */
  private String contentLocalPath = null;
  private int drmId = 0;
  private String drmVersion = "";
  private String drmKey = null;


  public ContentEncoding()
  {
  }


  public ContentEncoding(Parcel in)
  {
    // The order must match writeToParcel exactly.
    this.delivery = in.readInt();
    this.network = in.readString();
    this.contentUrl = in.readString();
    this.contentSize = in.readLong();
    this.transactionId = in.readLong();
    this.encodingId = in.readLong();
    this.drmId = in.readInt();
    this.drmVersion = in.readString();
    this.drmKey = in.readString();
  }


  public ContentEncoding(DRMDescription drmDescription)
  {
    // Only the DRM fields are set; delivery, ids and URL stay at their zero or null defaults.
    this.drmId = drmDescription.getType().getDrmTypeIntValue();
    this.drmVersion = drmDescription.getVersion();
  }


  public ContentEncoding(DrmRightsObject rights)
  {
    this.delivery = rights.getContentDeliveryMethod().getDeliveryCode();
    this.network = rights.getNetwork().getNetworkName();
    this.contentUrl = rights.getUrl();
    this.contentSize = rights.getContentSize();
    this.transactionId = rights.getTransactionId();
    this.encodingId = rights.getContentEncodingId().intValue();
    // Fills drmId, drmVersion and drmKey from the same rights object. Because rights was already
    // dereferenced above, that method's null branch is not reached from here.
    setDrmRightsProperties(rights);
  }


  public ContentEncoding(Long encodingId, DRMDescription drmDescription)
  {
    // The Long is unboxed, so a null encodingId throws NullPointerException.
    this.encodingId = encodingId;
    this.drmId = drmDescription.getType().getDrmTypeIntValue();
    this.drmVersion = drmDescription.getVersion();
  }


  public ContentEncoding(JSONObject json)
  {
    // The opt getters fall back to defaults instead of throwing: 0 for missing numbers and an
    // empty string for missing strings. So drmKey becomes "" rather than null when it is absent.
    this.delivery = json.optInt(JSON_ATTR_DELIVERY_KEY);
    this.network = json.optString(JSON_ATTR_NETWORK_KEY);
    this.contentUrl = json.optString(JSON_ATTR_CONTENT_URL_KEY);
    this.contentSize = json.optLong(JSON_ATTR_CONTENT_SIZE_KEY);
    this.transactionId = json.optLong(JSON_ATTR_TRANSACTION_ID_KEY);
    this.encodingId = json.optLong(JSON_ATTR_ENCODING_ID_KEY);
    this.drmId = json.optInt(JSON_ATTR_DRM_ID_KEY);
    this.drmVersion = json.optString(JSON_ATTR_DRM_VERSION_KEY);
    this.drmKey = json.optString(JSON_ATTR_DRMKEY_KEY);
  }


  public JSONObject toJSONObject() throws JSONException
  {
    JSONObject results = new JSONObject();

    // org.json's put drops a key whose value is null, so a null network, URL, version or key is
    // omitted and reads back as an empty string through the JSON constructor.
    results.put(JSON_ATTR_DELIVERY_KEY, this.delivery);
    results.put(JSON_ATTR_NETWORK_KEY, this.network);
    results.put(JSON_ATTR_CONTENT_URL_KEY, this.contentUrl);
    results.put(JSON_ATTR_CONTENT_SIZE_KEY, this.contentSize);
    results.put(JSON_ATTR_TRANSACTION_ID_KEY, this.transactionId);
    results.put(JSON_ATTR_ENCODING_ID_KEY, this.encodingId);
    results.put(JSON_ATTR_DRM_ID_KEY, this.drmId);
    results.put(JSON_ATTR_DRM_VERSION_KEY, this.drmVersion);
    results.put(JSON_ATTR_DRMKEY_KEY, this.drmKey);

    return results;
  }


  @Override
  public ContentEncoding clone() throws CloneNotSupportedException
  {
    // A shallow copy is enough because every field is a primitive or an immutable String.
    ContentEncoding clonedEncoding = (ContentEncoding) super.clone();
    return clonedEncoding;
  }


  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeInt(this.delivery);
    dest.writeString(this.network);
    dest.writeString(this.contentUrl);
    dest.writeLong(this.contentSize);
    dest.writeLong(this.transactionId);
    dest.writeLong(this.encodingId);
    dest.writeInt(this.drmId);
    dest.writeString(this.drmVersion);
    dest.writeString(this.drmKey);
  }


  @Override
  public int describeContents()
  {
    return 0;
  }


  public int getDelivery()
  {
    return delivery;
  }


  public void setDelivery(int delivery)
  {
    this.delivery = delivery;
  }


  public String getNetwork()
  {
    return network;
  }


  public void setNetwork(String network)
  {
    this.network = network;
  }


  public String getContentUrl()
  {
    return contentUrl;
  }


  public void setContentUrl(String contentUrl)
  {
    this.contentUrl = contentUrl;
  }


  public long getContentSize()
  {
    return contentSize;
  }


  public void setContentSize(long contentSize)
  {
    this.contentSize = contentSize;
  }


  public long getTransactionId()
  {
    return transactionId;
  }


  public void setTransactionId(long transactionId)
  {
    this.transactionId = transactionId;
  }


  public long getEncodingId()
  {
    return encodingId;
  }


  public void setEncodingId(long encodingId)
  {
    this.encodingId = encodingId;
  }


  public void setDrmId(int DrmTypeIntValue)
  {
    drmId = DrmTypeIntValue;
  }


  public int getDrmId()
  {
    return drmId;
  }


  public void setDrmVersion(String DrmVersion)
  {
    drmVersion = DrmVersion;
  }


  public String getDrmVersion()
  {
    return drmVersion;
  }


  public DRMDescription getDrmDescription()
  {
    // Builds a new description on each call by converting the stored int back to a DRM type.
    return new DRMDescription(OpenVideoConstants.OpenVideoConstantsConverter.openVideoConstantToDrmType(drmId), drmVersion);
  }


  public String getDrmKey()
  {
    return drmKey;
  }


  /**
   * Called to set up rights management properties (DrmId, version, key) from a
   * rights package.
   */
  public void setDrmRightsProperties(DrmRightsObject rights)
  {
    // With a rights object, only the DRM fields change; with null, they and contentLocalPath
    // return to their initial defaults.
    if (rights != null)
    {
      this.drmId = rights.getDrmType().getDrmTypeIntValue();
      this.drmVersion = rights.getDrmVersion();
      this.drmKey = rights.getDrmKey();
    }
    else
    {
      this.contentLocalPath = null;
      this.drmId = 0;
      this.drmVersion = "";
      this.drmKey = null;
    }
  }


  @Override
  public String toString()
  {
    // Lists every field by reflection, so new fields appear in the output without changes here.
    return ToStringBuilder.reflectionToString(this, new ShortToStringStyle());
  }


  public static final Parcelable.Creator<ContentEncoding> CREATOR = new Parcelable.Creator<ContentEncoding>() {
    @Override
    public ContentEncoding createFromParcel(Parcel in)
    {
      return new ContentEncoding(in);
    }


    @Override
    public ContentEncoding[] newArray(int size)
    {
      return new ContentEncoding[size];
    }
  };
}
