package com.ixletor.vstb.exposed.download;

/**
 * Describes the content for the download and can be passed to the {@link IDownloadTaskManager} in order to create an {@link IDownloadTask}.
 */
public interface IDownloadDescription {


}
