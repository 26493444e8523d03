/*
 * Binds the album-list layout. inflate loads the layout and passes its root to bind. bind looks up
 * each required child by id, wraps the included rlAds and tbMain layouts in their own bindings,
 * and builds the holder. If any child is missing, bind throws and names the first id it could not
 * find.
 */
package com.b01t.castmirror.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.b01t.castmirror.R;

import app.databinding.RelativeRootBinding;
import app.databinding.ToolbarBinding;

/**
 * Holds the views of activity_album_list: the toolbar, the three tab labels, the pager and the
 * banner slot.
 */
public final class ActivityAlbumListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeRootBinding rlAds;

  @NonNull
  public final ToolbarBinding tbMain;

  @NonNull
  public final AppCompatTextView tvImage;

  @NonNull
  public final AppCompatTextView tvMusic;

  @NonNull
  public final AppCompatTextView tvVideo;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityAlbumListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeRootBinding rlAds, @NonNull ToolbarBinding tbMain,
      @NonNull AppCompatTextView tvImage, @NonNull AppCompatTextView tvMusic,
      @NonNull AppCompatTextView tvVideo, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.rlAds = rlAds;
    this.tbMain = tbMain;
    this.tvImage = tvImage;
    this.tvMusic = tvMusic;
    this.tvVideo = tvVideo;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching it, so the parent supplies its layout params, and
    // it is added by hand only when asked; in that case parent must not be null.
    View root = inflater.inflate(R.layout.activity_album_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the first
    // missing view for the error below.
    missingId: {
      id = R.id.rlAds;
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      // The included layout is bound through its own binding class, starting from the view found
      // here.
      RelativeRootBinding rlAdsBinding = RelativeRootBinding.bind(rlAds);

      // Unlike the other ids, tbMain's id is taken from the com.module R class.
      id = com.module.R.id.tbMain;
      View tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }
      ToolbarBinding tbMainBinding = ToolbarBinding.bind(tbMain);

      id = R.id.tvImage;
      AppCompatTextView tvImage = ViewBindings.findChildViewById(rootView, id);
      if (tvImage == null) {
        break missingId;
      }

      id = R.id.tvMusic;
      AppCompatTextView tvMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvMusic == null) {
        break missingId;
      }

      id = R.id.tvVideo;
      AppCompatTextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException here.
      return new ActivityAlbumListBinding((RelativeLayout) rootView, rlAdsBinding, tbMainBinding,
          tvImage, tvMusic, tvVideo, viewPager);
    }
    // getResourceName gives the full "package:id/name" form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
