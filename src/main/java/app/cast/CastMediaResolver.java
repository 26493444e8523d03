package app.cast;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Path, title and mime type of one MediaStore row. Fields stay null when the row can't be read,
 * which makes MediaInfoFactory.createMediaInfo return null.
 */
public class CastMediaResolver {
    public String path;
    public String title;
    public String mimeType;

    public static CastMediaResolver resolve(ContentResolver resolver, Uri uri) {
        CastMediaResolver media = new CastMediaResolver();
        if (uri == null) {
            return media;
        }
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.TITLE,
                MediaStore.MediaColumns.MIME_TYPE};
        try (Cursor cursor = resolver.query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                media.path = cursor.getString(0);
                media.title = cursor.getString(1);
                media.mimeType = cursor.getString(2);
            }
        } catch (Exception e) {
        }
        return media;
    }
}
