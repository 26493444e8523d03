/*
 * Screen where the user picks video, audio or images to cast, then goes through the storage or
 * media permission flow before opening AlbumListActivity with the chosen type. A click stores the
 * type in selectType, which opens the album list at once if every permission in storagePermissions
 * is held, and otherwise requests what is missing. onRequestPermissionsResult either opens the
 * album list or shows a denied dialog. That dialog's Settings button re-requests the permissions
 * or opens the app settings screen, and returning from settings re-runs selectType with the saved
 * type. On Android 14 and later, partial photo access plus audio is treated as enough, and the
 * user is offered a chance to widen it.
 */
package com.b01t.castmirror.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.databinding.CastOptionSelectBinding;

import com.b01t.castmirror.R;
import com.b01t.castmirror.utils.extensions.AdUtilsKt;
import com.b01t.castmirror.utils.extensions.PermissionUtilsKt;

import java.util.ArrayList;
import java.util.List;

import interfaces.ActivityView;

import kotlin.jvm.internal.Intrinsics;

public final class CastOptionSelectActivity extends BaseActivity<CastOptionSelectBinding> implements ActivityView, View.OnClickListener {
    private final String[] storagePermissions;
    /**
     * The three full visual-media permissions, requested when the user chooses to widen partial
     * photo access.
     */
    private final String[] visualMediaPermissions = {Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED};

    private String selectedType;
    private int permissionRequestCode;

    private ActivityResultLauncher<Intent> permissionLauncher;

