/*
 * Stand-in for Adobe Primetime's ICallback (not served by any registry).
 */
package com.adobe.primetime.core;

public interface ICallback {
    Object call(Object data);
}
