/*
 * Media route action provider for a menu item that builds a custom cast route button, falls back
 * to the stock button, and turns failures into null or false instead of exceptions.
 */
package com.b01t.castmirror.cast;

import android.content.Context;
import android.view.View;

import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.mediarouter.app.MediaRouteButton;

public class CastActionProvider extends MediaRouteActionProvider {

    public CastActionProvider(Context context) {
        super(context);

    }

    @Override
    public boolean onPerformDefaultAction() {
        // With no route button created there is nothing to act on, so the action is reported as
        // unhandled.
        if (getMediaRouteButton()==null){
            return false;
        }
        return super.onPerformDefaultAction();
    }

    @Override
    public View onCreateActionView() {
        try {
            return super.onCreateActionView();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public MediaRouteButton onCreateMediaRouteButton() {
        try {
            return new app.cast.CastRouteButton(getContext());
        } catch (Exception e) {
            // Fall back to the plain route button
            try{
                return new MediaRouteButton(getContext());
            }catch (Exception e2){
                return null;
            }
        }
    }
}
