/*
 * Callbacks a library listener receives on init with a Context, on de-init, on a user-data wipe
 * request, and when the association changes from an old to a new value.
 */
package com.ixletor.vstb.service;

import android.content.Context;

import com.ixletor.vstb.exposed.model.library.Association;

public interface LibraryLifecycleListener {

    void onLibraryInit(final Context context);

    void onWipeUserDataRequested();

    void onLibraryDeInit();

    void onAssociationChanged(Association oldAssociation, Association newAssociation);
}
