/*
 * Cast mini controller fragment that, once its view exists, tints the progress bar's progress
 * drawable white.
 */
package com.b01t.castmirror.cast;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.core.graphics.drawable.DrawableCompat;

import com.b01t.castmirror.R;
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment;

public class CastMiniController extends MiniControllerFragment {
    private void tintDrawable(Drawable drawable, int i) {
        // Wrapping and mutating gives this drawable its own state, so the tint does not spread to
        // other users of the same drawable.
        DrawableCompat.setTint(DrawableCompat.wrap(drawable).mutate(), i);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        int color = getResources().getColor(R.color.white);
        tintDrawable(((ProgressBar) view.findViewById(R.id.progressBar)).getProgressDrawable(), color);
    }
}
