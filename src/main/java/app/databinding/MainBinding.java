/*
 * Binds the main screen layout, the largest set here at fourteen public fields. They cover text
 * views, three ConstraintLayout panels, images, a Lottie animation view, the root itself, and
 * nested bindings for the ad container and the toolbar. bind looks up each child by id in the
 * order the fields are declared and wraps rlAds and tbMain in their own bindings as soon as each
 * is found. It throws with the first missing id. The root is held twice, as the private rootView
 * and as the public field rlRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.b01t.castmirror.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView appCompatText;

  @NonNull
  public final ConstraintLayout clMainDesign;

  @NonNull
  public final ConstraintLayout clScreenCast;

  @NonNull
  public final ConstraintLayout clScreenMirror;

  @NonNull
  public final AppCompatImageView ivMainBg;

  @NonNull
  public final AppCompatImageView ivScreenCast;

  @NonNull
  public final AppCompatImageView ivScreenMirror;

  @NonNull
  public final LottieAnimationView lottieCast;

  @NonNull
  public final RelativeRootBinding rlAds;

  /**
   * Not looked up by id, since it is the cast root itself, so it can never be the view reported as
   * missing.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final ToolbarBinding tbMain;

  @NonNull
  public final AppCompatTextView tvAppName1;

  @NonNull
  public final AppCompatTextView tvAppName2;

  @NonNull
  public final AppCompatTextView tvScreenCast;

  private MainBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatTextView appCompatText,
      @NonNull ConstraintLayout clMainDesign, @NonNull ConstraintLayout clScreenCast,
      @NonNull ConstraintLayout clScreenMirror, @NonNull AppCompatImageView ivMainBg,
      @NonNull AppCompatImageView ivScreenCast, @NonNull AppCompatImageView ivScreenMirror,
      @NonNull LottieAnimationView lottieCast, @NonNull RelativeRootBinding rlAds,
      @NonNull RelativeLayout rlRoot, @NonNull ToolbarBinding tbMain,
      @NonNull AppCompatTextView tvAppName1, @NonNull AppCompatTextView tvAppName2,
      @NonNull AppCompatTextView tvScreenCast) {
    this.rootView = rootView;
    this.appCompatText = appCompatText;
    this.clMainDesign = clMainDesign;
    this.clScreenCast = clScreenCast;
    this.clScreenMirror = clScreenMirror;
    this.ivMainBg = ivMainBg;
    this.ivScreenCast = ivScreenCast;
    this.ivScreenMirror = ivScreenMirror;
    this.lottieCast = lottieCast;
    this.rlAds = rlAds;
    this.rlRoot = rlRoot;
    this.tbMain = tbMain;
    this.tvAppName1 = tvAppName1;
    this.tvAppName2 = tvAppName2;
    this.tvScreenCast = tvScreenCast;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the result is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is done by the explicit addView below rather than by the inflater; parent must be
    // non-null when it is requested.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing. appCompatTextView
      // is checked first, so it wins over any later gap.
      id = R.id.appCompatTextView;
      AppCompatTextView appCompatText = ViewBindings.findChildViewById(rootView, id);
      if (appCompatText == null) {
        break missingId;
      }

      id = R.id.clMainDesign;
      ConstraintLayout clMainDesign = ViewBindings.findChildViewById(rootView, id);
      if (clMainDesign == null) {
        break missingId;
      }

      id = R.id.clScreenCast;
      ConstraintLayout clScreenCast = ViewBindings.findChildViewById(rootView, id);
      if (clScreenCast == null) {
        break missingId;
      }

      id = R.id.clScreenMirror;
      ConstraintLayout clScreenMirror = ViewBindings.findChildViewById(rootView, id);
      if (clScreenMirror == null) {
        break missingId;
      }

      id = R.id.ivMainBg;
      AppCompatImageView ivMainBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMainBg == null) {
        break missingId;
      }

      id = R.id.ivScreenCast;
      AppCompatImageView ivScreenCast = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenCast == null) {
        break missingId;
      }

      id = R.id.ivScreenMirror;
      AppCompatImageView ivScreenMirror = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenMirror == null) {
        break missingId;
      }

      id = R.id.lottieCast;
      // The generic lookup is assigned to a LottieAnimationView, so the view with this id must be
      // that class or a subclass, or the assignment throws ClassCastException.
      LottieAnimationView lottieCast = ViewBindings.findChildViewById(rootView, id);
      if (lottieCast == null) {
        break missingId;
      }

      id = R.id.rlAds;
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      // Bound right after its lookup, before the root cast and the toolbar lookup run.
      RelativeRootBinding rlAdsBinding = RelativeRootBinding.bind(rlAds);

      // The root view itself is rlRoot.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      // The toolbar id comes from com.module.R, so it is resolved against that module's ids rather
      // than the app's.
      id = com.module.R.id.tbMain;
      View tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }
      ToolbarBinding tbMainBinding = ToolbarBinding.bind(tbMain);

      id = R.id.tvAppName1;
      AppCompatTextView tvAppName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName1 == null) {
        break missingId;
      }

      id = R.id.tvAppName2;
      AppCompatTextView tvAppName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName2 == null) {
        break missingId;
      }

      id = R.id.tvScreenCast;
      AppCompatTextView tvScreenCast = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenCast == null) {
        break missingId;
      }

      // rlRoot is passed both as the root and as the rlRoot field, so getRoot() and rlRoot return
      // the same view.
      return new MainBinding(rlRoot, appCompatText, clMainDesign, clScreenCast,
          clScreenMirror, ivMainBg, ivScreenCast, ivScreenMirror, lottieCast, rlAdsBinding, rlRoot,
          tbMainBinding, tvAppName1, tvAppName2, tvScreenCast);
    }
    // Only a break reaches here, and id still holds the last id assigned, e.g. R.id.tvScreenCast
    // when everything else was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
