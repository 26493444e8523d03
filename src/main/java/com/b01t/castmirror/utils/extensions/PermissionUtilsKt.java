/*
 * Wraps Android runtime permission checks and shows modal explanation dialogs around a permission
 * request. The check helpers call ContextCompat or the activity or fragment rationale API, and
 * stop at the first permission that fails the test. The two show methods build a non-cancelable
 * dialog, store it in the shared static field, and wire the Allow and Skip views to the caller's
 * listeners. Allow dismisses the tracked dialog before calling its listener; Skip fades the
 * content out and dismisses 206 ms later. A dismiss listener clears the field, and
 * hideDialogWhenDeniedPermission closes and clears it from outside.
 */
package com.b01t.castmirror.utils.extensions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.b01t.castmirror.R;
import com.b01t.castmirror.utils.logger.CustomLogKt;

import kotlin.text.StringsKt;

public final class PermissionUtilsKt {
    /**
     * Only one dialog is tracked: each show call overwrites this, so hide and the Allow handlers
     * act on the most recently shown dialog.
     */
    private static Dialog requestPermissionDialog;

    // A dismissed dialog is let go, so it does not keep its activity alive.
    private static void forgetDialog(DialogInterface dismissed) {
        // The comparison is by identity, so dismissing an older dialog does not clear a newer one
        // that has since replaced it in the field.
        if (requestPermissionDialog == dismissed) {
            requestPermissionDialog = null;
        }
    }

