/*
 * Reads the Android MediaStore to build a flat list of audio files and grouped folder lists of
 * images or videos, and opens files through chooser intents. Folder listing runs in two stages.
 * getFolderOfImages or getFolderOfVideo queries bucket names and ids, and the per-cursor builder
 * then handles each new bucket: it finds the newest file that exists on disk, loads all of the
 * bucket's items newest first, and adds an AllImageModel. A leading "All" entry merges every
 * accepted folder and is sorted newest first. Row loops stop early once the passed coroutine scope
 * is no longer active. Extension helpers classify files by name, and getUri turns paths into URIs
 * that can be shared with other apps.
 */
package com.b01t.castmirror.utils;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.b01t.castmirror.datalayers.model.AllImageModel;
import com.b01t.castmirror.datalayers.model.MediaModel;

import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import kotlin.collections.CollectionsKt;

import kotlin.comparisons.ComparisonsKt;

import kotlin.jvm.internal.Intrinsics;

public final class Directories {

    /**
     * Single shared Companion instance. Its only member here is the version check used by
     * getFolderOfImages and getFolderOfVideo.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * check android version is below 10 or not
         */
        private boolean beforeAndroidTen() {
            // Q is API level 29, so this is true on API 28 and below, where the DISTINCT
            // projection prefix is used.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
        }

    }

    /**
     * Get audio files from cursor, skipping hidden files and short tracks
     */
    private ArrayList<MediaModel> getAndReturnDataFromCursor(Cursor mCursor, CoroutineScope coroutineScope) {
        ArrayList<MediaModel> arrayList = new ArrayList<>();

        if (mCursor != null) {
            // Stops at the last row or as soon as the coroutine scope is cancelled, returning
            // whatever was gathered so far.
            while (mCursor.moveToNext() && CoroutineScopeKt.isActive(coroutineScope)) {
                String path = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                String artist = mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                // A null artist becomes "" so MediaModel never receives null as its third
                // argument.
                if (artist == null) {
                    artist = "";
                }
                if (path != null) {
                    File file = new File(path);
                    File parentFile = file.getParentFile();
                    // A file inside a folder whose name starts with a dot counts as hidden. For
                    // example /sdcard/.cache/a.mp3 is skipped, and so is a file named .a.mp3.
                    boolean isHiddenFolder = parentFile != null && parentFile.getName() != null
                            && StringsKt.startsWith(parentFile.getName(), ".", false);
                    if (file.exists() && file.length() > 0 && !isHiddenFolder
                            && !StringsKt.startsWith(file.getName(), ".", false)) {
                        long duration = mCursor.getLong(mCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                        // Keeps only tracks under the primary external storage root with a
                        // MediaStore duration of at least 1000 ms. A 900 ms clip is dropped.
                        if (StringsKt.startsWith(file.getAbsolutePath(), Environment.getExternalStorageDirectory().getAbsolutePath(), false)
                                && duration >= 1000L) {
                            arrayList.add(new MediaModel(file.getPath(), file.lastModified(), artist));
                        }
                    }
                }
            }
        }
        // This method owns the cursor it is given. Closing after the loop covers both a normal end
        // and cancellation.
        if (mCursor != null) {
            mCursor.close();
        }
        return arrayList;
    }

    /**
     * LOCAL DIRECTORY SYSTEM
     */
    public final ArrayList<AllImageModel> getFolderOfImages(Context context, String screenType, CoroutineScope coroutineScope) {
        ContentResolver mainContentResolver = context.getContentResolver();
        Cursor cursor;
        // Before Android 10, "DISTINCT " is prefixed to the first projected column, turning the
        // query into SELECT DISTINCT over name and id. From Android 10 one row per image comes
        // back, and repeated buckets are removed by the bucket id set in
        // getAndReturnDataFromCursorForImages.
        if (Companion.beforeAndroidTen()) {
            cursor = mainContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,

                    new String[]{"DISTINCT " + MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID},
                    null, null, MediaStore.Images.ImageColumns.DATE_MODIFIED + " ASC");

        } else {
            cursor = mainContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,

                    new String[]{MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID},
                    null, null, MediaStore.Images.ImageColumns.DATE_MODIFIED + " ASC");

        }

        // The helper takes ownership of the cursor and closes it after reading.
        return getAndReturnDataFromCursorForImages(context, screenType, cursor, coroutineScope);

    }

    /**
     * get all images in bucket
     */
    private Vector<MediaModel> getAllImagesMediaModel(int bucketId, Context context, CoroutineScope coroutineScope, String screenType) {

        // setImagesFromCursorMediaModel walks the ascending-date cursor backwards, so the returned
        // list is newest first.
        Vector<MediaModel> arrayList = new Vector<>();
        // bucketId is an int, so the selection text holds only a number.
        setImagesFromCursorMediaModel(context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,

                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.DATE_MODIFIED},
                "bucket_id='" + bucketId + "'", null, MediaStore.Images.ImageColumns.DATE_MODIFIED + " ASC"), arrayList, coroutineScope,
                screenType);
        return arrayList;
    }

    /**
     * get all videos in bucket
     */
    private Vector<MediaModel> getAllVideosMediaModel(int bucketId, Context context, CoroutineScope coroutineScope, String screenType) {

        Vector<MediaModel> arrayList = new Vector<>();
        //media video
        ContentResolver contentResolver = context.getContentResolver();
        String[] mediaVideoProjection;
        // DURATION is projected only for "VIDEO" because setImagesFromCursorMediaModel reads that
        // column only when screenType is "VIDEO". The two checks must stay in step.
        if (Intrinsics.areEqual(screenType, "VIDEO")) {
            mediaVideoProjection = new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.VideoColumns.DATE_MODIFIED, MediaStore.Video.Media.DURATION};
        } else {
            mediaVideoProjection = new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.VideoColumns.DATE_MODIFIED};
        }
        // Sorting by the Images DATE_MODIFIED name works on the video table because both constants
        // come from MediaStore.MediaColumns.
        setImagesFromCursorMediaModel(contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                mediaVideoProjection, "bucket_id='" + bucketId + "'", null, MediaStore.Images.ImageColumns.DATE_MODIFIED + " ASC"), arrayList,
                coroutineScope, screenType);
        return arrayList;
    }

    /**
     * Returns the newest image whose path exists on disk. It returns null if the cursor is null or
     * empty, if no listed file exists, or if the scope is cancelled first.
     */
    private File setImagesFromCursor(Cursor cursor, CoroutineScope coroutineScope) {
        // moveToLast followed by moveToPrevious visits rows from the latest DATE_MODIFIED back to
        // the oldest, so the first existing file found is the newest.
        if (cursor != null && cursor.moveToLast()) {
            do {
                if (!CoroutineScopeKt.isActive(coroutineScope))
                    break;
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                if (!TextUtils.isEmpty(path)) {
                    File mFile = new File(path);
                    if (mFile.exists() && path.length() > 0) {
                        // The cursor is closed before returning because the caller receives only
                        // the File.
                        cursor.close();
                        return mFile;
                    }
                }
            } while (cursor.moveToPrevious());
            cursor.close();
            return null;
        }
        return null;
    }

    /**
     * Get all images/videos from cursor and set
     */
    private void setImagesFromCursorMediaModel(Cursor cursor, Vector<MediaModel> arrayList,
                                               CoroutineScope coroutineScope, String screenType) {
        // Appends one MediaModel per non-empty path into the caller's vector, newest first,
        // without checking that the file exists. The Images DATA and DATE_MODIFIED constants name
        // the same MediaColumns fields, so video cursors are read the same way.
        if (cursor != null && cursor.moveToLast()) {
            do {
                if (!CoroutineScopeKt.isActive(coroutineScope))
                    break;
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                long dateInLong = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED));
                if (!TextUtils.isEmpty(path)) {
                    MediaModel mediaModel;
                    // For "VIDEO" the duration in ms is passed as its decimal text, so 65000
                    // becomes "65000". This requires the cursor to include DURATION.
                    if (Intrinsics.areEqual(screenType, "VIDEO")) {
                        final long duration =
                                cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                        mediaModel = new MediaModel(path, dateInLong, String.valueOf(duration));
                    } else {
                        mediaModel = new MediaModel(path, dateInLong);
                    }
                    arrayList.add(mediaModel);
                }
            } while (cursor.moveToPrevious());
            // A cancellation break also reaches this close, so the cursor is released either way.
            cursor.close();
        }
    }


    /**
     * Finds the newest existing image in the bucket. The folder builder uses it to decide whether
     * the bucket has a real file and to take its parent directory as the folder path.
     */
    private File isImageDataAvailable(int bucketId, ContentResolver contentResolver,
                                      CoroutineScope coroutineScope) {
        return setImagesFromCursor(
                contentResolver.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,

                        new String[]{MediaStore.Images.Media.DATA},
                        "bucket_id='" + bucketId + "'",
                        null,
                        MediaStore.Images.ImageColumns.DATE_MODIFIED + " ASC"
                ),
                coroutineScope
        );
    }

    /**
     * Video counterpart of setImagesFromCursor, with the same newest-first order, close behaviour
     * and null cases.
     */
    private File setVideoFromCursor(Cursor cursor, CoroutineScope coroutineScope) {
        if (cursor != null && cursor.moveToLast()) {
            do {
                if (!CoroutineScopeKt.isActive(coroutineScope))
                    break;
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                if (!TextUtils.isEmpty(path)) {
                    File mFile = new File(path);
                    if (mFile.exists() && path.length() > 0) {
                        cursor.close();
                        return mFile;
                    }
                }
            } while (cursor.moveToPrevious());
            cursor.close();
            return null;
        }
        return null;
    }

    /**
     * Video counterpart of isImageDataAvailable, returning the newest existing video file in the
     * bucket or null.
     */
    private File isVideoDataAvailable(Context context, int bucketId, CoroutineScope coroutineScope) {
        return setVideoFromCursor(
                context.getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,

                        new String[]{MediaStore.Video.Media.DATA},
                        "bucket_id='" + bucketId + "'",
                        null,
                        MediaStore.Images.ImageColumns.DATE_MODIFIED + " ASC"
                ),
                coroutineScope
        );
    }

    /**
     * Index 0 is an "All" entry that collects every accepted folder's images, followed by one
     * entry per accepted bucket in the order its first row appears. A null or empty cursor yields
     * an empty list with no "All" entry.
     */
    private ArrayList<AllImageModel> getAndReturnDataFromCursorForImages(Context context,
                                                                         String screenType,
                                                                         Cursor cursor,
                                                                         CoroutineScope coroutineScope) {
        ArrayList<AllImageModel> arrayList = new ArrayList<>();
        // The path set admits a folder only once per representative file path. The id set
        // processes each bucket only on its first row.
        Set<String> hashSetFromActualFile = new HashSet<>();
        Set<Integer> hashSet = new HashSet<>();
        ContentResolver contentResolver = context.getContentResolver();

        if (cursor != null && cursor.moveToFirst()) {
            AllImageModel modelAll = new AllImageModel("All", "All");
            arrayList.add(modelAll);

            do {
                // Cancellation ends the scan early, but the cursor is still closed and the partial
                // "All" list is still sorted.
                if (!CoroutineScopeKt.isActive(coroutineScope)) break;

                int bucketId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                String albumName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));

                // The id is recorded before the hidden-name check, so a dot-named bucket is
                // skipped on every one of its rows.
                if (hashSet.add(bucketId)) {
                    if (TextUtils.isEmpty(albumName)) albumName = "internal";
                    // In a do-while, continue jumps to the moveToNext condition, so the loop still
                    // advances.
                    if (StringsKt.startsWith(albumName, ".", false)) continue;

                    // A bucket whose listed files are all missing or empty yields no usable file
                    // and is left out.
                    File file = isImageDataAvailable(bucketId, contentResolver, coroutineScope);
                    if (file != null && file.length() > 0) {
                        Vector<MediaModel> lstImages =
                                getAllImagesMediaModel(bucketId, context, coroutineScope, screenType);

                        // The folder is accepted only if its representative path is new and lies
                        // under the primary external storage root. Its images then go both into
                        // the folder entry and into "All".
                        if (hashSetFromActualFile.add(file.getAbsolutePath()) &&
                                StringsKt.startsWith(file.getAbsolutePath(),
                                        Environment.getExternalStorageDirectory().getAbsolutePath(),
                                        false)) {

                            AllImageModel allImageModel =
                                    new AllImageModel(albumName, file.getParentFile().getAbsolutePath());
                            allImageModel.setLstImages(lstImages);
                            // This relies on the list returned by the "All" model accepting
                            // additions.
                            modelAll.getLstImages().addAll(lstImages);
                            arrayList.add(allImageModel);
                        }
                    }
                }

            } while (cursor.moveToNext());

            cursor.close();
        }

        // A descending sort on dateInLong merges the per-folder lists. For example, folder A [30,
        // 10] and folder B [20] become [30, 20, 10].
        if (!arrayList.isEmpty()) {
            List<MediaModel> mediaList = arrayList.get(0).getLstImages();
            if (mediaList.size() > 1) {
                CollectionsKt.sortWith(mediaList, (o1, o2) ->
                        ComparisonsKt.compareValues(o2.getDateInLong(), o1.getDateInLong())
                );
            }
        }

        return arrayList;
    }

    /**
     * Video version of the folder builder with the same "All" entry, duplicate sets and
     * hidden-name and storage-root filters. Its row loop has no cancellation check of its own and
     * relies on the scope checks inside the per-bucket queries.
     */
    private ArrayList<AllImageModel> getAndReturnDataFromCursorForVideos(Context context,
                                                                         String screenType,
                                                                         Cursor cursor,
                                                                         CoroutineScope coroutineScope) {
        ArrayList<AllImageModel> arrayList = new ArrayList<>();
        Set<String> hashSetFromActualFile = new HashSet<>();
        Set<Integer> hashSet = new HashSet<>();

        if (cursor != null && cursor.moveToFirst()) {
            AllImageModel modelAll = new AllImageModel("All", "All");
            arrayList.add(modelAll);

            do {
                int bucketId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                if (hashSet.add(bucketId)) {
                    String albumName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    if (TextUtils.isEmpty(albumName)) albumName = "internal";
                    if (StringsKt.startsWith(albumName, ".", false)) continue;

                    File file = isVideoDataAvailable(context, bucketId, coroutineScope);
                    if (file != null && file.length() > 0) {
                        Vector<MediaModel> lstVideos =
                                getAllVideosMediaModel(bucketId, context, coroutineScope, screenType);

                        if (hashSetFromActualFile.add(file.getAbsolutePath()) &&
                                StringsKt.startsWith(file.getAbsolutePath(),
                                        Environment.getExternalStorageDirectory().getAbsolutePath(),
                                        false)) {

                            AllImageModel allImageModel =
                                    new AllImageModel(albumName, file.getParentFile().getAbsolutePath());
                            allImageModel.setLstImages(lstVideos);
                            modelAll.getLstImages().addAll(lstVideos);
                            arrayList.add(allImageModel);
                        }
                    }
                }
            } while (cursor.moveToNext());

            cursor.close();

            // The sort sits inside the non-empty branch, where index 0 is always the "All" entry,
            // so get(0) cannot fail.
            List<MediaModel> mediaList = arrayList.get(0).getLstImages();
            if (mediaList.size() > 1) {
                CollectionsKt.sortWith(mediaList, (o1, o2) ->
                        ComparisonsKt.compareValues(o2.getDateInLong(), o1.getDateInLong())
                );
            }
        }

        return arrayList;
    }

    public final ArrayList<MediaModel> getFolderOfAudio(Context context, CoroutineScope coroutineScope) {
        ContentResolver contentResolver = context.getContentResolver();
        // Orders rows by a CASE rank: display names matching the first GLOB pattern come first,
        // then those matching the second, then the rest. Each group is sorted case-insensitively
        // by display name, and getAndReturnDataFromCursor keeps this order.
        Cursor cursor = contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.DURATION
                },
                null,
                null,
                "CASE " +
                        "WHEN " + MediaStore.Audio.Media.DISPLAY_NAME + " GLOB '[A-Za-z]*' THEN 1 " +
                        "WHEN " + MediaStore.Audio.Media.DISPLAY_NAME + " GLOB '[[0-9]]*' THEN 2 " +
                        "ELSE 3 " +
                        "END, " +
                        MediaStore.Audio.Media.DISPLAY_NAME + " COLLATE NOCASE ASC"
        );

        return getAndReturnDataFromCursor(cursor, coroutineScope);
    }

    public final ArrayList<AllImageModel> getFolderOfVideo(Context context, String screenType, CoroutineScope coroutineScope) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor;

        // Same version split as getFolderOfImages: DISTINCT buckets before Android 10, and
        // per-video rows deduplicated by bucket id afterwards.
        if (Companion.beforeAndroidTen()) {
            cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,

                    new String[]{"DISTINCT " + MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.BUCKET_ID},
                    null, null, MediaStore.Video.VideoColumns.DATE_MODIFIED + " ASC");

        } else {
            cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,

                    new String[]{MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.BUCKET_ID},
                    null, null, MediaStore.Video.VideoColumns.DATE_MODIFIED + " ASC");

        }


        // getAndReturnDataFromCursorForVideos takes ownership of the cursor and closes it.
        return getAndReturnDataFromCursorForVideos(context, screenType, cursor, coroutineScope);
    }

    /**
     * Returns null for a null path. Otherwise it builds a content URI through FileProvider, which
     * throws IllegalArgumentException if the authority has no matching provider or the file lies
     * outside that provider's configured paths.
     */
    private Uri uriFromFile(Context context, String filePath) {
        if (filePath == null) return null;

        File file = new File(filePath);
        return FileProvider.getUriForFile(
                context,
                "com.b01t.castmirror.provider",
                file
        );
    }

    /**
     * Takes the text after the last dot. "song.mp3" gives "mp3". ".nomedia" gives "" because the
     * dot is at index 0, and "name." gives "" because nothing follows the dot.
     */
    private String getFileExtension(String fileName) {
        int i = StringsKt.lastIndexOf(fileName, '.', StringsKt.getLastIndex(fileName), false);
        String result="";
        if (i > 0) {
            result = fileName.substring(i + 1);
        }
        return result;
    }

    /**
     * Each isX helper compares the extension ignoring case, so "ARCHIVE.ZIP" counts as a zip. A
     * name without an extension returns false.
     */
    public final boolean isZip(File f) {
        String file_ext = getFileExtension(f.getName());
        if (TextUtils.isEmpty(file_ext)) {
            return false;
        } else {
            return StringsKt.equals(file_ext,  "zip",true);
        }
    }

    public final boolean isApk(File f) {
        String file_ext = getFileExtension(f.getName());
        if (TextUtils.isEmpty(file_ext)) {
            return false;
        } else {
            return StringsKt.equals(file_ext, "apk",true);
        }
    }

    public final boolean isDocument(File f) {
        String file_ext = getFileExtension(f.getName());
        if (TextUtils.isEmpty(file_ext)) {
            return false;
        } else {
            return StringsKt.equals(file_ext, "doc",true) ||
                    StringsKt.equals(file_ext, "docx",true) ||
                    StringsKt.equals(file_ext, "odt",true) ||
                    StringsKt.equals(file_ext, "pdf",true) ||
                    StringsKt.equals(file_ext, "tex",true) ||
                    StringsKt.equals(file_ext, "txt",true) ||
                    StringsKt.equals(file_ext, "xls",true) ||
                    StringsKt.equals(file_ext,  "wpd",true) ||
                    StringsKt.equals(file_ext,  "csv", true);
        }
    }



    public final boolean isAudio(File f) {
        String file_ext = getFileExtension(f.getName());
        if (TextUtils.isEmpty(file_ext)) {
            return false;
        } else {
            return StringsKt.equals(file_ext, "mp3",true) ||
                    StringsKt.equals(file_ext, "ogg",true) ||
                    StringsKt.equals(file_ext, "wav",true) ||
                    StringsKt.equals(file_ext, "m4a",true) ||
                    StringsKt.equals(file_ext, "mid",true) ||
                    StringsKt.equals(file_ext, "aac",true) ||
                    StringsKt.equals(file_ext, "flac",true);
        }
    }

    public final boolean isVideo(File f) {
        String file_ext = getFileExtension(f.getName());
        if (TextUtils.isEmpty(file_ext)) {
            return false;
        } else {
            // With ignoreCase true, "3GP" also matches "3gp".
            return StringsKt.equals(file_ext, "mp4",true) ||
                    StringsKt.equals(file_ext,  "mkv",true) ||
                    StringsKt.equals(file_ext,  "avi",true) ||
                    StringsKt.equals(file_ext, "gif",true) ||
                    StringsKt.equals(file_ext,  "mov",true) ||
                    StringsKt.equals(file_ext, "3GP",true);
        }
    }

    public final boolean isImage(File f) {
        String file_ext = getFileExtension(f.getName());
        if (TextUtils.isEmpty(file_ext)) {
            return false;
        } else {
            return StringsKt.equals(file_ext, "png",true) ||
                    StringsKt.equals(file_ext, "jpeg",true)||
                    StringsKt.equals(file_ext, "jpg",true);
        }
    }

    private Uri getUri(String path, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!StringsKt.startsWith(path, "content://", false)) {
                return uriFromFile(context, path);
            } else {
                return Uri.parse(path);
            }
        } else {
            if (!StringsKt.startsWith(path, "file://", false)) {
                return Uri.fromFile(new File(path));
            } else {
                return Uri.parse(path);
            }
        }
    }

    public final boolean openDocuments(Context context, String path) {
        Intent intent = null;
        try {
            if (TextUtils.isEmpty(getFileExtension(path))) {
                intent = new Intent(Intent.ACTION_VIEW);
                // The read grant lets the chosen app open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(getUri(path, context), "text/*");
                intent = Intent.createChooser(intent, "Open With");
                context.startActivity(intent);

            } else {
                String fileExt = getFileExtension(path);

                if (StringsKt.equals(fileExt, "pdf",true)) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(getUri(path, context), "application/pdf");
                    intent = Intent.createChooser(intent, "Open With");
                } else if (StringsKt.equals(fileExt, "xls",true) ||
                        StringsKt.equals(fileExt, "xlsx",true)) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(getUri(path, context), "text/*");
                    intent = Intent.createChooser(intent, "Open With");
                } else if ( StringsKt.equals( fileExt, "ppt",true) ||
                       StringsKt.equals( fileExt, "pptx",true)) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(getUri(path, context), "text/*");
                    intent = Intent.createChooser(intent, "Open With");
                } else if (StringsKt.equals(fileExt, "doc",true) ||
                        StringsKt.equals(fileExt, "docx",true)) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(getUri(path, context), "text/*");
                    intent = Intent.createChooser(intent, "Open With");
                } else {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(getUri(path, context), "text/*");
                    intent = Intent.createChooser(intent, "Open With");
                }
                context.startActivity(intent);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void playAudio(Context context, String filePath) {
        try {
            Intent playAudioIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                playAudioIntent = new Intent(Intent.ACTION_VIEW);
                // setFlags replaces all flags, so it must come before the later addFlags for the
                // read grant, or the grant would be wiped.
                playAudioIntent.setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                File file = new File(filePath);
                // A missing file on API 24 and above ends the call quietly without starting
                // anything.
                if (!file.exists()) return;

                playAudioIntent.setDataAndType(
                        FileProvider.getUriForFile(
                                context,
                                "com.b01t.castmirror.provider",
                                file
                        ), "audio/*"
                );
                playAudioIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                playAudioIntent = new Intent();
                playAudioIntent.setAction(Intent.ACTION_VIEW);
                playAudioIntent.setDataAndType(Uri.fromFile(new File(filePath)), "audio/*");
            }
            // Any exception from building or starting the chooser is swallowed, so the caller gets
            // no sign of failure.
            context.startActivity(Intent.createChooser(playAudioIntent, "Open With"));
        } catch (Exception e) {
        }
    }
}
