/*
 * Binds the dialog_internet_connection layout, whose RelativeLayout root also serves as its
 * content layout, together with the ivClose and tvSecondaryText children. The inflate methods
 * create the layout and hand the root to bind, which throws naming the first child not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b01t.castmirror.R;

public final class InternetConnectionDialogBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final AppCompatImageView closeButton;

    public final RelativeLayout contentLayout;

    public final AppCompatTextView secondaryText;

    private InternetConnectionDialogBinding(RelativeLayout rootView,
            AppCompatImageView closeButton, RelativeLayout contentLayout,
            AppCompatTextView secondaryText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.secondaryText = secondaryText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static InternetConnectionDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InternetConnectionDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach false returns the new view itself; a true flag then needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_internet_connection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InternetConnectionDialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.ivClose;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            // The cast runs after ivClose is found but before tvSecondaryText is sought, so a root
            // with ivClose that is not a RelativeLayout fails with ClassCastException even when
            // tvSecondaryText is also absent.
            RelativeLayout contentLayout = (RelativeLayout) rootView;

            id = R.id.tvSecondaryText;
            AppCompatTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            // contentLayout fills both the root and content positions, so getRoot and
            // contentLayout return the same view.
            return new InternetConnectionDialogBinding(contentLayout, closeButton,
                    contentLayout, secondaryText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
