/*
 * A CastContext2 that reports no session and no connection and ignores callback registration, so
 * callers must cope with a null session.
 */
package app.cast;

import com.google.android.gms.cast.framework.CastSession;

class StubCastSessionManager extends CastContext2 {
    private RemoteClientHolder remoteHolder = new DefaultRemoteHolder();

    @Override
    public CastSession getCastSession() {
        return null;
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public void registerCallback(CastStateListener2 listener) {

    }
}
