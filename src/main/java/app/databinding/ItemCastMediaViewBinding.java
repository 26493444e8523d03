/*
 * Binds the item_cast_media_view layout, a ConstraintLayout root holding a CardView, three image
 * views and a RelativeLayout. Only the three-argument inflate is offered, so each caller supplies
 * a parent. bind then checks each child by id in the order cvFile, ivMediaImage, ivPlay,
 * ivSelection, rlMediaView. The root serves as both rootView and container, and the first child
 * that cannot be found ends bind with a NullPointerException naming it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b01t.castmirror.R;

public final class ItemCastMediaViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Same object as rootView, because bind hands the root view in for both parameters.
     */
    public final ConstraintLayout container;
    public final CardView cvFile;
    public final AppCompatImageView ivMediaImage;
    public final AppCompatImageView ivPlay;
    public final AppCompatImageView ivSelection;
    public final RelativeLayout rlMediaView;

    private ItemCastMediaViewBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, CardView cardView, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, RelativeLayout relativeLayout) {
        this.rootView = constraintLayout;
        this.container = constraintLayout2;
        this.cvFile = cardView;
        this.ivMediaImage = appCompatImageView;
        this.ivPlay = appCompatImageView2;
        this.ivSelection = appCompatImageView3;
        this.rlMediaView = relativeLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The parent is used only for inflation, never attached through the inflater. When
     * attachToParent is true, viewGroup must be non-null for addView.
     */
    public static ItemCastMediaViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent passed here lets the inflater build layout params for the root, even though
        // nothing is attached at this point.
        View root = layoutInflater.inflate(R.layout.item_cast_media_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ItemCastMediaViewBinding bind(View view) {
        // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException before a missing child could be reported.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // i follows each lookup; for example, with ivSelection absent, i equals R.id.ivSelection
        // when control reaches the throw.
        int i = R.id.cvFile;
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.cvFile);
        if (cardView != null) {
            i = R.id.ivMediaImage;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivMediaImage);
            if (appCompatImageView != null) {
                i = R.id.ivPlay;
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivPlay);
                if (appCompatImageView2 != null) {
                    i = R.id.ivSelection;
                    AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivSelection);
                    if (appCompatImageView3 != null) {
                        i = R.id.rlMediaView;
                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rlMediaView);
                        if (relativeLayout != null) {
                            // constraintLayout is passed twice, filling rootView and container,
                            // and the other arguments follow the lookup order.
                            return new ItemCastMediaViewBinding(constraintLayout, constraintLayout, cardView, appCompatImageView, appCompatImageView2, appCompatImageView3, relativeLayout);
                        }
                    }
                }
            }
        }
        // Reached from every failed check; since i is set just before each lookup, the reported id
        // is always the one whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
