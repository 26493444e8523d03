/*
 * Binds the fragment_audio_type_of_data layout, whose RelativeLayout root holds a ProgressBar and
 * a CustomRecyclerView. inflate creates the tree, and bind looks up the two children by id,
 * pbProgress first, building the binding only when both exist. If a child is missing, bind raises
 * a NullPointerException naming its id.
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

public final class FragmentAudioTypeOfDataBinding implements ViewBinding {
    private final RelativeLayout rootView;
    /**
     * Declared before pbProgress, but the constructor takes the ProgressBar first, so only the
     * parameter order decides which view goes into which field.
     */
    public final CustomRecyclerView rvAudio;
    public final ProgressBar pbProgress;

    private FragmentAudioTypeOfDataBinding(RelativeLayout relativeLayout, ProgressBar progressBar, CustomRecyclerView customRecyclerView) {
        this.rootView = relativeLayout;
        this.pbProgress = progressBar;
        this.rvAudio = customRecyclerView;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static FragmentAudioTypeOfDataBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true the view is added manually, so viewGroup must be non-null then.
     */
    public static FragmentAudioTypeOfDataBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.fragment_audio_type_of_data, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static FragmentAudioTypeOfDataBinding bind(View view) {
        // i holds the id being searched; if rvAudio is absent, i has already been moved to
        // R.id.rvAudio, so the message names that view.
        int i = R.id.pbProgress;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.pbProgress);
        if (progressBar != null) {
            i = R.id.rvAudio;
            CustomRecyclerView customRecyclerView = (CustomRecyclerView) ViewBindings.findChildViewById(view, R.id.rvAudio);
            if (customRecyclerView != null) {
                // The root is cast only here, so a root other than a RelativeLayout throws
                // ClassCastException after both lookups succeed.
                return new FragmentAudioTypeOfDataBinding((RelativeLayout) view, progressBar, customRecyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
