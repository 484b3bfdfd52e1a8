/*
 * Callback contract for a rights synchronisation: a start notice, a failure carrying an ErrorInfo,
 * or completion with content items split into updated, new, failed and unchanged lists.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.security.rightsmanagement;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.openvideoservice.exposed.catalog.ContentItem;

import java.util.List;

public interface RightsManagerListener {

    void onRightsSyncStarted();

    void onRightsSyncFailed(ErrorInfo errorInfo);

    void onRightsSyncCompleted(
        List<ContentItem> updatedContentItems,
        List<ContentItem> newContentItems,
        List<ContentItem> failedContentItems,
        List<ContentItem> unchangedContentItems);

}
