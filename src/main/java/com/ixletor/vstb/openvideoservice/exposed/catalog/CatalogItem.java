/*
 * Holds the fields shared by every catalog entry and leaves the numeric type to subclasses through
 * getType and setType, which the nested Type enum maps to a coarse category. Identity is the id
 * alone: equals requires the same runtime class and equal ids, and hashCode uses only the id.
 * Context paths are kept in an ordered list that can be flattened to a '#'-terminated string and
 * rebuilt from it, so subclasses can carry them in a single string field. Extended attributes are
 * held as a JSONArray and can be set from, or rendered to, JSON text.
 */
package com.ixletor.vstb.openvideoservice.exposed.catalog;

import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class CatalogItem implements Cloneable
{
  public enum Type
  { 
    Unknown(), 
    ContentItem(), 
    CatalogItem();

    /**
     * Maps the int returned by getType: -1 gives CatalogItem, 3 or 4 give ContentItem, and every
     * other value, including 0, gives Unknown. For example, a CategoryItem returns -1, so its
     * getTypeEnum is CatalogItem.
     */
    public static Type getType(int type_int)
    {
      Type type;
      switch (type_int)
      {
        case -1:
          type = Type.CatalogItem;
          break;

        case 3:
        case 4:
          type = Type.ContentItem;
          break;

        default:
          type = Type.Unknown;
          break;
      }
      return type;
    }
  }

  // available to sub-classes
  protected String id;
  protected String name;
  protected String description;
  protected String iconUrl;
  protected long iconCreatedDatetime = 0;

  protected double searchScore;
  protected JSONArray extendedAttributes;

  protected String groupType;
  protected String locale;
  /**
   * Starts empty and is only ever replaced by a non-null list, so the methods below iterate it
   * without null checks. Entries should not contain '#', because the string form uses it as the
   * separator.
   */
  protected ArrayList<String> contextPaths = new ArrayList<String>();

  protected CatalogItem()
  {
  }


  @Override
  public String toString()
  {
    return "[" + getClass().getSimpleName() + "(" + id + ", " + name + ", " + getContextPathsAsString() + ")]";
  }


  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    // Hashes only the id, to match equals; a null id gives 31 * 1 + 0 = 31.
    result = prime * result + ((id == null) ? 0 : id.hashCode());

    return result;
  }


  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (obj == null)
    {
      return false;
    }
    // Requires the exact same class, so items of different subclasses with the same id are never
    // equal.
    if (getClass() != obj.getClass())
    {
      return false;
    }
    CatalogItem other = (CatalogItem) obj;
    if (id == null)
    {
      if (other.id != null)
      {
        return false;
      }
    }
    else if (!id.equals(other.id))
    {
      return false;
    }
    return true;
  }


  @Override
  public CatalogItem clone() throws CloneNotSupportedException
  {
    // super.clone copies the list and JSON array by reference, so both are replaced below to keep
    // the clone from sharing them with this item.
    CatalogItem clonedItem = (CatalogItem) super.clone();

    clonedItem.contextPaths = new ArrayList<String>();
    // addContextPath skips nulls and duplicates, so the copy can be shorter than the source list
    // if the source held either.
    for (String contextPath : this.contextPaths) {
      clonedItem.addContextPath(contextPath);
    }

    try {
      if (extendedAttributes != null) {
        // Deep-copies the array by rendering it to text and parsing that text again.
        clonedItem.extendedAttributes = JSONArrayInstrumentation.init(JSONArrayInstrumentation.toString(this.extendedAttributes));
      }
    }
    catch (Exception e) {
      // If the copy fails, the exception is swallowed and the clone keeps referring to this item's
      // array.
      CoreManager.aLog();
    }

    return clonedItem;
  }


  /**
   * Static utility method to help verify whether <code>this</code>
   * <code>CatalogItem</code> has a valid ID or not.
   *
   * @return <code>true</code> if the specified <code>catalogItem</code> has has
   *         an actual ID; <code>false</code> otherwise.
   */
  public static boolean hasId(CatalogItem catalogItem)
  {
    boolean hasId = false;
    if (catalogItem != null)
    {
      final String id = catalogItem.getId();
      // An empty id counts as no id, the same as null.
      if (id != null && id.length() > 0)
      {
        hasId = true;
      }
    }
    return hasId;
  }


  /**
   * Casts {@link CatalogItem#getType()} to {@link Type}.
   */
  public Type getTypeEnum()
  {
    return CatalogItem.Type.getType(getType());
  }


  /**
   * @return <code>int</code> - the type of CatalogItem
   */
  public abstract int getType();


  public abstract void setType(int type);


  /**
   * @return the CatalogItem <code>id</code>
   */
  public String getId()
  {
    return id;
  }


  /**
   * Set the CatalogItem <code>id</code>.
   */
  public void setId(String id)
  {
    this.id = id;
  }


  /**
   * @return <code>String</code> - the CatalogItem name
   */
  public String getName()
  {
    return name;
  }


  /**
   * Set the CatalogItem <code>name</code>
   */
  public void setName(String name)
  {
    this.name = name;
  }


  /**
   * @return <code>String</code> - the CatalogItem description
   */
  public String getDescription()
  {
    return description;
  }


  /**
   * Set the CatalogItem description.
   */
  public void setDescription(String description)
  {
    this.description = description;
  }


  /**
   * @return <code>String</code> - The url for this CatalogItem's icon
   */
  public String getIconUrl()
  {
    return iconUrl;
  }


  public void setIconUrl(String iconUrl)
  {
    this.iconUrl = iconUrl;
  }


  public long getIconCreatedDatetime()
  {
    return iconCreatedDatetime;
  }


  public void setIconCreatedDatetime(long iconCreatedDatetime)
  {
    this.iconCreatedDatetime = iconCreatedDatetime;
  }


  /**
   * Get the list of Context Paths for this CatalogItem
   */
  public List<String> getContextPaths()
  {
    // Returns the live list, so changes made through it alter this item.
    return contextPaths;
  }


  public void setContextPaths(ArrayList<String> contextPaths)
  {
    // A null or empty argument clears the current list in place instead of replacing it. A
    // non-empty list is stored as is, so later changes the caller makes to it show up here.
    if (contextPaths == null || contextPaths.isEmpty())
    {
      this.contextPaths.clear();
    }
    else
    {
      this.contextPaths = contextPaths;
    }
  }


  public void addContextPath(String contextPath)
  {
    // Ignores null and keeps entries unique; the contains check makes each add linear in the list
    // size.
    if (contextPath != null && (!this.contextPaths.contains(contextPath)))
    {
      this.contextPaths.add(contextPath);
    }
  }


  public String getContextPathsAsString()
  {
    StringBuilder contextPathBuilder = new StringBuilder();
    for (String item : this.contextPaths)
    {
      // Each path is followed by '#', so [a, b] becomes "a#b#", and an empty list gives an empty
      // string.
      contextPathBuilder.append(item + "#");
    }
    return contextPathBuilder.toString();
  }


  public void setContextPathsFromString(String contextPathString)
  {
    // A null string leaves the current list untouched. Any other string replaces the list, and
    // "a##b#" yields [a, b] because empty tokens are dropped.
    if (contextPathString != null)
    {
      StringTokenizer tokenizer = new StringTokenizer(contextPathString, "#");
      this.contextPaths = new ArrayList<String>();
      while (tokenizer.hasMoreTokens())
      {
        String contextPath = tokenizer.nextToken();
        if (contextPath.length() > 0)
        {
          this.contextPaths.add(contextPath);
        }
      }
    }
  }


  /**
   * Get the first context path in the list of paths for this item or null if
   * there are no context paths
   */
  public String getFirstContextPath()
  {
    // Returns null rather than throwing when the list is empty.
    return this.contextPaths.isEmpty() ? null : this.contextPaths.get(0);
  }


  /**
   * Set the group type to indicate of this item is of a special group category
   */
  public void setGroupType(String groupType)
  {
    this.groupType = groupType;
  }


  /**
   * Get a special group category this item is of.
   * 
   * @return the group type
   */
  public String getGroupType()
  {
    return this.groupType;
  }


  public String getLocale()
  {
    return this.locale;
  }


  public void setLocale(String item_locale)
  {
    this.locale = item_locale;
  }


  public double getSearchScore()
  {
    return searchScore;
  }


  public void setSearchScore(double searchScore)
  {
    this.searchScore = searchScore;
  }


  public JSONArray getExtendedAttributes()
  {
    return extendedAttributes;
  }


  public String getExtendedAttributesAsString()
  {
    if (this.extendedAttributes == null)
    {
      return null;
    }
    else
    {
      // Returns the array's JSON text, or null when no array is set.
      return !(this.extendedAttributes instanceof JSONArray) ? this.extendedAttributes.toString() : JSONArrayInstrumentation.toString((JSONArray) this.extendedAttributes);
    }
  }


  public void setExtendedAttributes(JSONArray extendedAttributes)
  {
    this.extendedAttributes = extendedAttributes;
  }


  public void setExtendedAttributes(String extendedAttributes)
  {
    // Null or empty text leaves the current array unchanged. Text that fails to parse is caught
    // and also leaves it unchanged, because the field is assigned only on success.
    if (extendedAttributes != null && extendedAttributes.length() != 0)
    {
      try
      {
        this.extendedAttributes = JSONArrayInstrumentation.init(extendedAttributes);
      }
      catch (JSONException e)
      {
        CoreManager.aLog();
      }
    }
  }
}
