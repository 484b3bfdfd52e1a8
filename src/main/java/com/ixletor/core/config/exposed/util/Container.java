/*
 * Holds one shared value; the getter and setter lock the instance, so a set is seen by later gets.
 */
package com.ixletor.core.config.exposed.util;

public class Container<T> { 
    private T mObject; 

	public Container(T object) {
		super();
		mObject = object;
	}
    
	public synchronized T getObject() {
		return mObject;
	}

	public synchronized void setObject(T object) {
		this.mObject = object;
	}
    
}
