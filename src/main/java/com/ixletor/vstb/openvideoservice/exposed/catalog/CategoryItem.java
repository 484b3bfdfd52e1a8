/*
 * A catalog category that can be passed between Android components as a Parcelable. Unlike its
 * parent, two categories are equal when their flattened context paths match, whatever their ids.
 * The parcel format is a fixed sequence of fields: writeToParcel writes it, and the Parcel
 * constructor, called by CREATOR, reads it back in the same order. Its type is fixed at -1, so
 * getTypeEnum reports CatalogItem.
 */
package com.ixletor.vstb.openvideoservice.exposed.catalog;

import android.os.Parcel;
import android.os.Parcelable;

import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.openvideoservice.obfuscated.network.base.CatalogObjectParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryItem extends CatalogItem implements Parcelable
{
  /**
   * Set only by getCatalogRoot and the parcel constructor.
   */
  private boolean isRootOfCatalog = false;
  protected boolean isSubscribable;

  /**
   * autoDownload and notification are not written to the parcel, so an item rebuilt from one has
   * both false.
   */
  private boolean autoDownload = false;

  private boolean notification = false;

  public CategoryItem()
  {
  }


  public CategoryItem(Parcel in)
  {
    super();

    // Reads must follow the exact order of writeToParcel; swapping any two shifts every field
    // after them.
    this.id = in.readString();
    this.name = in.readString();
    this.description = in.readString();
    this.iconUrl = in.readString();
    this.iconCreatedDatetime = in.readLong();
    this.locale = in.readString();
    this.groupType = in.readString();
    // The context paths arrive in '#'-joined form and are split back into a list here.
    setContextPathsFromString(in.readString());

    String extendedAttributes = in.readString();
    try
    {
      // Any parse failure, such as from the empty string written when there was no array, is
      // caught and leaves the field null.
      this.extendedAttributes = JSONArrayInstrumentation.init(extendedAttributes);
    }
    catch (Exception e)
    {
      CoreManager.aLog();
      // Do nothing.
    }

    this.isSubscribable = (in.readInt() == 1);
    this.isRootOfCatalog = (in.readInt() == 1);
  }


  @Override
  public boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }
    if (o instanceof CategoryItem)
    {
      CategoryItem other = (CategoryItem) o;
      // Compares context paths only, ignoring ids; two categories with no paths both give an empty
      // string and are therefore equal.
      return this.getContextPathsAsString().equals(other.getContextPathsAsString());
    }
    return false;
  }


  @Override
  public int hashCode()
  {
    // Uses the same path string as equals, so equal categories hash alike.
    return this.getContextPathsAsString().hashCode();
  }


  @Override
  public int describeContents()
  {
    return 0;
  }


  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeString(this.id);
    dest.writeString(this.name);
    dest.writeString(this.description);
    dest.writeString(this.iconUrl);
    dest.writeLong(this.iconCreatedDatetime);
    dest.writeString(this.locale);
    dest.writeString(this.groupType);
    dest.writeString(getContextPathsAsString());

    // A missing array is written as an empty string, because the reader always expects one string
    // at this position.
    String extendedAttributesData = "";
    if (this.extendedAttributes != null)
    {
      if (this.extendedAttributes instanceof JSONArray)
      {
        extendedAttributesData = JSONArrayInstrumentation.toString(this.extendedAttributes);
      }
      else
      {
        extendedAttributesData = this.extendedAttributes.toString();
      }
    }
    dest.writeString(extendedAttributesData);
    // Booleans are written as 1 or 0, and the reader treats only 1 as true.
    dest.writeInt(this.isSubscribable ? 1 : 0);
    dest.writeInt(this.isRootOfCatalog ? 1 : 0);
  }


  public static final Parcelable.Creator<CategoryItem> CREATOR = new Parcelable.Creator<CategoryItem>() {
    @Override
    public CategoryItem createFromParcel(Parcel in)
    {
      return new CategoryItem(in);
    }


    @Override
    public CategoryItem[] newArray(int size)
    {
      return new CategoryItem[size];
    }
  };


  public static CategoryItem fromJSON(JSONObject jsonObject) throws Exception
  {
    return CatalogObjectParser.getCategoryItem(jsonObject);
  }


  /**
   * Get an {@link CategoryItem} that denotes the root of the
   * <code>CatalogTaxonomy</code>.
   *
   * @return the root catalog categoryItem (containing all categories and items)
   */
  public static CategoryItem getCatalogRoot()
  {
    CategoryItem categoryRoot = new CategoryItem();
    // The root is otherwise blank, with no id, name or context paths.
    categoryRoot.isRootOfCatalog = true;

    return categoryRoot;
  }


  /**
   * @return <code>true</code> if this item is marked as being the root of
   *         the <code>CatalogTaxonomy</code>;<code>false</code> otherwise.
   */
  public boolean isRootOfCatalog()
  {
    return this.isRootOfCatalog;
  }


  public boolean isSubscribable()
  {
    return this.isSubscribable;
  }


  public void setSubscribable(boolean isSubscribable) { this.isSubscribable = isSubscribable; }


  /**
   * @return the type of a category, which is always <code>-1</code>.
   */
  @Override
  public int getType()
  {
    return -1;
  }

  /** No-op: we have no type member to set. */
  @Override
  public void setType(int type)
  {
  }

  public void setAutoDownload(boolean check)
  {
    autoDownload =  check;
  }

  public boolean isAutoDownloadEnabled()
  {
    return autoDownload;
  }

  public void setNotification(boolean check)
  {
    notification =  check;
  }

  public boolean isNotificationEnabled()
  {
    return notification;
  }
}
