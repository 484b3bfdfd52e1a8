package com.ixletor.vstb.hidden.download.v3.core.media;

public class MediaDownloadManagerImpl {
}
