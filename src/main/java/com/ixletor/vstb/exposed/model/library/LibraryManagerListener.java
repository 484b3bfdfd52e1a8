/*
 * Callbacks for the library's lifecycle: startup success or failure, the result of associating a
 * user and mode, a newer version being available, a library migration starting and completing, and
 * stop completion.
 */
package com.ixletor.vstb.exposed.model.library;

import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.model.core.VersionUpgradeInformation;

public interface LibraryManagerListener {
    void onStartupSuccess();

    void onStartupFailure(ErrorInfo errorInfo);

    void onAssociationSuccess(Association association);

    void onAssociationFailure(Association association, ErrorInfo errorInfo);

    void onNewVersionAvailable(VersionUpgradeInformation versionUpgradeInformation);

    void onLibraryMigrationStarted();

    void onLibraryMigrationComplete();

    void onStopComplete();
}
