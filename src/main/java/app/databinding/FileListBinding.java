/*
 * Binds the file list layout: a progress bar, a CustomRecyclerView and two included sub-layouts,
 * each wrapped in its own binding. bind resolves views in the order pbProgress, rlAds, rvFileList,
 * tbMain. Each included view is handed to its nested binding's bind right after it is found,
 * before any later lookup runs.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.b01t.castmirror.R;
import com.common.module.view.CustomRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FileListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pbProgress;

  /**
   * Nested binding for the included ad container, built from the view with id rlAds.
   */
  @NonNull
  public final RelativeRootBinding rlAds;

  @NonNull
  public final CustomRecyclerView rvFileList;

  @NonNull
  public final ToolbarBinding tbMain;

  private FileListBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar pbProgress,
      @NonNull RelativeRootBinding rlAds, @NonNull CustomRecyclerView rvFileList,
      @NonNull ToolbarBinding tbMain) {
    this.rootView = rootView;
    this.pbProgress = pbProgress;
    this.rlAds = rlAds;
    this.rvFileList = rvFileList;
    this.tbMain = tbMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand below; parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.rlAds;
      View rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }
      RelativeRootBinding rlAdsBinding = RelativeRootBinding.bind(rlAds);

      id = R.id.rvFileList;
      CustomRecyclerView rvFileList = ViewBindings.findChildViewById(rootView, id);
      if (rvFileList == null) {
        break missingId;
      }

      // The toolbar id is taken from com.module.R, not the app's R, so it must exist in that
      // module's resources.
      id = com.module.R.id.tbMain;
      View tbMain = ViewBindings.findChildViewById(rootView, id);
      if (tbMain == null) {
        break missingId;
      }
      ToolbarBinding tbMainBinding = ToolbarBinding.bind(tbMain);

      return new FileListBinding((RelativeLayout) rootView, pbProgress, rlAdsBinding, rvFileList,
          tbMainBinding);
    }
    // id holds the value assigned just before the failed lookup, for example R.id.rvFileList if
    // only the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
