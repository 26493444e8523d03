/*
 * Collects fifteen required views of a music player control layout into final fields. These are
 * eight exo_ views including the time bar, two ConstraintLayouts, three Guidelines, a
 * RoundedImageView and an image view. Only bind is offered, so the caller passes a view already
 * inflated, kept as a plain View with no cast. bind looks the children up in a fixed order,
 * alphabetical by id name, and on the first absent one throws with its resource name instead of
 * returning a partial binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.media3.ui.DefaultTimeBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b01t.castmirror.R;
import com.b01t.castmirror.utils.view.RoundedImageView;

/**
 * The exo_bottom_bar, exo_duration, exo_next, exo_play_pause, exo_position, exo_prev, exo_progress
 * and exo_time ids are also looked up by ExoPlayerControlsBinding with the same view types, so
 * both bindings expect those ids in their layouts.
 */
public final class MusicPlayerControlsBinding implements ViewBinding {
    private final View rootView;

    public final ConstraintLayout centerThemeLayout;

    public final ConstraintLayout musicAnimationLayout;

    public final LinearLayout bottomBarLayout;

    public final TextView durationText;

    public final ImageButton nextButton;

    public final ImageButton playPauseButton;

    public final TextView positionText;

    public final ImageButton prevButton;

    public final DefaultTimeBar timeBar;

    public final LinearLayout timeLayout;

    /**
     * The three Guidelines are separate ids, glDivider, glDivider1 and glDivider2, and each one is
     * required for the binding to be built.
     */
    public final Guideline dividerGuideline;

    public final Guideline dividerGuideline1;

    public final Guideline dividerGuideline2;

    /**
     * Holds the view with id icMusicArk, typed as the app's RoundedImageView.
     */
    public final RoundedImageView musicArtImage;

    public final AppCompatImageView musicStickImage;

    /**
     * Private; instances come only from bind.
     */
    private MusicPlayerControlsBinding(View rootView, ConstraintLayout centerThemeLayout,
            ConstraintLayout musicAnimationLayout, LinearLayout bottomBarLayout,
            TextView durationText, ImageButton nextButton, ImageButton playPauseButton,
            TextView positionText, ImageButton prevButton, DefaultTimeBar timeBar,
            LinearLayout timeLayout, Guideline dividerGuideline, Guideline dividerGuideline1,
            Guideline dividerGuideline2, RoundedImageView musicArtImage,
            AppCompatImageView musicStickImage) {
        this.rootView = rootView;
        this.centerThemeLayout = centerThemeLayout;
        this.musicAnimationLayout = musicAnimationLayout;
        this.bottomBarLayout = bottomBarLayout;
        this.durationText = durationText;
        this.nextButton = nextButton;
        this.playPauseButton = playPauseButton;
        this.positionText = positionText;
        this.prevButton = prevButton;
        this.timeBar = timeBar;
        this.timeLayout = timeLayout;
        this.dividerGuideline = dividerGuideline;
        this.dividerGuideline1 = dividerGuideline1;
        this.dividerGuideline2 = dividerGuideline2;
        this.musicArtImage = musicArtImage;
        this.musicStickImage = musicStickImage;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * rootView needs no cast, but it must be a ViewGroup whose descendants carry every id, since
     * findChildViewById returns null for a non-ViewGroup root and never matches the root itself.
     */
    public static MusicPlayerControlsBinding bind(View rootView) {
        int id;
        // Each lookup sets id first, so a break leaves it naming the missing child; if glDivider1
        // is absent after all earlier ones are found, the block ends holding R.id.glDivider1 and
        // the three lookups after it never run.
        missingId: {
            id = R.id.clCenterTheme;
            ConstraintLayout centerThemeLayout = ViewBindings.findChildViewById(rootView, id);
            if (centerThemeLayout == null) {
                break missingId;
            }

            id = R.id.clMusicAnimationView;
            ConstraintLayout musicAnimationLayout = ViewBindings.findChildViewById(rootView, id);
            if (musicAnimationLayout == null) {
                break missingId;
            }

            id = R.id.exo_bottom_bar;
            LinearLayout bottomBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomBarLayout == null) {
                break missingId;
            }

            id = R.id.exo_duration;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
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

            id = R.id.exo_time;
            LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
            if (timeLayout == null) {
                break missingId;
            }

            id = R.id.glDivider;
            Guideline dividerGuideline = ViewBindings.findChildViewById(rootView, id);
            if (dividerGuideline == null) {
                break missingId;
            }

            id = R.id.glDivider1;
            Guideline dividerGuideline1 = ViewBindings.findChildViewById(rootView, id);
            if (dividerGuideline1 == null) {
                break missingId;
            }

            id = R.id.glDivider2;
            Guideline dividerGuideline2 = ViewBindings.findChildViewById(rootView, id);
            if (dividerGuideline2 == null) {
                break missingId;
            }

            id = R.id.icMusicArk;
            RoundedImageView musicArtImage = ViewBindings.findChildViewById(rootView, id);
            if (musicArtImage == null) {
                break missingId;
            }

            id = R.id.ivMusicStick;
            AppCompatImageView musicStickImage = ViewBindings.findChildViewById(rootView, id);
            if (musicStickImage == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeed; the root passes through unchanged.
            return new MusicPlayerControlsBinding(rootView, centerThemeLayout,
                    musicAnimationLayout, bottomBarLayout, durationText, nextButton, playPauseButton,
                    positionText, prevButton, timeBar, timeLayout, dividerGuideline, dividerGuideline1,
                    dividerGuideline2, musicArtImage, musicStickImage);
        }
        // The full resource name, not the raw id, goes into the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
