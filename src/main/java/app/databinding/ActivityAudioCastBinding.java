/*
 * Binds the audio cast screen's layout to typed fields. inflate builds the view tree and hands it
 * to bind, which looks up each required view by id in turn. The first view not found jumps out of
 * the labelled block and throws a NullPointerException naming its id, so a binding that is
 * returned has every field set. The toolbar and its title are looked up with com.module R ids; the
 * rest use the app's.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.media3.ui.PlayerView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b01t.castmirror.R;

/**
 * Holds the views of activity_audio_cast. The music controls inside playerView are bound apart,
 * by MusicPlayerControlsBinding.
 */
public final class ActivityAudioCastBinding implements ViewBinding {
    /**
     * bind casts the root it is given to RelativeLayout, so any other root type throws
     * ClassCastException.
     */
    private final RelativeLayout rootView;

    public final AppCompatImageView backButton;

    public final RelativeLayout castButton;

    public final LinearLayout castStatusIcon;

    public final AppCompatTextView castStatusText;

    public final AppCompatImageView connectButton;

    public final AppCompatImageView connectedIndicator;

    public final ProgressBar connectingIndicator;

    public final MediaRouteButton mediaRouteButton;

    public final PlayerView playerView;

    public final Toolbar tbMain;

    public final AppCompatTextView titleText;

    private ActivityAudioCastBinding(RelativeLayout rootView, AppCompatImageView backButton,
            RelativeLayout castButton, LinearLayout castStatusIcon,
            AppCompatTextView castStatusText, AppCompatImageView connectButton,
            AppCompatImageView connectedIndicator, ProgressBar connectingIndicator,
            MediaRouteButton mediaRouteButton, PlayerView playerView, Toolbar tbMain,
            AppCompatTextView titleText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.castButton = castButton;
        this.castStatusIcon = castStatusIcon;
        this.castStatusText = castStatusText;
        this.connectButton = connectButton;
        this.connectedIndicator = connectedIndicator;
        this.connectingIndicator = connectingIndicator;
        this.mediaRouteButton = mediaRouteButton;
        this.playerView = playerView;
        this.tbMain = tbMain;
        this.titleText = titleText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityAudioCastBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes are ignored, because LayoutInflater
        // needs a parent to build layout params.
        return inflate(inflater, null, false);
    }

    public static ActivityAudioCastBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach set to false even when asked to attach. The parent still supplies
        // layout params, bind gets the layout's root rather than the parent, and the add is done
        // by hand below.
        View root = inflater.inflate(R.layout.activity_audio_cast, parent, false);
        if (attachToParent) {
            // attachToParent set to true with a null parent throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAudioCastBinding bind(View rootView) {
        // Holds the id being tried, so after a break it still names the view that was not found.
        int id;
        // break missingId skips the remaining lookups and the constructor; only a break reaches
        // the throw below the block.
        missingId: {
            id = R.id.ivBack;
            // findChildViewById searches the root's descendants, not the root itself.
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.rlCast;
            RelativeLayout castButton = ViewBindings.findChildViewById(rootView, id);
            if (castButton == null) {
                break missingId;
            }

            id = R.id.llCastStatus;
            LinearLayout castStatusIcon = ViewBindings.findChildViewById(rootView, id);
            if (castStatusIcon == null) {
                break missingId;
            }

            id = R.id.tvCastStatus;
            AppCompatTextView castStatusText = ViewBindings.findChildViewById(rootView, id);
            if (castStatusText == null) {
                break missingId;
            }

            id = R.id.ivConnect;
            AppCompatImageView connectButton = ViewBindings.findChildViewById(rootView, id);
            if (connectButton == null) {
                break missingId;
            }

            id = R.id.ivConnected;
            AppCompatImageView connectedIndicator = ViewBindings.findChildViewById(rootView, id);
            if (connectedIndicator == null) {
                break missingId;
            }

            id = R.id.pbConnecting;
            ProgressBar connectingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (connectingIndicator == null) {
                break missingId;
            }

            id = R.id.btnMediaRoute;
            MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
            if (mediaRouteButton == null) {
                break missingId;
            }

            id = R.id.playerView;
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            // tbMain and tvToolbarTitle use com.module's R, so they must exist under those ids in
            // that resource set, not in the app's.
            id = com.module.R.id.tbMain;
            Toolbar tbMain = ViewBindings.findChildViewById(rootView, id);
            if (tbMain == null) {
                break missingId;
            }

            id = com.module.R.id.tvToolbarTitle;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new ActivityAudioCastBinding((RelativeLayout) rootView, backButton, castButton,
                    castStatusIcon, castStatusText, connectButton, connectedIndicator,
                    connectingIndicator, mediaRouteButton, playerView, tbMain, titleText);
        }
        // getResourceName gives package:type/name, such as the app package plus id/ivBack. It
        // throws Resources.NotFoundException for an id it can't resolve.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
