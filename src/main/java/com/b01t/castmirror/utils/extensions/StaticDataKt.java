/*
 * Holds app-wide static state and string keys: names for intent and state values, directory paths
 * under the app's external files folder, shared media lists, an ad flag and a lazily built cast
 * route selector. The paths are computed once at class load from the BaseApplication instance, so
 * that instance must exist before this class is first touched. The private fields are read through
 * static getters and most can be replaced through setters; a setter does not update any path that
 * was derived from the old value.
 */
package com.b01t.castmirror.utils.extensions;

import androidx.media3.common.MediaItem;
import androidx.mediarouter.media.MediaControlIntent;
import androidx.mediarouter.media.MediaRouteSelector;

import com.google.android.gms.cast.CastMediaControlIntent;

import com.b01t.castmirror.R;
import com.b01t.castmirror.application.BaseApplication;
import com.b01t.castmirror.datalayers.model.MediaModel;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

public final class StaticDataKt {
    public static final String ACTION_VIEW = "ACTION_VIEW";
    public static final String ACTION_VIEW_LIST = "ACTION_VIEW_LIST";
    private static String AD_FILE_NAME = "adDataFile";
    public static final String AUDIO = "AUDIO";
    public static final String CAST_STATE = "CAST_STATE";
    public static final String CONNECTED = "CONNECTED";
    public static final String CONNECTING = "CONNECTING";
    public static final String CUSTOME_CAST_RECIEVER = "CUSTOME_CAST_RECIEVER";
    public static final String FILE_PATH = "FILE_PATH";
    public static final String FOLDER_NAME = "FOLDER_NAME";
    public static final String IMAGE = "IMAGE";
    public static final String INTERNAL = "internal";
    public static final String KEY_POSITION = "KEY_POSITION";
    private static String LAUNCHED_FROM_NOTIFICATION = "launchedFromNotification";
    public static final String NOT_CONNECTED = "NOT_CONNECTED";
    public static final String NO_DEVICES_AVAILABLE = "NO_DEVICES_AVAILABLE";
    private static int REQ_EXIT_SCREEN = 123;
    public static final String SELECT_POSITION = "SELECT_POSITION";
    public static final String SELECT_TYPE = "SELECT_TYPE";
    public static final String STATE_STATUS = "STATE_STATUS";
    public static final String VIDEO = "VIDEO";
    public static final String WIFI_OFF = "WIFI_OFF";
    private static boolean isAdOpen;
    /**
     * Takes the first entry of getExternalFilesDirs(null) and appends a folder named after the
     * app_name string, so the folder name changes if that string resource changes.
     */
    private static String mainDirectory = BaseApplication.companion.getInstance().getExternalFilesDirs(null)[0].getAbsolutePath() + File.separator + BaseApplication.companion.getInstance().getString(R.string.app_name);
    public static final int notificationTime = 9;
    private static String tempDirectory;
    /**
     * The pattern is anchored only at the start: find() succeeds for "12abc", while matches()
     * succeeds only for names made entirely of digits, such as "12".
     */
    private static final Pattern DIRECTORY_NAME_PATTERN = Pattern.compile("^\\d+");
    /**
     * The getters return these lists by reference, so any mutation by a caller is seen by every
     * other reader.
     */
    private static ArrayList<MediaModel> lstAllFileListStatic = new ArrayList<>();
    private static ArrayList<MediaItem> lstVideoFileList = new ArrayList<>();
    /**
     * Ends with a separator so that a file name can be appended directly.
     */
    private static String imageDirectory = mainDirectory + File.separator;
    /**
     * Kotlin's default lazy builds this once, with synchronization, on the first
     * getMediaRouteSelector call and then reuses it; routes match if they support the default Cast
     * receiver, remote playback, live audio or live video.
     */
    private static final Lazy mediaRouteSelectorDelegate = LazyKt.lazy(() -> new MediaRouteSelector.Builder()
            .addControlCategory(CastMediaControlIntent.categoryForCast(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID))
            .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
            .addControlCategory(MediaControlIntent.CATEGORY_LIVE_AUDIO)
            .addControlCategory(MediaControlIntent.CATEGORY_LIVE_VIDEO)
            .build());

    static {
        // Runs after mainDirectory's initializer above because static initializers run in textual
        // order; the result here is a hidden folder named .temp inside that directory.
        tempDirectory = mainDirectory + File.separator + ".temp";
    }

    public static final String getAD_FILE_NAME() {
        return AD_FILE_NAME;
    }

    public static final Pattern getDIRECTORY_NAME_PATTERN() {
        return DIRECTORY_NAME_PATTERN;
    }

    public static final String getImageDirectory() {
        return imageDirectory;
    }

    public static final String getLAUNCHED_FROM_NOTIFICATION() {
        return LAUNCHED_FROM_NOTIFICATION;
    }

    public static final ArrayList<MediaModel> getLstAllFileListStatic() {
        return lstAllFileListStatic;
    }

    public static final ArrayList<MediaItem> getLstVideoFileList() {
        return lstVideoFileList;
    }

    public static final String getMainDirectory() {
        return mainDirectory;
    }

    public static final MediaRouteSelector getMediaRouteSelector() {
        // The cast is needed because the raw Lazy type holds its value as Object.
        return (MediaRouteSelector) mediaRouteSelectorDelegate.getValue();
    }

    public static final int getREQ_EXIT_SCREEN() {
        return REQ_EXIT_SCREEN;
    }

    public static final String getTempDirectory() {
        return tempDirectory;
    }

    public static final boolean isAdOpen() {
        return isAdOpen;
    }

    public static final void setAD_FILE_NAME(String adFileName) {
        AD_FILE_NAME = adFileName;
    }

    public static final void setAdOpen(boolean adOpen) {
        isAdOpen = adOpen;
    }

    public static final void setImageDirectory(String imageDirectory) {
        StaticDataKt.imageDirectory = imageDirectory;
    }

    public static final void setLAUNCHED_FROM_NOTIFICATION(String launchedFromNotification) {
        LAUNCHED_FROM_NOTIFICATION = launchedFromNotification;
    }

    public static final void setLstAllFileListStatic(ArrayList<MediaModel> arrayList) {
        // This replaces the list object; references handed out earlier keep pointing to the old
        // list.
        lstAllFileListStatic = arrayList;
    }

    public static final void setLstVideoFileList(ArrayList<MediaItem> arrayList) {
        lstVideoFileList = arrayList;
    }

    public static final void setMainDirectory(String mainDirectory) {
        // tempDirectory and imageDirectory were built from the old value and are not recomputed
        // here.
        StaticDataKt.mainDirectory = mainDirectory;
    }

    public static final void setREQ_EXIT_SCREEN(int value) {
        REQ_EXIT_SCREEN = value;
    }

    public static final void setTempDirectory(String tempDirectory) {
        StaticDataKt.tempDirectory = tempDirectory;
    }
}
