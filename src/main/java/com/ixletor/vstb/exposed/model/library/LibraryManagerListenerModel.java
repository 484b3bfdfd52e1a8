/*
 * Acts as a LibraryManagerListener that fans each event out to its own registered listeners, which
 * it inherits from ListenerModel. Every event except stop completion is wrapped in a Runnable and
 * handed to post, and that Runnable reads the listener list only when it runs. Stop completion is
 * instead delivered at once on the calling thread, walking down through any listeners that are
 * themselves listener models.
 */
package com.ixletor.vstb.exposed.model.library;

import com.ixletor.core.config.exposed.ListenerModel;
import com.ixletor.core.config.exposed.Postable;
import com.ixletor.core.config.exposed.error.ErrorInfo;
import com.ixletor.vstb.exposed.model.core.VersionUpgradeInformation;

import java.util.List;

public class LibraryManagerListenerModel extends ListenerModel<LibraryManagerListener> implements LibraryManagerListener {

    public LibraryManagerListenerModel() {
        super();
    }

    public LibraryManagerListenerModel(Postable postable) {
        // Passes the Postable and an empty listener array to the parent constructor.
        super(postable, new LibraryManagerListener[0]);
    }

    @Override
    public void onStartupSuccess() {
        // Listeners added or removed between posting and running change who receives the event,
        // because getListeners is read inside run.
        post(new Runnable() {
            @Override
            public void run() {
                for (LibraryManagerListener listener : getListeners()) {
                    listener.onStartupSuccess();
                }
            }
        });
    }

    @Override
    public void onStartupFailure(final ErrorInfo errorInfo) {
        // The arguments are final because the anonymous Runnable captures them; the same instances
        // reach every listener.
        post(new Runnable() {
            @Override
            public void run() {
                for (LibraryManagerListener listener : getListeners()) {
                    listener.onStartupFailure(errorInfo);
                }
            }
        });
    }

    @Override
    public void onAssociationSuccess(final Association association) {
        post(new Runnable() {
            @Override
            public void run() {
                for (LibraryManagerListener listener : getListeners()) {
                    listener.onAssociationSuccess(association);
                }
            }
        });
    }

    @Override
    public void onAssociationFailure(final Association association, final ErrorInfo errorInfo) {
        post(new Runnable() {
            @Override
            public void run() {
                for (LibraryManagerListener listener : getListeners()) {
                    listener.onAssociationFailure(association, errorInfo);
                }
            }
        });
    }

    @Override
    public void onNewVersionAvailable(final VersionUpgradeInformation versionUpgradeInformation) {
        post(new Runnable() {
            @Override
            public void run() {
                for (LibraryManagerListener listener : getListeners()) {
                    listener.onNewVersionAvailable(versionUpgradeInformation);
                }
            }
        });
    }

    @Override
    public void onLibraryMigrationStarted() {
        post(new Runnable() {
            @Override
            public void run() {
                for (LibraryManagerListener listener : getListeners()) {
                    listener.onLibraryMigrationStarted();
                }
            }
        });
    }

    @Override
    public void onLibraryMigrationComplete() {
        post(new Runnable() {
            @Override
            public void run() {
                for (LibraryManagerListener listener : getListeners()) {
                    listener.onLibraryMigrationComplete();
                }
            }
        });
    }

    @Override
    public void onStopComplete() {
        // Does nothing when no listeners are registered; otherwise delivery finishes before this
        // method returns, unlike the posted events.
        if (getListeners().size() > 0) {
            notifyListenersStopComplete(this);
        }
    }

    // Delivers onStopComplete synchronously, descending into nested listener models
    private void notifyListenersStopComplete(LibraryManagerListener libraryManagerListener) {

        // If this model holds a plain listener L and a nested model M that holds L2, then L and L2
        // receive onStopComplete but M's own method is not called; a nested model with no
        // listeners is called directly instead.
        if (libraryManagerListener instanceof ListenerModel) {
            List<LibraryManagerListener> libraryManagerListenerList = ((ListenerModel<LibraryManagerListener>) libraryManagerListener).getListeners();

            if (!libraryManagerListenerList.isEmpty()) {
                for (LibraryManagerListener iterateLibraryManagerListener : libraryManagerListenerList) {
                    notifyListenersStopComplete(iterateLibraryManagerListener);
                }
            } else {
                libraryManagerListener.onStopComplete();
            }

        } else {
            libraryManagerListener.onStopComplete();
        }
    }

}
