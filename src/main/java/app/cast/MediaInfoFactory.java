/*
 * Builds a Cast MediaInfo for a local file. The MIME type picks the metadata type, the title, path
 * and parent folder name fill the metadata, and the stream URL points at the app's local server.
 * When building the URL fails, no MediaInfo is produced.
 */
package app.cast;

import android.text.TextUtils;

import com.b01t.castmirror.application.BaseApplication;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;

import java.io.File;

import app.server.ServerUrlProvider;

public class MediaInfoFactory {

    public static MediaInfo createMediaInfo(CastMediaResolver mediaResolver, String storageRoot) {
        int type = getMediaType(mediaResolver.mimeType);

        MediaMetadata metadata = new MediaMetadata(type);
        String folder = null;
        // Any failure here, such as a null path or a path with no parent directory, leaves folder
        // null, so the album title is simply left out.
        try {
            File parentFile = new File(mediaResolver.path).getParentFile();
            folder = parentFile.getName();
        } catch (Exception e) {
        }

        String url = buildUrl(mediaResolver.path, storageRoot);
        // An empty URL means buildUrl caught an exception, and the caller then receives null
        // instead of a MediaInfo.
        if (!url.isEmpty()) {
            metadata.putString(MediaMetadata.KEY_TITLE, mediaResolver.title);
            metadata.putString(MediaMetadata.KEY_SUBTITLE, mediaResolver.path);
            if (folder != null) {
                metadata.putString(MediaMetadata.KEY_ALBUM_TITLE, folder);
            }

            return new MediaInfo.Builder(url)
                    .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                    .setContentType(mediaResolver.mimeType)
                    .setMetadata(metadata)
                    .build();
        }

        return null;
    }

    private static String buildUrl(String fileFullName, String storageRoot) {
        try {
            String baseUrl = getServerBaseUrl();
            // Every occurrence of storageRoot is removed; for example, root "/sdcard" and path
            // "/sdcard/Movies/a.mp4" give the base URL followed by "/Movies/a.mp4".
            return baseUrl + fileFullName.replace(storageRoot, "");
        } catch (Exception ex) {
            return "";
        }
    }

    private static String getServerBaseUrl() {
        return ServerUrlProvider.getServerUrl(BaseApplication.instance.getApplicationContext());
    }

    /* Returns cast sdk media type from mime type. */
    public static int getMediaType(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            return MediaMetadata.MEDIA_TYPE_MOVIE;
        }

        String[] split = mimeType.split("/");

        // Only the part before the first slash decides, so "video/mp4" gives movie; a value with
        // no slash is compared whole.
        switch (split[0]) {
            case "video": return MediaMetadata.MEDIA_TYPE_MOVIE;
            case "audio": return MediaMetadata.MEDIA_TYPE_MUSIC_TRACK;
            case "image": return MediaMetadata.MEDIA_TYPE_PHOTO;
            default: return MediaMetadata.MEDIA_TYPE_GENERIC;
        }

    }
}
