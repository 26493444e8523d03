/*
 * Holds typed references to the views of the cast option layout, so callers avoid repeated id
 * lookups. Callers get an instance through inflate, which inflates the layout and forwards the new
 * root to bind, or they call bind directly on a root that is already inflated. bind finds each
 * child by id in a fixed order and wraps the toolbar view in its own ToolbarBinding. It builds the
 * object only when every view was found, and otherwise throws naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.b01t.castmirror.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CastOptionSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flNativeAd;

  @NonNull
  public final AppCompatImageView ivMusic;

  @NonNull
  public final AppCompatImageView ivPhoto;

  @NonNull
  public final AppCompatImageView ivVideo;

  @NonNull
  public final RelativeLayout llAudio;

  @NonNull
  public final RelativeLayout llImages;

  @NonNull
  public final RelativeLayout llVideo;

  /**
   * Nested binding for the included toolbar rather than a raw view, so the toolbar's children are
   * reached through tbMain.
   */
  @NonNull
  public final ToolbarBinding tbMain;

  private CastOptionSelectBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flNativeAd,
      @NonNull AppCompatImageView ivMusic, @NonNull AppCompatImageView ivPhoto,
      @NonNull AppCompatImageView ivVideo, @NonNull RelativeLayout llAudio,
      @NonNull RelativeLayout llImages, @NonNull RelativeLayout llVideo,
      @NonNull ToolbarBinding tbMain) {
    this.rootView = rootView;
    this.flNativeAd = flNativeAd;
    this.ivMusic = ivMusic;
    this.ivPhoto = ivPhoto;
    this.ivVideo = ivVideo;
    this.llAudio = llAudio;
    this.llImages = llImages;
    this.llVideo = llVideo;
    this.tbMain = tbMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CastOptionSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent, so the root gets no layout params from a container
    // and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CastOptionSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here even when attaching, so parent only supplies layout params and attachment
    // happens through addView below. parent must be non-null when attachToParent is true, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_cast_option_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CastOptionSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.flNativeAd;
      FrameLayout flNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (flNativeAd == null) {
        break missingId;
      }

      id = R.id.ivMusic;
      AppCompatImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivMusic == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      AppCompatImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ivVideo;
      AppCompatImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.llAudio;
      RelativeLayout llAudio = ViewBindings.findChildViewById(rootView, id);
      if (llAudio == null) {
        break missingId;
      }

      id = R.id.llImages;
      RelativeLayout llImages = ViewBindings.findChildViewById(rootView, id);
      if (llImages == null) {
        break missingId;
      }

      id = R.id.llVideo;
      RelativeLayout llVideo = ViewBindings.findChildViewById(rootView, id);
      if (llVideo == null) {
        break missingId;
      }

      // This id comes from com.module.R rather than the app's R, so it must exist among that
      // module's resources.
      id = com.module.R.id.tbMain;
      View tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }
      // Only the toolbar's root view is found here; its children are left to ToolbarBinding.bind.
      ToolbarBinding tbMainBinding = ToolbarBinding.bind(tbMain);

      return new CastOptionSelectBinding((RelativeLayout) rootView, flNativeAd, ivMusic, ivPhoto,
          ivVideo, llAudio, llImages, llVideo, tbMainBinding);
    }
    // Reached only through a break, with id still holding the id of the view that came back null.
    // If ivPhoto is the first to fail, the name has the form package:id/ivPhoto.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
