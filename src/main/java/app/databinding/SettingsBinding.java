/*
 * Binds the settings layout: seven LinearLayout rows, a plain View named vwConsent, and the nested
 * ad and toolbar bindings, all under a RelativeLayout root. bind finds each child by id in
 * declaration order and turns rlAds and tbMain into nested bindings right after each is found. It
 * builds the object only after the last lookup, vwConsent, succeeds. A missing view at any step
 * stops the search and raises a NullPointerException naming that view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.b01t.castmirror.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llCheckUpdate;

  @NonNull
  public final LinearLayout llConsent;

  @NonNull
  public final LinearLayout llInApp;

  @NonNull
  public final LinearLayout llLicenses;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final LinearLayout llRateApp;

  @NonNull
  public final LinearLayout llShareApp;

  /**
   * Nested binding for the included ad container rather than the raw view.
   */
  @NonNull
  public final RelativeRootBinding rlAds;

  @NonNull
  public final ToolbarBinding tbMain;

  @NonNull
  public final View vwConsent;

  private SettingsBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llCheckUpdate,
      @NonNull LinearLayout llConsent, @NonNull LinearLayout llInApp,
      @NonNull LinearLayout llLicenses, @NonNull LinearLayout llPrivacy,
      @NonNull LinearLayout llRateApp, @NonNull LinearLayout llShareApp,
      @NonNull RelativeRootBinding rlAds, @NonNull ToolbarBinding tbMain, @NonNull View vwConsent) {
    this.rootView = rootView;
    this.llCheckUpdate = llCheckUpdate;
    this.llConsent = llConsent;
    this.llInApp = llInApp;
    this.llLicenses = llLicenses;
    this.llPrivacy = llPrivacy;
    this.llRateApp = llRateApp;
    this.llShareApp = llShareApp;
    this.rlAds = rlAds;
    this.tbMain = tbMain;
    this.vwConsent = vwConsent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only shapes layout params. The addView below
    // performs attachment when asked and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The seven LinearLayout rows are checked first, in declaration order, so a missing
    // llCheckUpdate is reported even if later rows are also absent.
    missingId: {
      id = R.id.llCheckUpdate;
      LinearLayout llCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (llCheckUpdate == null) {
        break missingId;
      }

      id = R.id.llConsent;
      LinearLayout llConsent = ViewBindings.findChildViewById(rootView, id);
      if (llConsent == null) {
        break missingId;
      }

      id = R.id.llInApp;
      LinearLayout llInApp = ViewBindings.findChildViewById(rootView, id);
      if (llInApp == null) {
        break missingId;
      }

      id = R.id.llLicenses;
      LinearLayout llLicenses = ViewBindings.findChildViewById(rootView, id);
      if (llLicenses == null) {
        break missingId;
      }

      id = R.id.llPrivacy;
      LinearLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.llRateApp;
      LinearLayout llRateApp = ViewBindings.findChildViewById(rootView, id);
      if (llRateApp == null) {
        break missingId;
      }

      id = R.id.llShareApp;
      LinearLayout llShareApp = ViewBindings.findChildViewById(rootView, id);
      if (llShareApp == null) {
        break missingId;
      }

      id = R.id.rlAds;
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      // This nested bind runs before the toolbar and vwConsent are checked.
      RelativeRootBinding rlAdsBinding = RelativeRootBinding.bind(rlAds);

      // The toolbar id belongs to com.module.R; every other id here comes from the app's R.
      id = com.module.R.id.tbMain;
      View tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }
      ToolbarBinding tbMainBinding = ToolbarBinding.bind(tbMain);

      // vwConsent is the last lookup, so its absence is reported only after every other view was
      // found.
      id = R.id.vwConsent;
      View vwConsent = ViewBindings.findChildViewById(rootView, id);
      if (vwConsent == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed; any other type throws
      // ClassCastException.
      return new SettingsBinding((RelativeLayout) rootView, llCheckUpdate, llConsent, llInApp,
          llLicenses, llPrivacy, llRateApp, llShareApp, rlAdsBinding, tbMainBinding, vwConsent);
    }
    // Turns the failing id, such as R.id.llPrivacy, into its resource name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
