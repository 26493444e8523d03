/*
 * Binds the views of the dialog_app_update_check layout to typed final fields so callers reach
 * them without lookups of their own. The inflate methods build the layout and pass its root to
 * bind, while bind alone can wrap a view already inflated from that layout. bind looks the
 * required children up one by one in a fixed order and builds the binding only when all are found.
 * The first absent child ends the search and is reported by resource name.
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

public final class AppUpdateDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ConstraintLayout dialogLayout;

    public final Guideline topGuideline;

    public final AppCompatImageView permissionIcon;

    public final LinearLayout actionButtonLayout;

    /**
     * Same object as rootView: bind passes the cast root in both positions, so either field
     * returns the root.
     */
    public final LinearLayout rootLayout;

    public final AppCompatTextView closeText;

    public final AppCompatTextView permissionMessageText;

    public final AppCompatTextView permissionTitleText;

    public final AppCompatTextView updateNowText;

    private AppUpdateDialogBinding(LinearLayout rootView, ConstraintLayout dialogLayout,
            Guideline topGuideline, AppCompatImageView permissionIcon,
            LinearLayout actionButtonLayout, LinearLayout rootLayout, AppCompatTextView closeText,
            AppCompatTextView permissionMessageText, AppCompatTextView permissionTitleText,
            AppCompatTextView updateNowText) {
        this.rootView = rootView;
        this.dialogLayout = dialogLayout;
        this.topGuideline = topGuideline;
        this.permissionIcon = permissionIcon;
        this.actionButtonLayout = actionButtonLayout;
        this.rootLayout = rootLayout;
        this.closeText = closeText;
        this.permissionMessageText = permissionMessageText;
        this.permissionTitleText = permissionTitleText;
        this.updateNowText = updateNowText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the inflated root gets no layout params from one and is left
     * detached.
     */
    public static AppUpdateDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AppUpdateDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach is false here so the inflater returns the new view itself, which bind needs as
        // its starting point, while a given parent still shapes its layout params.
        View root = inflater.inflate(R.layout.dialog_app_update_check, parent, false);
        // The view is added by hand instead; a true flag needs a non-null parent, because addView
        // is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout, since it is cast to one; ViewBindings.findChildViewById
     * searches below the given view and not the view itself, which is why the root is cast rather
     * than looked up.
     */
    public static AppUpdateDialogBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it naming the child that was not found;
        // with clDialogView and glTop present but ivPermissionIcon absent, the block ends holding
        // R.id.ivPermissionIcon and the later lookups never run.
        missingId: {
            id = R.id.clDialogView;
            ConstraintLayout dialogLayout = ViewBindings.findChildViewById(rootView, id);
            if (dialogLayout == null) {
                break missingId;
            }

            id = R.id.glTop;
            Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
            if (topGuideline == null) {
                break missingId;
            }

            id = R.id.ivPermissionIcon;
            AppCompatImageView permissionIcon = ViewBindings.findChildViewById(rootView, id);
            if (permissionIcon == null) {
                break missingId;
            }

            id = R.id.llActionButtonView;
            LinearLayout actionButtonLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionButtonLayout == null) {
                break missingId;
            }

            // The root view itself is exposed as the root layout.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.tvClose;
            AppCompatTextView closeText = ViewBindings.findChildViewById(rootView, id);
            if (closeText == null) {
                break missingId;
            }

            id = R.id.tvPermissionMessage;
            AppCompatTextView permissionMessageText = ViewBindings.findChildViewById(rootView, id);
            if (permissionMessageText == null) {
                break missingId;
            }

            id = R.id.tvPermissionTitle;
            AppCompatTextView permissionTitleText = ViewBindings.findChildViewById(rootView, id);
            if (permissionTitleText == null) {
                break missingId;
            }

            id = R.id.tvUpdateNow;
            AppCompatTextView updateNowText = ViewBindings.findChildViewById(rootView, id);
            if (updateNowText == null) {
                break missingId;
            }

            return new AppUpdateDialogBinding(rootLayout, dialogLayout, topGuideline,
                    permissionIcon, actionButtonLayout, rootLayout, closeText, permissionMessageText,
                    permissionTitleText, updateNowText);
        }
        // getResourceName turns the numeric id into its full package, type and entry name, so the
        // message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