    public CastOptionSelectActivity() {
        super(CastOptionSelectBindingInflater.INSTANCE);
        // The permission set depends on the API level: Android 14+ asks for four media permissions
        // including the partial-selection one, Android 13 asks for three, and older versions ask
        // for READ_EXTERNAL_STORAGE only.
        this.storagePermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED, Manifest.permission.READ_MEDIA_AUDIO} : Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO} : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

        this.selectedType = "VIDEO";
        // Request code 1111 ties permission results and settings launches to this screen's flow.
        this.permissionRequestCode = 1111;
        // The launcher is registered in the constructor because registerForActivityResult must run
        // before the activity reaches STARTED.
        this.permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> onSettingsResult(this, result));
    }

    // Re-checks the permissions after returning from the app settings screen.
    private static final void onSettingsResult(CastOptionSelectActivity activity, ActivityResult result) {
        // Clears BaseActivity's loading flag before re-checking, using the type that was selected
        // before settings opened.
        BaseActivity.Companion.setLoading(false);
        activity.selectType(activity.selectedType);
    }

    private static final void onDeniedDialogSettings(boolean hasPartialVisualAccess, CastOptionSelectActivity activity, int requestCode, View view) {
        // With partial visual access already granted, only audio is still missing, so the check
        // and any request cover READ_MEDIA_AUDIO alone.
        String[] deniedPerms = hasPartialVisualAccess ? new String[]{Manifest.permission.READ_MEDIA_AUDIO} : activity.storagePermissions;
        // If hasPermissionDenied returns true, the permissions are requested again; otherwise the
        // user is sent to the app details settings page.
        if (PermissionUtilsKt.hasPermissionDenied(activity, deniedPerms)) {
            if (hasPartialVisualAccess) {
                PermissionUtilsKt.requestPermission(activity, new String[]{Manifest.permission.READ_MEDIA_AUDIO}, requestCode);
            } else {
                PermissionUtilsKt.requestPermission(activity, activity.storagePermissions, requestCode);
            }
        } else {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            // The result comes back through permissionLauncher to onSettingsResult, which re-runs
            // selectType.
            if (requestCode == activity.permissionRequestCode) {
                activity.permissionLauncher.launch(intent);
            }
        }
    }

    /**
     * Cancel does nothing, so the album list is not opened.
     */
    private static final void onDeniedDialogCancel(View view) {
    }

    /**
     * Allow asks for full visual access on top of the partial selection already held.
     */
    private static final void onDialogAllowClick(CastOptionSelectActivity activity, View view) {
        PermissionUtilsKt.hideDialogWhenDeniedPermission();
        PermissionUtilsKt.requestPermission(activity, activity.visualMediaPermissions, activity.permissionRequestCode);
    }

    /**
     * Cancel goes on with the partial selection and opens the album list anyway.
     */
    private static final void onDialogCancelClick(CastOptionSelectActivity activity, View view) {
        activity.openAlbumList();
    }

    /**
     * Android 13+ uses separate title and description strings, matching the split media
     * permissions on those versions.
     */
    private final String getStoragePermissionTitle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return getString(R.string.storage_permission_title_13);
        }
        return getString(R.string.storage_permission_title);
    }

    private final String getStoragePermissionDescription() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return getString(R.string.storage_permission_description_13);
        }
        return getString(R.string.storage_permission_description);
    }

    /**
     * Listeners are bound before the toolbar is set up and ads are loaded.
     */
    private final void init() {
        bindClickListeners();
        setUpToolbar();
        loadAds();
    }

    @Override
    protected ActivityView getActivityView() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private final void loadAds() {

        AdUtilsKt.displayNativeAd(this, getBinding().flNativeAd, true);
        AdUtilsKt.loadInterstitial(this);
    }

    /**
     * Callback from the ActivityView interface; it reloads the native and interstitial ads.
     */
    @Override
    public void onComplete() {
        loadAds();
    }

    @Override
    public void onBackPressed() {
        // The interstitial is shown after the default back handling has run.
        super.onBackPressed();
        AdUtilsKt.displayInterstitial(this);

    }

    private final void setUpToolbar() {
        getBinding().tbMain.titleText.setText(getString(R.string.screenCast));
    }

    private final void bindClickListeners() {
        getBinding().tbMain.backButton.setOnClickListener(this);
        getBinding().llVideo.setOnClickListener(this);
        getBinding().llAudio.setOnClickListener(this);
        getBinding().llImages.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays null for the back button; views other than the four bound ones return before
        // selectType is called.
        String type = null;
        if (v == getBinding().tbMain.backButton) {
            onBackPressed();
        } else {
            if (v == getBinding().llVideo) {
                type = "VIDEO";

            } else if (v == getBinding().llAudio) {
                type = "AUDIO";
            } else if (v == getBinding().llImages) {
                type = "IMAGE";
            } else {
                return;
            }
            selectType(type);
        }
    }

    private final void selectType(String selectedType) {
        // Saved first so that openAlbumList and onSettingsResult both use the latest choice.
        this.selectedType = selectedType;
        if (PermissionUtilsKt.hasPermissions(this, this.storagePermissions)) {
            openAlbumList();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // Partial photo access together with audio is enough to continue, so a dialog asks
                // whether to widen access instead of re-requesting.
                if (PermissionUtilsKt.hasPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) && PermissionUtilsKt.hasPermission(this, Manifest.permission.READ_MEDIA_AUDIO)) {
                    PermissionUtilsKt.showUserSelectDialogWhenSelectPermission(this, (it) -> onDialogAllowClick(this, it), (it) -> onDialogCancelClick(this, it));
                } else {
                    // If partial visual access is held but audio is not, only audio is requested;
                    // otherwise the full storagePermissions set is requested.
                    String[] perm = PermissionUtilsKt.hasPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) ? new String[]{Manifest.permission.READ_MEDIA_AUDIO} : this.storagePermissions;
                    PermissionUtilsKt.hideDialogWhenDeniedPermission();
                    PermissionUtilsKt.requestPermission(this, perm, this.permissionRequestCode);
                }
            } else {
                PermissionUtilsKt.hideDialogWhenDeniedPermission();
                PermissionUtilsKt.requestPermission(this, this.storagePermissions, this.permissionRequestCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == this.permissionRequestCode) {
            // Collects the granted names so they can be compared with the number of results.
            List<String> grantedPermissions = new ArrayList<>();
            int i = 0;
            int len = grantResults.length;
            while (i < len) {
                int grantResult = grantResults[i];
                i++;
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    // i was already incremented, so i - 1 is the index of grantResult.
                    grantedPermissions.add(permissions[i - 1]);
                }
            }
            // Any denial counts as failure: with three requested and two granted, the size is 2,
            // not 3. An empty result array, as when a request is cancelled, also lands here.
            if (grantedPermissions.isEmpty() || grantedPermissions.size() != grantResults.length) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    // On Android 14+, holding both partial visual access and audio skips the
                    // dialog and falls through to openAlbumList even though full visual access was
                    // refused.
                    if (!PermissionUtilsKt.hasPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) || !PermissionUtilsKt.hasPermission(this, Manifest.permission.READ_MEDIA_AUDIO)) {
                        // Passed to the dialog so its Settings button re-requests only audio when
                        // partial visual access is already held.
                        boolean hasPartialVisualAccess = PermissionUtilsKt.hasPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
                        showPermissionDeniedDialog(requestCode, getStoragePermissionTitle(), getStoragePermissionDescription(), hasPartialVisualAccess);
                        return;
                    }
                } else {
                    showPermissionDeniedDialog(requestCode, getStoragePermissionTitle(), getStoragePermissionDescription(), false);
                    return;
                }
            }
            openAlbumList();
        }
    }

    private final void showPermissionDeniedDialog(int requestCode, String title, String message, boolean hasPartialVisualAccess) {
        // Hides any dialog already shown, so two denied dialogs never stack.
        PermissionUtilsKt.hideDialogWhenDeniedPermission();
        PermissionUtilsKt.showDialogWhenDeniedPermission(this, title, message, (it) -> onDeniedDialogSettings(hasPartialVisualAccess, this, requestCode, it), (it) -> onDeniedDialogCancel(it));
    }

    private final void openAlbumList() {
        Intent intent = new Intent(this, AlbumListActivity.class);
        // AlbumListActivity reads the choice from the "SELECT_TYPE" extra as "VIDEO", "AUDIO" or
        // "IMAGE".
        intent.putExtra("SELECT_TYPE", this.selectedType);
        launchActivity(intent);
    }
}
