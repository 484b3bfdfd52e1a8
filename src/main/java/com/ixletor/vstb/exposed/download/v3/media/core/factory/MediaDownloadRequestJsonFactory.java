package com.ixletor.vstb.exposed.download.v3.media.core.factory;

/**
 * Supplies the track JSON factory; its class name is stored so the factory can be rebuilt later.
 */
public interface MediaDownloadRequestJsonFactory
{
    MediaDownloadJsonAbstractFactory getFactory();
}
