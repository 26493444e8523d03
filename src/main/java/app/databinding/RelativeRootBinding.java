/*
 * Wraps a bare RelativeLayout as a ViewBinding: bind takes an existing view, with no inflate step,
 * and stores it as both rootView and rlRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class RelativeRootBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final RelativeLayout rlRoot;

    private RelativeRootBinding(RelativeLayout relativeLayout, RelativeLayout relativeLayout2) {
        this.rootView = relativeLayout;
        this.rlRoot = relativeLayout2;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static RelativeRootBinding bind(View view) {
        // No child lookups happen; the only check is for a null view, which throws a
        // NullPointerException with the message rootView.
        if (view != null) {
            RelativeLayout relativeLayout = (RelativeLayout) view;
            return new RelativeRootBinding(relativeLayout, relativeLayout);
        }
        throw new NullPointerException("rootView");
    }
}
