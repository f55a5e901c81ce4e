/*
 * Stand-in for the phone's media framework under Robolectric: the MediaStore provider (authority
 * "media"). It lists the pictures, videos and audio files under external storage, as
 * content://media/<volume>/images|video|audio/media[/<id>] and .../file[s][/<id>], with the
 * columns _id, _data, _display_name, _size and mime_type, and opens them.
 */
package valsarix.mergevideossidebysidevideoscollage.shadows;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {
    private static final String[] COLUMNS = {"_id", "_data", "_display_name", "_size", "mime_type"};
    private static final Map<String, String> MIME_TYPES = Map.ofEntries(
            Map.entry("png", "image/png"), Map.entry("jpg", "image/jpeg"), Map.entry("jpeg", "image/jpeg"),
            Map.entry("webp", "image/webp"), Map.entry("mp4", "video/mp4"), Map.entry("3gp", "video/3gpp"),
            Map.entry("mkv", "video/x-matroska"), Map.entry("webm", "video/webm"), Map.entry("mp3", "audio/mpeg"),
            Map.entry("m4a", "audio/mp4"), Map.entry("aac", "audio/aac"), Map.entry("wav", "audio/x-wav"),
            Map.entry("ogg", "audio/ogg"));
    private static final Map<String, String> KINDS = Map.of("images", "image/", "video", "video/", "audio", "audio/");

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Rows in _id order. The one selection understood is "_id=?"; a null projection gives every
     * column.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (File file : files(uri)) {
            // Any other selection, and sortOrder, is ignored, so every row of the Uri comes back
            // in _id order; the phone's provider applies both.
            if ("_id=?".equals(selection) && !selectionArgs[0].equals(String.valueOf(id(file)))) {
                continue;
            }
            Map<String, Object> row = Map.of("_id", id(file), "_data", file.getAbsolutePath(),
                    "_display_name", file.getName(), "_size", file.length(), "mime_type", mimeType(file));
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // A column outside these five reads null; the phone's provider rejects a column it
                // does not have.
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /**
     * The MIME type of a single-row Uri's file.
     */
    @Override
    public String getType(Uri uri) {
        File file = file(uri);
        return file == null ? null : mimeType(file);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = file(uri);
        if (file == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is stored and null comes back; on a phone, insert adds a row and returns its
        // Uri.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * A file's row id: stable for its path, positive, and an int as the app reads it.
     */
    static int id(File file) {
        // A phone gives ids in scan order; these follow the path's hash, so a newer file need not
        // get a larger id.
        return file.getAbsolutePath().hashCode() & Integer.MAX_VALUE;
    }

    private static String mimeType(File file) {
        String name = file.getName();
        return MIME_TYPES.get(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US));
    }

    /**
     * The files a Uri stands for: those of its kind (all three for .../file and .../files), or the
     * one whose id ends a single-row Uri.
     */
    private static List<File> files(Uri uri) {
        List<String> segments = uri.getPathSegments();
        List<File> files = new ArrayList<>();
        // The volume segment is not read.
        collect(Environment.getExternalStorageDirectory(), KINDS.getOrDefault(segments.get(1), ""), files);
        String last = segments.get(segments.size() - 1);
        if (last.matches("\\d+")) {
            files.removeIf(file -> id(file) != Long.parseLong(last));
        }
        files.sort(Comparator.comparingInt(MediaStoreProvider::id));
        return files;
    }

    private static File file(Uri uri) {
        List<File> files = files(uri);
        return uri.getLastPathSegment().matches("\\d+") && !files.isEmpty() ? files.get(0) : null;
    }

    /**
     * Walks a folder; hidden files and folders (a leading dot) are left out, as the phone's
     * scanner leaves them out.
     */
    private static void collect(File folder, String kind, List<File> files) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, kind, files);
            } else if (mimeType(child) != null && mimeType(child).startsWith(kind)) {
                files.add(child);
            }
        }
    }
}
