/*
 * Gives typed access to the views of the dialog_navigate_playstore layout: an image, a nested
 * LinearLayout and four text views under a LinearLayout root. Either inflate builds the view tree
 * and hands it to bind, or a caller passes an already inflated tree straight to bind. bind looks
 * up each required child by id in a fixed order, and only after all six are found does it call the
 * private constructor, so every public field of a returned binding is non-null. If a lookup finds
 * nothing, the call ends with a NullPointerException that names the missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b01t.castmirror.R;

public final class DialogNavigatePlaystoreBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot; it is the view that was passed to bind, cast to
     * LinearLayout.
     */
    private final LinearLayout rootView;
    public final AppCompatImageView ivAdvAppLogo;
    public final LinearLayout llapp;
    public final AppCompatTextView tvAdvAppName;
    public final AppCompatTextView tvAdvDescription;
    public final AppCompatTextView tvNo;
    public final AppCompatTextView tvYes;

    private DialogNavigatePlaystoreBinding(LinearLayout linearLayout, AppCompatImageView appCompatImageView, LinearLayout linearLayout2, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4) {
        this.rootView = linearLayout;
        this.ivAdvAppLogo = appCompatImageView;
        this.llapp = linearLayout2;
        this.tvAdvAppName = appCompatTextView;
        this.tvAdvDescription = appCompatTextView2;
        this.tvNo = appCompatTextView3;
        this.tvYes = appCompatTextView4;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogNavigatePlaystoreBinding inflate(LayoutInflater layoutInflater) {
        // With no parent, the inflater has no parent to build layout params for the root from, and
        // the tree comes back detached.
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot is always false here. When attachToParent is true the view is added by hand, so
     * viewGroup must then be non-null.
     */
    public static DialogNavigatePlaystoreBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.dialog_navigate_playstore, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static DialogNavigatePlaystoreBinding bind(View view) {
        // i always holds the id of the lookup in progress, so when a check fails the throw below
        // reports that id; for example, if tvNo is absent, i has just been set to R.id.tvNo and
        // the message ends with its resource name.
        int i = R.id.ivAdvAppLogo;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivAdvAppLogo);
        if (appCompatImageView != null) {
            i = R.id.llapp;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.llapp);
            if (linearLayout != null) {
                i = R.id.tvAdvAppName;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvAdvAppName);
                if (appCompatTextView != null) {
                    i = R.id.tvAdvDescription;
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvAdvDescription);
                    if (appCompatTextView2 != null) {
                        i = R.id.tvNo;
                        AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvNo);
                        if (appCompatTextView3 != null) {
                            i = R.id.tvYes;
                            AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvYes);
                            if (appCompatTextView4 != null) {
                                // The root is cast only after all six children were found, so a
                                // root that is not a LinearLayout fails here with a
                                // ClassCastException instead of the missing-view exception.
                                return new DialogNavigatePlaystoreBinding((LinearLayout) view, appCompatImageView, linearLayout, appCompatTextView, appCompatTextView2, appCompatTextView3, appCompatTextView4);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
