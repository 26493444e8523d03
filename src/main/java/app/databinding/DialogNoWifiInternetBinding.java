/*
 * Gives typed access to the views of the dialog_no_wifi_internet layout: a ConstraintLayout, a
 * Guideline, an image and three text views below a LinearLayout root. inflate builds the tree and
 * passes it to bind, which checks for each required child by id before it builds the binding
 * through the private constructor. The root fills two fields, rootView and llLanguage, so both
 * point to the same view. If a child cannot be found, bind ends with a NullPointerException naming
 * its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.b01t.castmirror.R;

public final class DialogNoWifiInternetBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ConstraintLayout clDialogView;
    /**
     * The Guideline is looked up and stored like the visible children, and its absence fails bind
     * just the same.
     */
    public final Guideline glTop;
    public final AppCompatImageView ivPermissionIcon;
    /**
     * Same object as rootView, because bind passes the root view for both parameters.
     */
    public final LinearLayout llLanguage;
    public final AppCompatTextView tvConnect;
    public final AppCompatTextView tvPermissionMessage;
    public final AppCompatTextView tvPermissionTitle;

    private DialogNoWifiInternetBinding(LinearLayout linearLayout, ConstraintLayout constraintLayout, Guideline guideline, AppCompatImageView appCompatImageView, LinearLayout linearLayout2, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3) {
        this.rootView = linearLayout;
        this.clDialogView = constraintLayout;
        this.glTop = guideline;
        this.ivPermissionIcon = appCompatImageView;
        this.llLanguage = linearLayout2;
        this.tvConnect = appCompatTextView;
        this.tvPermissionMessage = appCompatTextView2;
        this.tvPermissionTitle = appCompatTextView3;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogNoWifiInternetBinding inflate(LayoutInflater layoutInflater) {
        // Uses a null parent and false, so the tree is returned detached and the caller attaches
        // getRoot() itself.
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot is always false. When attachToParent is true the view is added manually, so
     * viewGroup must be non-null in that case.
     */
    public static DialogNoWifiInternetBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.dialog_no_wifi_internet, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static DialogNoWifiInternetBinding bind(View view) {
        // i tracks the id being looked up so the final throw can name the first child that was
        // absent; for example, when glTop is missing, i equals R.id.glTop.
        int i = R.id.clDialogView;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.clDialogView);
        if (constraintLayout != null) {
            i = R.id.glTop;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.glTop);
            if (guideline != null) {
                i = R.id.ivPermissionIcon;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivPermissionIcon);
                if (appCompatImageView != null) {
                    // The root cast sits between the icon lookup and the tvConnect lookup, so a
                    // root that is not a LinearLayout throws ClassCastException here, after three
                    // children were already found.
                    LinearLayout linearLayout2 = (LinearLayout) view;
                    i = R.id.tvConnect;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvConnect);
                    if (appCompatTextView != null) {
                        i = R.id.tvPermissionMessage;
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvPermissionMessage);
                        if (appCompatTextView2 != null) {
                            i = R.id.tvPermissionTitle;
                            AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvPermissionTitle);
                            if (appCompatTextView3 != null) {
                                // The arguments follow the constructor's order, not the lookup
                                // order, and linearLayout2 fills both the first and the fifth
                                // parameter.
                                return new DialogNoWifiInternetBinding(linearLayout2, constraintLayout, guideline, appCompatImageView, linearLayout2, appCompatTextView, appCompatTextView2, appCompatTextView3);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the stored id into its full resource name for the message; the
        // exception type is NullPointerException even though the cause is a view that was not
        // found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
