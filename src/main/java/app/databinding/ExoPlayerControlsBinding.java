/*
 * Collects the fifteen required views of a player control layout, from the bottom bar and media3
 * time bar to the resize and rotation images, into final fields. Only bind is offered, so the
 * caller supplies a view already inflated elsewhere. The root is kept as a plain View without a
 * cast, so no particular root type is required. bind looks each child up in a fixed order and
 * stops at the first absent one, reporting its resource name rather than returning a partial
 * binding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b01t.castmirror.R;

/**
 * Fields follow the lookup order in bind, which runs alphabetically by id name, the exo_ ids first
 * and then the ivExo ones.
 */
public final class ExoPlayerControlsBinding implements ViewBinding {
    private final View rootView;

    public final LinearLayout bottomBarLayout;

    public final FrameLayout centerViewLayout;

    /**
     * Typed as a plain View, so callers get only View methods here unless they cast.
     */
    public final View centerViewBackground;

    public final TextView durationText;

    /**
     * A Button rather than an ImageButton like the next, previous and play-pause controls, so it
     * is a TextView and can show text.
     */
    public final Button fastForwardButton;

    public final ImageButton nextButton;

    public final ImageButton playPauseButton;

    public final TextView positionText;

    public final ImageButton prevButton;

    /**
     * The media3 DefaultTimeBar under exo_progress; the TextViews at exo_position and exo_duration
     * are separate fields.
     */
    public final DefaultTimeBar timeBar;

    public final ImageButton repeatToggleButton;

    public final Button rewindButton;

    public final LinearLayout timeLayout;

    /**
     * ivExoResize and ivExoRotation are ids outside the exo_ set, found under the same root as the
     * rest.
     */
    public final AppCompatImageView resizeButton;

    public final AppCompatImageView rotationButton;

    /**
     * Private, so every instance comes from bind with all fields already found.
     */
    private ExoPlayerControlsBinding(View rootView, LinearLayout bottomBarLayout,
            FrameLayout centerViewLayout, View centerViewBackground, TextView durationText,
            Button fastForwardButton, ImageButton nextButton, ImageButton playPauseButton,
            TextView positionText, ImageButton prevButton, DefaultTimeBar timeBar,
            ImageButton repeatToggleButton, Button rewindButton, LinearLayout timeLayout,
            AppCompatImageView resizeButton, AppCompatImageView rotationButton) {
        this.rootView = rootView;
        this.bottomBarLayout = bottomBarLayout;
        this.centerViewLayout = centerViewLayout;
        this.centerViewBackground = centerViewBackground;
        this.durationText = durationText;
        this.fastForwardButton = fastForwardButton;
        this.nextButton = nextButton;
        this.playPauseButton = playPauseButton;
        this.positionText = positionText;
        this.prevButton = prevButton;
        this.timeBar = timeBar;
        this.repeatToggleButton = repeatToggleButton;
        this.rewindButton = rewindButton;
        this.timeLayout = timeLayout;
        this.resizeButton = resizeButton;
        this.rotationButton = rotationButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * findChildViewById searches only below rootView, so every id must belong to a descendant; a
     * root that is not a ViewGroup fails at the first lookup, and the root itself is never
     * matched.
     */
    public static ExoPlayerControlsBinding bind(View rootView) {
        int id;
        // Each lookup writes its id before searching, so a break leaves id naming the missing
        // child; with every child present except exo_repeat_toggle, the block ends holding
        // R.id.exo_repeat_toggle and the four lookups after it never run.
        missingId: {
            id = R.id.exo_bottom_bar;
            LinearLayout bottomBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomBarLayout == null) {
                break missingId;
            }

            id = R.id.exo_center_view;
            FrameLayout centerViewLayout = ViewBindings.findChildViewById(rootView, id);
            if (centerViewLayout == null) {
                break missingId;
            }

            id = R.id.exo_center_view_background;
            View centerViewBackground = ViewBindings.findChildViewById(rootView, id);
            if (centerViewBackground == null) {
                break missingId;
            }

            id = R.id.exo_duration;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.exo_ffwd_with_amount;
            Button fastForwardButton = ViewBindings.findChildViewById(rootView, id);
            if (fastForwardButton == null) {
                break missingId;
            }

            id = R.id.exo_next;
            ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.exo_play_pause;
            ImageButton playPauseButton = ViewBindings.findChildViewById(rootView, id);
            if (playPauseButton == null) {
                break missingId;
            }

            id = R.id.exo_position;
            TextView positionText = ViewBindings.findChildViewById(rootView, id);
            if (positionText == null) {
                break missingId;
            }

            id = R.id.exo_prev;
            ImageButton prevButton = ViewBindings.findChildViewById(rootView, id);
            if (prevButton == null) {
                break missingId;
            }

            id = R.id.exo_progress;
            DefaultTimeBar timeBar = ViewBindings.findChildViewById(rootView, id);
            if (timeBar == null) {
                break missingId;
            }

            id = R.id.exo_repeat_toggle;
            ImageButton repeatToggleButton = ViewBindings.findChildViewById(rootView, id);
            if (repeatToggleButton == null) {
                break missingId;
            }

            id = R.id.exo_rew_with_amount;
            Button rewindButton = ViewBindings.findChildViewById(rootView, id);
            if (rewindButton == null) {
                break missingId;
            }

            id = R.id.exo_time;
            LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
            if (timeLayout == null) {
                break missingId;
            }

            id = R.id.ivExoResize;
            AppCompatImageView resizeButton = ViewBindings.findChildViewById(rootView, id);
            if (resizeButton == null) {
                break missingId;
            }

            id = R.id.ivExoRotation;
            AppCompatImageView rotationButton = ViewBindings.findChildViewById(rootView, id);
            if (rotationButton == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups find a view; rootView goes in unchanged.
            return new ExoPlayerControlsBinding(rootView, bottomBarLayout, centerViewLayout,
                    centerViewBackground, durationText, fastForwardButton, nextButton, playPauseButton,
                    positionText, prevButton, timeBar, repeatToggleButton, rewindButton, timeLayout,
                    resizeButton, rotationButton);
        }
        // Reports the missing child by its full resource name through a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
