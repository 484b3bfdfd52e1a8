/*
 * Empty marker interface, implemented by the event producer plugin class.
 */
package com.ixletor.vstb.clientappeventproducer.exposed.interfaces;

public interface EventProducerPluginInterface {

}
