package com.b01t.castmirror.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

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
    private final String[] videoPermissions = {"android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"};

    private String selectedType;
    private int permissionRequestCode;

    private ActivityResultLauncher<Intent> permissionLauncher;

    public CastOptionSelectActivity() {
        super(CastOptionSelectBindingInflater.INSTANCE);
        CastOptionSelectActivity castOptionSelectActivity = this;
        // On API 34 and up, all four permissions, including partial visual access and audio, must
        // be granted for selectType to skip the prompt. API 33 uses the granular media set, and
        // older versions use READ_EXTERNAL_STORAGE alone.
        this.storagePermissions = Build.VERSION.SDK_INT >= 34 ? new String[]{"android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED", "android.permission.READ_MEDIA_AUDIO"} : Build.VERSION.SDK_INT >= 33 ? new String[]{"android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_AUDIO"} : new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

        this.selectedType = "VIDEO";
        // This is the only request code handled. onRequestPermissionsResult ignores any other
        // code, and the settings screen is launched only for this one.
        this.permissionRequestCode = 1111;
        // The launcher is registered in the constructor because activity result launchers must be
        // registered before the activity reaches STARTED.
        ActivityResultLauncher<Intent> registerForActivityResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> onPickerResult(castOptionSelectActivity, result));
        Intrinsics.checkNotNullExpressionValue(registerForActivityResult, "registerForActivityResul…n(selectedType)\n        }");
        this.permissionLauncher = registerForActivityResult;
    }

    // Re-checks the permissions after returning from the app settings screen.
    private static final void onPickerResult(CastOptionSelectActivity this$0, ActivityResult result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        BaseActivity.Companion.setLoading(false);
        // This reuses the type chosen before leaving for settings, so granting there lands the
        // user on that type's album list.
        this$0.selectType(this$0.selectedType);
    }

    private static final void onDeniedDialogSettings(boolean $hasAudioPermission, CastOptionSelectActivity this$0, int $requestCode, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The flag is true when partial visual access is already held, so only audio is
        // re-requested. Otherwise the whole storage set is requested.
        String[] deniedPerms = $hasAudioPermission ? new String[]{"android.permission.READ_MEDIA_AUDIO"} : this$0.storagePermissions;
        // If hasPermissionDenied reports true, the runtime prompt is shown again. Otherwise the
        // app details settings page is opened so the user can grant access there.
        if (PermissionUtilsKt.hasPermissionDenied(this$0, deniedPerms)) {
            if ($hasAudioPermission) {
                PermissionUtilsKt.requestPermission(this$0, new String[]{"android.permission.READ_MEDIA_AUDIO"}, $requestCode);
            } else {
                PermissionUtilsKt.requestPermission(this$0, this$0.storagePermissions, $requestCode);
            }
        } else {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", this$0.getPackageName(), null));
            // The result comes back through permissionLauncher to onPickerResult, which re-runs
            // selectType.
            if ($requestCode == this$0.permissionRequestCode) {
                this$0.permissionLauncher.launch(intent);
            }
        }
    }

    private static final void onDeniedDialogCancel(View it) {
    }

    /**
     * Only the three visual permissions are requested. This dialog appears only when partial
     * visual access and audio are both held.
     */
    private static final void onDialogAllowClick(CastOptionSelectActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        PermissionUtilsKt.hideDialogWhenDeniedPermission();
        PermissionUtilsKt.requestPermission(this$0, this$0.videoPermissions, this$0.permissionRequestCode);
    }

    /**
     * This continues with the partial media selection the user already granted.
     */
    private static final void onDialogCancelClick(CastOptionSelectActivity this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.openAlbumList();
    }

    /**
     * The title and description switch at API 33, the same point where the permission set changes.
     */
    private final String getStoragePermissionTitle() {
        if (Build.VERSION.SDK_INT >= 33) {
            String string = getString(R.string.storage_permission_title_13);
            Intrinsics.checkNotNullExpressionValue(string, "{\n            getString(\u2026ssion_title_13)\n        }");
            return string;
        }
        String string2 = getString(R.string.storage_permission_title);
        Intrinsics.checkNotNullExpressionValue(string2, "{\n            getString(\u2026rmission_title)\n        }");
        return string2;
    }

    private final String getStoragePermissionDescription() {
        if (Build.VERSION.SDK_INT >= 33) {
            String string = getString(R.string.storage_permission_description_13);
            Intrinsics.checkNotNullExpressionValue(string, "{\n            getString(\u2026description_13)\n        }");
            return string;
        }
        String string2 = getString(R.string.storage_permission_description);
        Intrinsics.checkNotNullExpressionValue(string2, "{\n            getString(\u2026on_description)\n        }");
        return string2;
    }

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

        FrameLayout flNativeAd = getBinding().flNativeAd;
        Intrinsics.checkNotNullExpressionValue(flNativeAd, "binding.flNativeAd");
        AdUtilsKt.displayNativeAd(this, flNativeAd, true);
        AdUtilsKt.loadInterstitial(this);
    }

    @Override
    public void onComplete() {
        loadAds();
    }

    @Override
    public void onBackPressed() {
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
        // A click on any other view returns without touching selectedType.
        String selectedTypes = null;
        if (Intrinsics.areEqual(v, getBinding().tbMain.backButton)) {
            onBackPressed();
        } else {
            if (Intrinsics.areEqual(v, getBinding().llVideo)) {
                selectedTypes = "VIDEO";

            } else if (Intrinsics.areEqual(v, getBinding().llAudio)) {
                selectedTypes = "AUDIO";
            } else if (Intrinsics.areEqual(v, getBinding().llImages)) {
                selectedTypes = "IMAGE";
            } else {
                return;
            }
            selectType(selectedTypes);
        }
    }

    /**
     * The type is stored first so that the permission result and the return from settings both
     * open the list for it.
     */
    private final void selectType(String selectedType) {
        this.selectedType = selectedType;
        if (PermissionUtilsKt.hasPermissions(this, this.storagePermissions)) {
            openAlbumList();
        } else {
            if (Build.VERSION.SDK_INT >= 34) {
                // Holding partial visual access plus audio offers a choice: ask for full visual
                // access, or continue with the selection.
                if (PermissionUtilsKt.hasPermission(this, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") && PermissionUtilsKt.hasPermission(this, "android.permission.READ_MEDIA_AUDIO")) {
                    PermissionUtilsKt.showUserSelectDialogWhenSelectPermission(this, (it) -> onDialogAllowClick(this, it), (it) -> onDialogCancelClick(this, it));
                } else {
                    // If partial visual access is held, only audio is missing. Otherwise the full
                    // storage set is requested.
                    String[] perm = PermissionUtilsKt.hasPermission(this, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") ? new String[]{"android.permission.READ_MEDIA_AUDIO"} : this.storagePermissions;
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
        boolean isGranted;
        if (requestCode == this.permissionRequestCode) {
            String string;
            String string2;
            List<String> result = new ArrayList<>();
            int i = 0;
            int len = grantResults.length;
            while (i < len) {
                int item = grantResults[i];
                i++;
                if (item == PackageManager.PERMISSION_GRANTED) {
                    // i was already incremented, so i - 1 is the index of item.
                    result.add(permissions[i - 1]);
                }
            }
            if (result.isEmpty() || result.size() != grantResults.length) {
                if (Build.VERSION.SDK_INT >= 34) {
                    // On API 34 and up, holding partial visual access and audio falls through to
                    // openAlbumList even if some permissions were refused.
                    if (!PermissionUtilsKt.hasPermission(this, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") || !PermissionUtilsKt.hasPermission(this, "android.permission.READ_MEDIA_AUDIO")) {
                        // The flag is true when partial visual access is held, meaning only audio
                        // still needs asking, as onDeniedDialogSettings expects.
                        boolean hasAudioPermission = PermissionUtilsKt.hasPermission(this, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
                        String storagePermissionTitle = getStoragePermissionTitle();
                        String storagePermissionDescription = getStoragePermissionDescription();
                        showPermissionDeniedDialog(requestCode, storagePermissionTitle, storagePermissionDescription, hasAudioPermission);
                        return;
                    }
                } else {
                    string2 = getStoragePermissionTitle();
                    string = getStoragePermissionDescription();
                    isGranted = false;
                    // Below API 34, the flag is always false, so the settings action re-requests
                    // the full storage set.
                    showPermissionDeniedDialog(requestCode, string2, string, isGranted);
                    return;
                }
            }
            openAlbumList();
        }
    }

    private final void showPermissionDeniedDialog(int requestCode, String title, String message, boolean hasAudioPermission) {
        // Any dialog from an earlier denial is hidden before this one is shown.
        PermissionUtilsKt.hideDialogWhenDeniedPermission();
        PermissionUtilsKt.showDialogWhenDeniedPermission(this, title, message, (it) -> onDeniedDialogSettings(hasAudioPermission, this, requestCode, it), (it) -> onDeniedDialogCancel(it));
    }

    private final void openAlbumList() {
        Intent intent = new Intent(this, AlbumListActivity.class);
        // SELECT_TYPE carries VIDEO, AUDIO or IMAGE.
        intent.putExtra("SELECT_TYPE", this.selectedType);
        launchActivity(intent);
    }
}
