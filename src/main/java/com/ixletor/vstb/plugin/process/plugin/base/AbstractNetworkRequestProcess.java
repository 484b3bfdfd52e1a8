/*
 * Empty abstract base class with no fields or methods of its own.
 */
package com.ixletor.vstb.plugin.process.plugin.base;

public abstract class AbstractNetworkRequestProcess {
}
