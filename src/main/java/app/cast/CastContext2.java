/*
 * Wraps the Cast framework's shared CastContext so that screens can read the current session and
 * follow session start and end. getInstance builds a new wrapper on each call and falls back to
 * StubCastSessionManager when getSharedInstance throws. registerCallback adapts a
 * CastStateListener2 through forward and records it; unregisterCallbacks removes only the
 * listeners this instance added, so a screen must make both calls on the same instance. With a
 * null castContext, the methods here do nothing or report no session.
 */
package app.cast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.SessionManagerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens' door to the Cast framework: wraps the shared CastContext, or is the
 * StubCastSessionManager where the framework can't run (no Play services).
 */
public class CastContext2 {
    /**
     * Null for instances made by the no-argument constructor, which is why the methods below check
     * it.
     */
    private final CastContext castContext;
    /* What registerCallback added to the shared framework context through this instance. */
    private final List<SessionManagerListener<CastSession>> registered = new ArrayList<>();

    public interface CastStateListener2 {
        void onSessionStarted();

        void onSessionEnded();
    }

    CastContext2() {
        this(null);
    }

    private CastContext2(CastContext castContext) {
        this.castContext = castContext;
    }

    public static CastContext2 getInstance(Context context) {
        try {
            return new CastContext2(CastContext.getSharedInstance(context));
        } catch (Exception e) {
            return new StubCastSessionManager();
        }
    }

    public CastSession getCastSession() {
        return castContext == null ? null : castContext.getSessionManager().getCurrentCastSession();
    }

    public boolean isConnected() {
        CastSession session = getCastSession();
        // A session that exists but is still connecting or is suspended counts as not connected.
        return session != null && session.isConnected();
    }

    public void registerCallback(CastStateListener2 listener) {
        if (castContext != null) {
            SessionManagerListener<CastSession> forwarded = forward(listener);
            // The exact forwarded object is kept because removal needs it; a fresh wrapper from
            // forward would not match.
            registered.add(forwarded);
            castContext.getSessionManager().addSessionManagerListener(forwarded, CastSession.class);
        }
    }

    /* The framework context outlives the screens: each screen takes its callbacks back when it goes. */
    public void unregisterCallbacks() {
        // Covers only listeners added here. registered stays empty whenever castContext is null,
        // so the loop never reaches it.
        for (SessionManagerListener<CastSession> forwarded : registered) {
            castContext.getSessionManager().removeSessionManagerListener(forwarded, CastSession.class);
        }
        registered.clear();
    }

    public void addCastStateListener(CastStateListener listener) {
        if (castContext != null) {
            // These listeners are passed straight through and not recorded, so callers have to
            // remove each one with removeCastStateListener.
            castContext.addCastStateListener(listener);
        }
    }

    public void removeCastStateListener(CastStateListener listener) {
        if (castContext != null) {
            castContext.removeCastStateListener(listener);
        }
    }

    /* A resumed session counts as started; only an ended one as ended. */
    static SessionManagerListener<CastSession> forward(final CastStateListener2 listener) {
        return new SessionManagerListener<CastSession>() {
            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                listener.onSessionStarted();
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                listener.onSessionStarted();
            }

            @Override
            public void onSessionEnded(CastSession session, int error) {
                listener.onSessionEnded();
            }

            // Starting, start-failed, ending, resuming, resume-failed and suspended events are
            // dropped. A suspended session therefore reports nothing until it resumes or ends.
            @Override
            public void onSessionStarting(CastSession session) {
            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {
            }

            @Override
            public void onSessionEnding(CastSession session) {
            }

            @Override
            public void onSessionResuming(CastSession session, String sessionId) {
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {
            }

            @Override
            public void onSessionSuspended(CastSession session, int reason) {
            }
        };
    }
}
