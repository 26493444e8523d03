/*
 * Binds the item_media_view layout: a ConstraintLayout root with an image view and a duration text
 * view. inflate builds the tree and passes it to bind, which checks ivMediaImage, then tvDuration,
 * and throws a NullPointerException naming the missing one. The root also fills clFile.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b01t.castmirror.R;

public final class ItemMediaViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Same object as rootView, because bind passes the root view for both parameters.
     */
    public final ConstraintLayout clFile;
    public final AppCompatImageView ivMediaImage;
    public final AppCompatTextView tvDuration;

    private ItemMediaViewBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout2, AppCompatTextView appCompatTextView) {
        this.rootView = constraintLayout;
        this.ivMediaImage = appCompatImageView;
        this.clFile = constraintLayout2;
        this.tvDuration = appCompatTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemMediaViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_media_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ItemMediaViewBinding bind(View view) {
        // i starts at ivMediaImage and is changed only when tvDuration turns out to be absent.
        int i = R.id.ivMediaImage;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivMediaImage);
        if (appCompatImageView != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            // Unlike the first lookup, i is not updated before this one; it is set after the
            // failed check instead.
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvDuration);
            if (appCompatTextView != null) {
                return new ItemMediaViewBinding(constraintLayout, appCompatImageView, constraintLayout, appCompatTextView);
            }
            // For example, if ivMediaImage is found and tvDuration is null, i becomes
            // R.id.tvDuration here, so the throw names tvDuration rather than ivMediaImage.
            i = R.id.tvDuration;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
