/*
 * Stand-in for the Google Cast framework's SessionManager (not served by any registry): holds the
 * current cast session and tells the listeners of its life cycle. Real sessions are started by the
 * user picking a device in the media router's dialog; here startSession does that with a given
 * device.
 */
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.CommonStatusCodes;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {

    private final List<Registration> registrations = new ArrayList<>();
    private CastSession currentSession;
    private int sessionCount;

    SessionManager() {
    }

    public CastSession getCurrentCastSession() {
        return currentSession;
    }

    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener,
                                                              Class<T> sessionClass) {
        if (listener == null || sessionClass == null) {
            throw new IllegalArgumentException("listener and session class must not be null");
        }
        removeSessionManagerListener(listener);
        registrations.add(new Registration(listener, sessionClass));
    }

    public void removeSessionManagerListener(SessionManagerListener<?> listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            if (registrations.get(i).listener == listener) {
                registrations.remove(i);
            }
        }
    }

    /**
     * Connects a new session to the device, ending the current one first. The listeners hear
     * onSessionStarting, then onSessionStarted with the connected session.
     */
    public CastSession startSession(CastDevice device) {
        endCurrentSession(true);
        final CastSession session = new CastSession("session-" + (++sessionCount), device);
        dispatch(session, new Event() {
            @Override
            public void deliver(SessionManagerListener<Session> listener) {
                listener.onSessionStarting(session);
            }
        });
        session.setState(Session.STATE_CONNECTED);
        currentSession = session;
        dispatch(session, new Event() {
            @Override
            public void deliver(SessionManagerListener<Session> listener) {
                listener.onSessionStarted(session, session.getSessionId());
            }
        });
        return session;
    }

    /**
     * Ends the current session, if any: onSessionEnding, then onSessionEnded with SUCCESS. Its
     * media client goes with it, whether or not casting is to stop.
     */
    public void endCurrentSession(boolean stopCasting) {
        final CastSession session = currentSession;
        if (session == null) {
            return;
        }
        dispatch(session, new Event() {
            @Override
            public void deliver(SessionManagerListener<Session> listener) {
                listener.onSessionEnding(session);
            }
        });
        session.setState(Session.STATE_ENDED);
        currentSession = null;
        dispatch(session, new Event() {
            @Override
            public void deliver(SessionManagerListener<Session> listener) {
                listener.onSessionEnded(session, CommonStatusCodes.SUCCESS);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void dispatch(Session session, Event event) {
        for (Registration registration : new ArrayList<>(registrations)) {
            if (registration.sessionClass.isInstance(session)) {
                event.deliver((SessionManagerListener<Session>) registration.listener);
            }
        }
    }

    private interface Event {
        void deliver(SessionManagerListener<Session> listener);
    }

    private static final class Registration {
        final SessionManagerListener<?> listener;
        final Class<?> sessionClass;

        Registration(SessionManagerListener<?> listener, Class<?> sessionClass) {
            this.listener = listener;
            this.sessionClass = sessionClass;
        }
    }
}