    // Returns the first permission that is not granted yet, or an empty string.
    private static final String getRequiredPermissionString(Context context, String[] permissions) {
        for (String permission : permissions) {
            // Any result other than PERMISSION_GRANTED counts as missing.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return permission;
            }
        }
        // Returned when no permission is missing, including for an empty array;
        // hasPermissionDenied tests for it with TextUtils.isEmpty.
        return "";
    }

    /**
     * True only when this one permission is currently granted.
     */
    public static final boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only the first missing permission is tested for a rationale; later missing ones are ignored.
     * When all are granted, the empty result short-circuits to false before the rationale call is
     * made.
     */
    public static final boolean hasPermissionDenied(Activity activity, String[] permissions) {
        String requiredPermissionString = getRequiredPermissionString(activity, permissions);
        return !TextUtils.isEmpty(requiredPermissionString) && activity.shouldShowRequestPermissionRationale(requiredPermissionString);
    }

    /**
     * Unlike hasPermissionDenied, this checks every entry, returning false at the first one not
     * granted; an empty array yields true.
     */
    public static final boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Works whether or not a dialog is open.
     */
    public static final void hideDialogWhenDeniedPermission() {
        try {
            if (requestPermissionDialog != null) {
                Dialog dialog = requestPermissionDialog;
                boolean isShowing = false;
                // Dismiss is only requested for a dialog that is actually showing; a tracked
                // dialog that is not showing is just dropped from the field below.
                if (dialog != null && dialog.isShowing()) {
                    isShowing = true;
                }
                if (isShowing) {
                    Dialog dialog2 = requestPermissionDialog;
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                }
            }
            // The log call runs every time, even when no dialog was tracked.
            CustomLogKt.errorLog("hideDialogWhenDeniedPermission", "dismiss");
            // Cleared unconditionally because a dialog that was not dismissed here never fires the
            // listener that would clear it.
            requestPermissionDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void requestPermission(Activity activity, String[] permissions, int requestCode) {
        // The result comes back through the activity's onRequestPermissionsResult with this same
        // requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static final boolean shouldShowRequestPermission(Activity activity, String permission) {
        // Goes through ActivityCompat, while the array overload below calls the activity method
        // directly.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * True only if every permission would show a rationale; the first false ends the loop, and an
     * empty array returns true.
     */
    public static final boolean shouldShowRequestPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (!activity.shouldShowRequestPermissionRationale(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * requestMessage fills the title and purposeMessage fills the body; both listeners are called
     * without a null check, so they must not be null.
     */
    public static final void showDialogWhenDeniedPermission(final Activity activity, String requestMessage, String purposeMessage, View.OnClickListener allowListener, View.OnClickListener skipListener) {
        final Dialog dialog = new Dialog(activity, R.style.NoMarginsDialog);
        // Stored before any setup because the lookups below read the dialog back from the static
        // field; a second show call replaces this reference even if the earlier dialog is still
        // open.
        requestPermissionDialog = dialog;
        // Clears the field when this dialog closes by any path, including the delayed Skip
        // dismiss.
        dialog.setOnDismissListener(PermissionUtilsKt::forgetDialog);
        dialog.setContentView(R.layout.dialog_external_permisions);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Dialog dialog2 = requestPermissionDialog;
        Window window = dialog2 != null ? dialog2.getWindow() : null;
        if (window != null) {
            // The window's current attributes are copied and set back unchanged; only the status
            // bar color and the backdrop are actually altered.
            layoutParams.copyFrom(window.getAttributes());
            window.setStatusBarColor(Color.TRANSPARENT);
            // Alpha 220 of 255 gives a dark backdrop about 86% opaque.
            ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
            colorDrawable.setAlpha(220);
            window.setBackgroundDrawable(colorDrawable);
            window.setAttributes(layoutParams);
        }
        Dialog dialog3 = requestPermissionDialog;
        // Each view is looked up in the layout set above; a missing id gives null, and every later
        // use of that view is skipped.
        LinearLayout llMain = dialog3 != null ? (LinearLayout) dialog3.findViewById(R.id.llMain) : null;
        Dialog dialog4 = requestPermissionDialog;
        AppCompatTextView tvAllow = dialog4 != null ? (AppCompatTextView) dialog4.findViewById(R.id.tvAllow) : null;
        Dialog dialog5 = requestPermissionDialog;
        AppCompatTextView tvSkip = dialog5 != null ? (AppCompatTextView) dialog5.findViewById(R.id.tvSkip) : null;
        Dialog dialog6 = requestPermissionDialog;
        TextView tvPermissionTitle = dialog6 != null ? (AppCompatTextView) dialog6.findViewById(R.id.tvPermissionTitle) : null;
        Dialog dialog7 = requestPermissionDialog;
        AppCompatTextView tvPermissionMessage = dialog7 != null ? (AppCompatTextView) dialog7.findViewById(R.id.tvPermissionMessage) : null;
        if (tvPermissionTitle != null) {
            tvPermissionTitle.setText(requestMessage);
        }
        // A blank message, empty or whitespace only, hides the purpose view instead of leaving an
        // empty line.
        if (StringsKt.isBlank(purposeMessage) && tvPermissionMessage != null) {
            tvPermissionMessage.setVisibility(View.GONE);
        } else if (tvPermissionMessage != null) {
            tvPermissionMessage.setText(purposeMessage);
        }
        Animation loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_out_bottom_coustom);
        if (llMain != null) {
            // The content panel starts its entry animation as the dialog is being prepared, before
            // show is called.
            llMain.startAnimation(loadAnimation);
        }
        Dialog dialog8 = requestPermissionDialog;
        if (dialog8 != null) {
            // With this off, neither the back button nor a touch outside closes the dialog, so it
            // ends through Allow, Skip or hideDialogWhenDeniedPermission.
            dialog8.setCancelable(false);
        }
        if (tvAllow != null) {
            tvAllow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the field at click time, so it dismisses whichever dialog is tracked
                    // now, which can be a later one rather than this dialog.
                    Dialog dialog9 = PermissionUtilsKt.requestPermissionDialog;
                    if (dialog9 != null) {
                        dialog9.dismiss();
                    }
                    allowListener.onClick(view);
                }
            });
        }
        if (tvSkip != null) {
            tvSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The fade plays on the same panel that ran the entry animation, replacing it
                    // if that is still running.
                    Animation fadeOut = AnimationUtils.loadAnimation(activity, R.anim.fade_out_transit);
                    if (llMain != null) {
                        llMain.startAnimation(fadeOut);
                    }
                    // Dismiss after the fade-out animation has played.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This dialog, not one the skip listener may have shown since.
                            dialog.dismiss();
                        }
                    }, 206);
                    // Runs at once, before the delayed dismiss, so the caller's code executes
                    // while this dialog is still visible for up to 206 ms.
                    skipListener.onClick(view);
                }
            });
        }
        Dialog dialog9 = requestPermissionDialog;
        if (dialog9 != null) {
            // Shown last, so the window settings, texts and click listeners are all in place
            // before it appears.
            dialog9.show();
        }
    }

    /**
     * Follows the same flow as showDialogWhenDeniedPermission with a different layout and no text
     * to set; only the content panel and the Allow and Skip views are looked up.
     */
    public static final void showUserSelectDialogWhenSelectPermission(final Activity activity, View.OnClickListener allowListener, View.OnClickListener skipListener) {
        Window window;
        AppCompatTextView tvAllow;
        final Dialog dialog = new Dialog(activity, R.style.NoMarginsDialog);
        requestPermissionDialog = dialog;
        dialog.setOnDismissListener(PermissionUtilsKt::forgetDialog);
        dialog.setContentView(R.layout.dialog_user_select_permisions);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Dialog dialog2 = requestPermissionDialog;
        // Starts as null so the Skip wiring below is skipped if the dialog field is somehow empty.
        AppCompatTextView tvSkip = null;
        if (dialog2 != null) {
            window = dialog2.getWindow();
        } else {
            window = null;
        }
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setStatusBarColor(Color.TRANSPARENT);
            ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
            colorDrawable.setAlpha(220);
            window.setBackgroundDrawable(colorDrawable);
            window.setAttributes(layoutParams);
        }
        Dialog dialog3 = requestPermissionDialog;
        LinearLayout llMain = dialog3 != null ? (LinearLayout) dialog3.findViewById(R.id.llMain) : null;
        Dialog dialog4 = requestPermissionDialog;
        if (dialog4 != null) {
            tvAllow = (AppCompatTextView) dialog4.findViewById(R.id.tvAllow);
        } else {
            tvAllow = null;
        }
        Dialog dialog5 = requestPermissionDialog;
        if (dialog5 != null) {
            tvSkip = (AppCompatTextView) dialog5.findViewById(R.id.tvSkip);
        }
        Animation loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_out_bottom_coustom);
        if (llMain != null) {
            llMain.startAnimation(loadAnimation);
        }
        Dialog dialog6 = requestPermissionDialog;
        if (dialog6 != null) {
            dialog6.setCancelable(false);
        }
        if (tvAllow != null) {
            tvAllow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // As in the other dialog, this dismisses whatever dialog is tracked at click
                    // time, then calls the caller's listener.
                    Dialog dialog7 = PermissionUtilsKt.requestPermissionDialog;
                    if (dialog7 != null) {
                        dialog7.dismiss();
                    }
                    allowListener.onClick(view);
                }
            });
        }
        if (tvSkip != null) {
            tvSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Animation fadeOut = AnimationUtils.loadAnimation(activity, R.anim.fade_out_transit);
                    if (llMain != null) {
                        llMain.startAnimation(fadeOut);
                    }
                    // Dismiss after the fade-out animation has played.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This dialog, not one the skip listener may have shown since.
                            dialog.dismiss();
                        }
                    }, 206);
                    // Called immediately; the caller may show another dialog here, which then
                    // becomes the tracked one.
                    skipListener.onClick(view);
                }
            });
        }
        Dialog dialog7 = requestPermissionDialog;
        if (dialog7 != null) {
            dialog7.show();
        }
    }

    public static final boolean shouldShowRequestPermission(Fragment fragment, String permission) {
        // Fragment counterpart of the single-permission Activity check, asking the fragment
        // instead of ActivityCompat.
        return fragment.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Same all-or-nothing loop as the Activity overload: false at the first permission without a
     * rationale, true for an empty array.
     */
    public static final boolean shouldShowRequestPermissions(Fragment fragment, String[] permissions) {
        for (String permission : permissions) {
            if (!fragment.shouldShowRequestPermissionRationale(permission)) {
                return false;
            }
        }
        return true;
    }
}
