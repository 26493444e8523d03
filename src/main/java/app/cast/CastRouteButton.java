/*
 * A MediaRouteButton subclass that only adds a single-context constructor and passes showDialog to
 * the parent unchanged.
 */
package app.cast;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

public class CastRouteButton extends MediaRouteButton {
    public CastRouteButton(Context context) {
        super(context);
    }

    @Override
    public boolean showDialog() {
        return super.showDialog();
    }
}
