/*
 * Binds the image cast layout, which combines a ViewPager, a CustomRecyclerView, a progress bar, a
 * shadow image, an empty-state title and the included toolbar. inflate builds the view tree
 * detached and passes it to bind. bind finds each child by id in a fixed order, wraps the toolbar
 * in ToolbarBinding, and either returns an instance holding every view or throws naming the first
 * missing one. Two of the ids, tbMain and tvEmptyTitle, are read from com.module.R, while the rest
 * come from the app's R.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.b01t.castmirror.R;
import com.common.module.view.CustomRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageCastBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivShadow;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final CustomRecyclerView rvFileList;

  /**
   * Holds the nested toolbar binding, not the toolbar view itself.
   */
  @NonNull
  public final ToolbarBinding tbMain;

  @NonNull
  public final AppCompatTextView tvEmptyTitle;

  @NonNull
  public final ViewPager vpImage;

  private ImageCastBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView ivShadow,
      @NonNull ProgressBar pbProgress, @NonNull CustomRecyclerView rvFileList,
      @NonNull ToolbarBinding tbMain, @NonNull AppCompatTextView tvEmptyTitle,
      @NonNull ViewPager vpImage) {
    this.rootView = rootView;
    this.ivShadow = ivShadow;
    this.pbProgress = pbProgress;
    this.rvFileList = rvFileList;
    this.tbMain = tbMain;
    this.tvEmptyTitle = tvEmptyTitle;
    this.vpImage = vpImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCastBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root starts without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The addView below performs the attachment
    // and throws if parent is null.
    View root = inflater.inflate(R.layout.activity_image_cast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCastBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivShadow;
      AppCompatImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.rvFileList;
      CustomRecyclerView rvFileList = ViewBindings.findChildViewById(rootView, id);
      if (rvFileList == null) {
        break missingId;
      }

      id = com.module.R.id.tbMain;
      View tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }
      ToolbarBinding tbMainBinding = ToolbarBinding.bind(tbMain);

      // Looked up after the toolbar is bound, so a missing tvEmptyTitle is reported only when
      // every earlier view exists.
      id = com.module.R.id.tvEmptyTitle;
      AppCompatTextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      id = R.id.vpImage;
      ViewPager vpImage = ViewBindings.findChildViewById(rootView, id);
      if (vpImage == null) {
        break missingId;
      }

      return new ImageCastBinding((RelativeLayout) rootView, ivShadow, pbProgress, rvFileList,
          tbMainBinding, tvEmptyTitle, vpImage);
    }
    // getResourceName turns the id left by the failing step into its package, type and entry name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
