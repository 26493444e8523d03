/*
 * Binds the item_info_layout layout, a ConstraintLayout root with a LinearLayout, a
 * LottieAnimationView and two text views. inflate builds the tree and passes it to bind, which
 * looks up llInfoText, lottieInfo, tvInfoDescription and tvInfoTitle in that order. Only when all
 * four exist does it call the private constructor; otherwise it throws a NullPointerException
 * naming the first id not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.b01t.castmirror.R;

public final class ItemInfoLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Declared first but passed third to the constructor, after the root and llInfoText; the
     * constructor's parameter order matches bind's lookup order.
     */
    public final LottieAnimationView lottieInfo;
    public final LinearLayout llInfoText;
    public final AppCompatTextView tvInfoDescription;
    public final AppCompatTextView tvInfoTitle;

    private ItemInfoLayoutBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, LottieAnimationView lottieAnimationView, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        this.rootView = constraintLayout;
        this.llInfoText = linearLayout;
        this.lottieInfo = lottieAnimationView;
        this.tvInfoDescription = appCompatTextView;
        this.tvInfoTitle = appCompatTextView2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * attachToRoot stays false; with attachToParent true the view is added manually, so viewGroup
     * must be non-null.
     */
    public static ItemInfoLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_info_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ItemInfoLayoutBinding bind(View view) {
        // i is reassigned before each lookup, so a missing lottieInfo leaves i at R.id.lottieInfo
        // for the message.
        int i = R.id.llInfoText;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llInfoText);
        if (linearLayout != null) {
            i = R.id.lottieInfo;
            LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.lottieInfo);
            if (lottieAnimationView != null) {
                i = R.id.tvInfoDescription;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvInfoDescription);
                if (appCompatTextView != null) {
                    i = R.id.tvInfoTitle;
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvInfoTitle);
                    if (appCompatTextView2 != null) {
                        // The root cast happens last, so a root that is not a ConstraintLayout
                        // throws ClassCastException here after all four children were found.
                        return new ItemInfoLayoutBinding((ConstraintLayout) view, linearLayout, lottieAnimationView, appCompatTextView, appCompatTextView2);
                    }
                }
            }
        }
        // getResourceName resolves i to its resource name, which is appended to the fixed message
        // text.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
