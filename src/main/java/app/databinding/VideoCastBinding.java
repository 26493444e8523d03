/*
 * Binds the activity_video_cast layout, a RelativeLayout root with seventeen required descendants.
 * These cover a toolbar, media route button, player view, file list, connect and connecting
 * animations, progress bar, and connect and disconnect texts. The inflate methods create the
 * layout and hand the root to bind, which looks each child up in a fixed order, alphabetical by id
 * name, and throws with the first missing one's resource name. Three of the ids come from
 * com.module.R rather than the app's R, yet all are sought under the same root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.b01t.castmirror.R;
import com.common.module.view.CustomRecyclerView;

/**
 * The constructor is private, so instances come only from bind with every field set.
 */
public final class VideoCastBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * The androidx.mediarouter MediaRouteButton found under btnMediaRoute.
     */
    public final MediaRouteButton mediaRouteButton;

    public final ConstraintLayout videoListLayout;

    public final AppCompatImageView backButton;

    public final AppCompatImageView screenCastButton;

    public final AppCompatImageView shadowImage;

    /**
     * One of two separate LottieAnimationView fields, found under lottieConnect and
     * lottieConnecting, and each is required.
     */
    public final LottieAnimationView connectAnimation;

    public final LottieAnimationView connectingAnimation;

    public final ProgressBar progressBar;

    /**
     * The media3 PlayerView under the playerView id.
     */
    public final PlayerView playerView;

    public final RelativeLayout castLayout;

    public final RelativeLayout connectLayout;

    /**
     * Typed as CustomRecyclerView from com.common.module.view, found under rvFileList.
     */
    public final CustomRecyclerView fileList;

    /**
     * The appcompat Toolbar whose id, tbMain, comes from com.module.R; so do the ids for
     * emptyTitleText and toolbarTitleText.
     */
    public final Toolbar toolbar;

    public final AppCompatTextView connectText;

    public final AppCompatTextView disconnectText;

    public final AppCompatTextView emptyTitleText;

    public final AppCompatTextView toolbarTitleText;

    private VideoCastBinding(RelativeLayout rootView, MediaRouteButton mediaRouteButton,
            ConstraintLayout videoListLayout, AppCompatImageView backButton,
            AppCompatImageView screenCastButton, AppCompatImageView shadowImage,
            LottieAnimationView connectAnimation, LottieAnimationView connectingAnimation,
            ProgressBar progressBar, PlayerView playerView, RelativeLayout castLayout,
            RelativeLayout connectLayout, CustomRecyclerView fileList, Toolbar toolbar,
            AppCompatTextView connectText, AppCompatTextView disconnectText,
            AppCompatTextView emptyTitleText, AppCompatTextView toolbarTitleText) {
        this.rootView = rootView;
        this.mediaRouteButton = mediaRouteButton;
        this.videoListLayout = videoListLayout;
        this.backButton = backButton;
        this.screenCastButton = screenCastButton;
        this.shadowImage = shadowImage;
        this.connectAnimation = connectAnimation;
        this.connectingAnimation = connectingAnimation;
        this.progressBar = progressBar;
        this.playerView = playerView;
        this.castLayout = castLayout;
        this.connectLayout = connectLayout;
        this.fileList = fileList;
        this.toolbar = toolbar;
        this.connectText = connectText;
        this.disconnectText = disconnectText;
        this.emptyTitleText = emptyTitleText;
        this.toolbarTitleText = toolbarTitleText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attaching, so the root gets no parent layout params.
     */
    public static VideoCastBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VideoCastBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach false returns the new view itself for bind; a true attachToParent adds it
        // afterwards and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_video_cast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout, cast only after all seventeen lookups succeed, so a
     * missing child is reported before a wrong root type fails with ClassCastException;
     * findChildViewById searches below the root and never matches the root itself.
     */
    public static VideoCastBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it naming the child that was missing;
        // with every child present but rlConnect, the block ends holding R.id.rlConnect and the
        // six lookups after it never run.
        missingId: {
            id = R.id.btnMediaRoute;
            MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
            if (mediaRouteButton == null) {
                break missingId;
            }

            id = R.id.clVideoList;
            ConstraintLayout videoListLayout = ViewBindings.findChildViewById(rootView, id);
            if (videoListLayout == null) {
                break missingId;
            }

            id = R.id.ivBack;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.ivScreenCast;
            AppCompatImageView screenCastButton = ViewBindings.findChildViewById(rootView, id);
            if (screenCastButton == null) {
                break missingId;
            }

            id = R.id.ivShadow;
            AppCompatImageView shadowImage = ViewBindings.findChildViewById(rootView, id);
            if (shadowImage == null) {
                break missingId;
            }

            id = R.id.lottieConnect;
            LottieAnimationView connectAnimation = ViewBindings.findChildViewById(rootView, id);
            if (connectAnimation == null) {
                break missingId;
            }

            id = R.id.lottieConnecting;
            LottieAnimationView connectingAnimation = ViewBindings.findChildViewById(rootView, id);
            if (connectingAnimation == null) {
                break missingId;
            }

            id = R.id.pbProgress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.playerView;
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.rlCast;
            RelativeLayout castLayout = ViewBindings.findChildViewById(rootView, id);
            if (castLayout == null) {
                break missingId;
            }

            id = R.id.rlConnect;
            RelativeLayout connectLayout = ViewBindings.findChildViewById(rootView, id);
            if (connectLayout == null) {
                break missingId;
            }

            id = R.id.rvFileList;
            CustomRecyclerView fileList = ViewBindings.findChildViewById(rootView, id);
            if (fileList == null) {
                break missingId;
            }

            // An id from com.module.R is still a view id searched under this root, so the layout
            // must include a descendant with it.
            id = com.module.R.id.tbMain;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvConnect;
            AppCompatTextView connectText = ViewBindings.findChildViewById(rootView, id);
            if (connectText == null) {
                break missingId;
            }

            id = R.id.tvDisconnect;
            AppCompatTextView disconnectText = ViewBindings.findChildViewById(rootView, id);
            if (disconnectText == null) {
                break missingId;
            }

            id = com.module.R.id.tvEmptyTitle;
            AppCompatTextView emptyTitleText = ViewBindings.findChildViewById(rootView, id);
            if (emptyTitleText == null) {
                break missingId;
            }

            id = com.module.R.id.tvToolbarTitle;
            AppCompatTextView toolbarTitleText = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitleText == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups have found a view.
            return new VideoCastBinding((RelativeLayout) rootView, mediaRouteButton,
                    videoListLayout, backButton, screenCastButton, shadowImage, connectAnimation,
                    connectingAnimation, progressBar, playerView, castLayout, connectLayout,
                    fileList, toolbar, connectText, disconnectText, emptyTitleText,
                    toolbarTitleText);
        }
        // getResourceName gives the full name of whichever id was last set, including those from
        // com.module.R, so the message identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
