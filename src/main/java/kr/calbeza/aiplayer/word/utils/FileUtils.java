package kr.calbeza.aiplayer.word.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.util.Objects;

import kr.calbeza.aiplayer.word.api.ItemResponse;

/**
 * Where audio, recordings and picked files live on disk.
 */
public class FileUtils {

    /**
     * A local item's audio entries are already absolute paths in its content folder. A server
     * item's entries are URLs, kept under the app's files in a folder of that item, named after
     * the URL's last segment.
     */
    public static File getDownloadFile(Context context, ItemResponse item, String audio) {
        if (item.isLocal()) {
            return new File(audio);
        }
        File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), String.valueOf(item.getListIdx()));
        folder.mkdirs();
        return new File(folder, Uri.parse(audio).getLastPathSegment());
    }

    /**
     * The one recording of an item.
     */
    public static File getRecordingFile(Context context, ItemResponse item) {
        return new File(getRecordingFolder(context), "record_" + Objects.hash(item.getListIdx(), item.getMainTitle()) + ".m4a");
    }

    /**
     * Recordings are kept for one run of the app only.
     */
    public static void deleteOldRecordingFile(Context context) {
        File[] files = getRecordingFolder(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private static File getRecordingFolder(Context context) {
        File folder = new File(context.getFilesDir(), "recording");
        folder.mkdirs();
        return folder;
    }

    /**
     * A picked tree's document id is "volume:path"; "primary" is the external storage, any other
     * volume is mounted under /storage.
     */
    public static String getFullPathFromTreeUri(Uri treeUri, Context context) {
        if (treeUri == null) {
            return null;
        }
        String[] parts = DocumentsContract.getTreeDocumentId(treeUri).split(":", 2);
        File volume = "primary".equalsIgnoreCase(parts[0])
                ? Environment.getExternalStorageDirectory()
                : new File("/storage", parts[0]);
        return parts.length < 2 || parts[1].isEmpty() ? volume.getPath() : new File(volume, parts[1]).getPath();
    }

    /**
     * The file path behind a file Uri, or the data column of a content Uri.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        }
        return null;
    }
}
