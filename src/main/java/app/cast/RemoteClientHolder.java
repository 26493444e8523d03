/*
 * Holds a RemoteMediaClient assigned after construction through a package-private setter, plus an
 * optional listener whose interface declares no methods.
 */
package app.cast;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class RemoteClientHolder {
    private RemoteMediaClient remoteMediaClient;
    private RemoteListener listener;

    RemoteClientHolder() {

    }

    RemoteClientHolder(RemoteListener listener) {
        this.listener = listener;
    }

    void setRemoteMediaClient(RemoteMediaClient client) {
        this.remoteMediaClient = client;
    }

    interface RemoteListener {

    }
}
