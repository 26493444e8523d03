/*
 * Binds a shared toolbar's views to typed fields. bind checks each required id in order; the first
 * one not found breaks out of the labelled block and throws a NullPointerException naming it.
 * Because of that, every @NonNull field of a binding that is returned holds a view. The root must
 * be a Toolbar, and tbMain is that same root.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b01t.castmirror.R;

/**
 * Holds the views of layout_toolbar, included by each screen under the id tbMain (com.module R).
 * Bind-only: the root view comes from the screen's own binding.
 */
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final LinearLayout castButton;

  @NonNull
  public final LinearLayout connectLayout;

  @NonNull
  public final AppCompatTextView connectText;

  @NonNull
  public final AppCompatImageView connectedIcon;

  @NonNull
  public final ProgressBar connectingProgress;

  @NonNull
  public final AppCompatImageView disconnectedIcon;

  @NonNull
  public final AppCompatImageView infoButton;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final AppCompatImageView rateButton;

  @NonNull
  public final AppCompatImageView removeAdsButton;

  @NonNull
  public final AppCompatImageView settingsButton;

  /**
   * Not looked up by id: it is the root itself, giving callers a named handle on the Toolbar
   * alongside getRoot.
   */
  @NonNull
  public final Toolbar tbMain;

  @NonNull
  public final AppCompatTextView titleText;

  private ToolbarBinding(@NonNull Toolbar rootView, @NonNull AppCompatImageView backButton,
      @NonNull LinearLayout castButton, @NonNull LinearLayout connectLayout,
      @NonNull AppCompatTextView connectText, @NonNull AppCompatImageView connectedIcon,
      @NonNull ProgressBar connectingProgress, @NonNull AppCompatImageView disconnectedIcon,
      @NonNull AppCompatImageView infoButton, @NonNull MediaRouteButton mediaRouteButton,
      @NonNull AppCompatImageView rateButton, @NonNull AppCompatImageView removeAdsButton,
      @NonNull AppCompatImageView settingsButton, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.castButton = castButton;
    this.connectLayout = connectLayout;
    this.connectText = connectText;
    this.connectedIcon = connectedIcon;
    this.connectingProgress = connectingProgress;
    this.disconnectedIcon = disconnectedIcon;
    this.infoButton = infoButton;
    this.mediaRouteButton = mediaRouteButton;
    this.rateButton = rateButton;
    this.removeAdsButton = removeAdsButton;
    this.settingsButton = settingsButton;
    // The same object as rootView, so tbMain == getRoot() always holds.
    this.tbMain = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Tracks the id under test so the exception below names the one that failed. For example, a
    // layout without rateButton reports its id/rateButton resource name.
    int id;
    missingId: {
      // All thirteen lookups use the app's R ids and all must succeed; the order only decides
      // which absent id is reported first.
      id = R.id.backButton;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.castButton;
      LinearLayout castButton = ViewBindings.findChildViewById(rootView, id);
      if (castButton == null) {
        break missingId;
      }

      id = R.id.connectLayout;
      LinearLayout connectLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectLayout == null) {
        break missingId;
      }

      id = R.id.connectText;
      AppCompatTextView connectText = ViewBindings.findChildViewById(rootView, id);
      if (connectText == null) {
        break missingId;
      }

      id = R.id.connectedIcon;
      AppCompatImageView connectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (connectedIcon == null) {
        break missingId;
      }

      id = R.id.connectingProgress;
      ProgressBar connectingProgress = ViewBindings.findChildViewById(rootView, id);
      if (connectingProgress == null) {
        break missingId;
      }

      id = R.id.disconnectedIcon;
      AppCompatImageView disconnectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedIcon == null) {
        break missingId;
      }

      id = R.id.infoButton;
      AppCompatImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.mediaRouteButton;
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.rateButton;
      AppCompatImageView rateButton = ViewBindings.findChildViewById(rootView, id);
      if (rateButton == null) {
        break missingId;
      }

      id = R.id.removeAdsButton;
      AppCompatImageView removeAdsButton = ViewBindings.findChildViewById(rootView, id);
      if (removeAdsButton == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      AppCompatImageView settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded.
      return new ToolbarBinding((Toolbar) rootView, backButton, castButton, connectLayout,
          connectText, connectedIcon, connectingProgress, disconnectedIcon, infoButton,
          mediaRouteButton, rateButton, removeAdsButton, settingsButton, titleText);
    }
    // Runs only after a break. getResourceName throws Resources.NotFoundException if the id itself
    // can't be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
