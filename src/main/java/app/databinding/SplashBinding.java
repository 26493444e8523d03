/*
 * Binds the splash layout's three views, an image and two text views, under a RelativeLayout root.
 * inflate inflates the layout detached and calls bind. bind looks up ivSplash, tvAppVersion and
 * tvSplashName in that order and throws naming the first one absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.b01t.castmirror.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivSplash;

  @NonNull
  public final AppCompatTextView tvAppVersion;

  @NonNull
  public final AppCompatTextView tvSplashName;

  private SplashBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView ivSplash,
      @NonNull AppCompatTextView tvAppVersion, @NonNull AppCompatTextView tvSplashName) {
    this.rootView = rootView;
    this.ivSplash = ivSplash;
    this.tvAppVersion = tvAppVersion;
    this.tvSplashName = tvSplashName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is done only by addView below, which requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id of the view that came
    // back null.
    missingId: {
      id = R.id.ivSplash;
      AppCompatImageView ivSplash = ViewBindings.findChildViewById(rootView, id);
      if (ivSplash == null) {
        break missingId;
      }

      id = R.id.tvAppVersion;
      AppCompatTextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tvSplashName;
      AppCompatTextView tvSplashName = ViewBindings.findChildViewById(rootView, id);
      if (tvSplashName == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; a root that is not a RelativeLayout
      // fails this cast.
      return new SplashBinding((RelativeLayout) rootView, ivSplash, tvAppVersion, tvSplashName);
    }
    // For example, a missing tvSplashName leaves id equal to R.id.tvSplashName, whose resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
