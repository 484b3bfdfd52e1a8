package com.ixletor.vstb.openvideoservice.exposed.catalog;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * The ContextPath class is a simple class that provides convenient methods for using a delimited context string.
 * A ContextPath is simply a period delimited list of object IDs that describe the relationships between 
 * these groups & their children 
 */
public class ContextPath implements Cloneable {

    private static final String DELIMITER = ".";
    private ArrayList<String> ids;
    
    /**
     * Constructs a new empty ContextPath with no id's
     */
    public ContextPath() {
        ids = new ArrayList<String>();
    }
    
    public ContextPath(String path) {
        // StringTokenizer drops empty tokens, so "1..2." gives [1, 2]. A null path throws.
        StringTokenizer st = new StringTokenizer(path, DELIMITER);
        
        ids = new ArrayList<String>();

        
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            ids.add(token);
        }
    }
    
    public int pathLength() {
        return ids.size();
    }
    
    /**
    * Returns a long integral value for the object ID at a particular index
    */
    
    public long getIdAtIndex(int index) {
        // Throws if the index is out of range or the id is not a decimal long.
        String object_str = ids.get(index);
        return Long.parseLong(object_str);
    }
    
    /**
     * Adds an ObjectID to this path
     */
    public void addIdToPath(String objectID) {
        ids.add(objectID);
    }
    
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        
        for (String id: ids) {
            // Joins with the delimiter and then trims the trailing one: [12, 34] gives "12.34". No
            // ids gives "".
            sb.append(id + DELIMITER);
        }
        
        if (sb.length() == 0) {
            return "";
        }
        
        return sb.substring(0, sb.length() -1);
    }
    
    /**
     * Removes the last ObjectID from this path
     */
    public ContextPath dropLastId() {
        
        // Changes this path in place and returns it for chaining. An empty path is left as is.
        if (ids.isEmpty() == false)
        {
        	ids.remove(ids.size() - 1);
        }
        
        return this;
    }
    
    @Override
    public ContextPath clone() throws CloneNotSupportedException {
        ContextPath copy = (ContextPath)super.clone();
        copy.ids = new ArrayList<String>(ids);
        return copy;
    }
    
	/**
	 * Returns the last ObjectID from this path
	 * @return Returns the string representation of the last reported object ID. 
	 */
    public String getLastId(){
    	// Throws on an empty path.
    	return  ids.get ( ids.size()-1  );
    }
    
    /**
     * Returns the last ObjectID from the specified context path string
     * @param contextPath The period delimited list of ObjectIDs
     * @return Returns the part after the last delimiter, or an empty string if there is no delimiter
     */
    public static String getLastId( String contextPath ){
        String lastId = "";
        // For "10.20.30" this returns "30". A string with no dot returns "", even when non-empty:
        // "7" gives "".
        int index = contextPath.lastIndexOf( "." );
        if( index < 0 ) lastId = "";
        else lastId = contextPath.substring( index+1, contextPath.length() );
    
        return ( lastId );
    }
    
    @Override
	public boolean equals(Object o) {
    	if (this == o) {
    		return true;
    	}
    	
    	if (!(o instanceof ContextPath)) {
    		return false;
    	}
    	
    	// Compares the joined strings, so paths parsed from "1..2" and "1.2" are equal. hashCode
    	// uses the same string, which keeps the two consistent.
    	return this.toString().equals(((ContextPath)o).toString());
	}
    
    @Override
	public int hashCode() {
    	return this.toString().hashCode();
	}
	
	/**
	 * True when this path is a prefix of context: 1.2 contains 1.2 and 1.2.3, but not 1.3 or 1. An
	 * empty path contains every path.
	 */
	public boolean contains( ContextPath context ){
	    //Should be the same size or larger
	    if( context.pathLength()  >= this.pathLength() )
	    {
	        //Check candidate for 'genealogical' matches
	        for(int i = 0; i < this.pathLength(); i++)
	        {
	            if( !context.ids.get(i).equals( this.ids.get(i)))
	            {
	               //Family codes do not match
	               return false;
	            }
	        }
	        return true;
	    }
	    return false;
	}
}
