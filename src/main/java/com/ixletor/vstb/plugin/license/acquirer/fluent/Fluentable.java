package com.ixletor.vstb.plugin.license.acquirer.fluent;

/** Class the support the fluent API pattern by providing a protected T instance which can be overriden by a sub-class to get "fluent" methods. */
public abstract class Fluentable<T extends Fluentable<?>>
{
    /**
     * Base-class setters return this typed as the subclass, so chained calls keep subclass
     * methods. The unchecked cast holds only when T is the subclass itself.
     */
    protected T mFluentable;
    
    /**
     * The constructor for this class is protected because it only makes sense when 
     * it is subclassed as follows: <code>class A extends Fluentable<A></code>
     */
    protected Fluentable()
    {
        mFluentable = (T) this; 
    }
}
