/*
 * Binds the fragment_video_image_type_of_data layout: a RelativeLayout root with a ProgressBar and
 * a CustomRecyclerView named rvDirectory. inflate builds the tree and hands it to bind, which
 * checks pbProgress, then rvDirectory, and only then constructs the binding. When either child is
 * absent, bind throws a NullPointerException carrying the missing id's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b01t.castmirror.R;
import com.common.module.view.CustomRecyclerView;

public final class FragmentVideoImageTypeOfDataBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final CustomRecyclerView rvDirectory;
    public final ProgressBar pbProgress;

    private FragmentVideoImageTypeOfDataBinding(RelativeLayout relativeLayout, ProgressBar progressBar, CustomRecyclerView customRecyclerView) {
        this.rootView = relativeLayout;
        this.pbProgress = progressBar;
        this.rvDirectory = customRecyclerView;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static FragmentVideoImageTypeOfDataBinding inflate(LayoutInflater layoutInflater) {
        // Passes a null parent and false, so the tree comes back detached and the caller attaches
        // getRoot() itself.
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot is always false; with attachToParent true the view is added by hand, so
     * viewGroup must be non-null.
     */
    public static FragmentVideoImageTypeOfDataBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.fragment_video_image_type_of_data, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static FragmentVideoImageTypeOfDataBinding bind(View view) {
        // Starts at pbProgress, so a missing progress bar is reported at once and rvDirectory is
        // never looked up in that case.
        int i = R.id.pbProgress;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.pbProgress);
        if (progressBar != null) {
            i = R.id.rvDirectory;
            CustomRecyclerView customRecyclerView = (CustomRecyclerView) ViewBindings.findChildViewById(view, R.id.rvDirectory);
            if (customRecyclerView != null) {
                // The constructor order is root, ProgressBar, recycler view, matching the argument
                // order here rather than the field declaration order.
                return new FragmentVideoImageTypeOfDataBinding((RelativeLayout) view, progressBar, customRecyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
