/*
 * Binds the item_image_folder_item_view layout: a ConstraintLayout root that contains an inner
 * ConstraintLayout, an image, a LinearLayout and two text views. inflate builds the tree from a
 * parent the caller supplies and passes it to bind. bind looks up each child by id and throws a
 * NullPointerException naming the first one absent. The root view fills both rootView and
 * clFolder, while clImageView is a separate child.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b01t.castmirror.R;

public final class ItemImageFolderItemViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Not looked up by id: it is the root view itself, the same object as rootView.
     */
    public final ConstraintLayout clFolder;
    public final ConstraintLayout clImageView;
    public final AppCompatImageView ivGalleryPlaceholder;
    public final LinearLayout llName;
    public final AppCompatTextView tvFileCount;
    public final AppCompatTextView tvFolderName;

    /**
     * The parameter order differs from the field order, and clFolder is the fifth argument, after
     * llName.
     */
    private ItemImageFolderItemViewBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, AppCompatImageView appCompatImageView, LinearLayout linearLayout, ConstraintLayout constraintLayout3, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        this.rootView = constraintLayout;
        this.clImageView = constraintLayout2;
        this.ivGalleryPlaceholder = appCompatImageView;
        this.llName = linearLayout;
        this.clFolder = constraintLayout3;
        this.tvFileCount = appCompatTextView;
        this.tvFolderName = appCompatTextView2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemImageFolderItemViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so when attachToParent is true the view is added through addView,
        // which needs a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.item_image_folder_item_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ItemImageFolderItemViewBinding bind(View view) {
        // i tracks the id under lookup; if tvFileCount is missing, i was just set to
        // R.id.tvFileCount and the message names it.
        int i = R.id.clImageView;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.clImageView);
        if (constraintLayout != null) {
            i = R.id.ivGalleryPlaceholder;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivGalleryPlaceholder);
            if (appCompatImageView != null) {
                i = R.id.llName;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llName);
                if (linearLayout != null) {
                    // The root is cast after three lookups, so a root that is not a
                    // ConstraintLayout throws ClassCastException at this point rather than the
                    // missing-view exception.
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) view;
                    i = R.id.tvFileCount;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvFileCount);
                    if (appCompatTextView != null) {
                        i = R.id.tvFolderName;
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvFolderName);
                        if (appCompatTextView2 != null) {
                            // constraintLayout2 is the root and goes to both rootView and
                            // clFolder, while constraintLayout is the inner clImageView child.
                            return new ItemImageFolderItemViewBinding(constraintLayout2, constraintLayout, appCompatImageView, linearLayout, constraintLayout2, appCompatTextView, appCompatTextView2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
