/*
 * Stands in for MediaStore's image table under the "media" authority, backed by rows added with
 * add. query builds a MatrixCursor from the rows that match the URI. The collection URI ending in
 * "media" matches every row, and an item URI matches the row whose id equals its last segment.
 * openFile opens the first matching row's file read-only, and the write methods change nothing.
 */
package support;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The phone's pictures as MediaStore serves them (content://media/external/images/media[/ID]): id, file and folder. */
public class PhoneImages extends ContentProvider {
    /**
     * Column order matches the arrays add builds, so indexOf on a name gives its position in a
     * row.
     */
    private static final List<String> COLUMNS = Arrays.asList("_id", "_data", "bucket_id", "bucket_display_name");
    private final List<Object[]> rows = new ArrayList<>();

    public static PhoneImages install() {
        return Robolectric.buildContentProvider(PhoneImages.class).create("media").get();
    }

    public PhoneImages add(long id, File file, String folder) {
        // The bucket id is derived from the folder, e.g. "Camera" gives "bucket-Camera".
        rows.add(new Object[]{id, file.getAbsolutePath(), "bucket-" + folder, folder});
        return this;
    }

    private boolean matches(Uri uri, Object[] row) {
        // A URI ending in .../media/12 matches only the row whose id is 12.
        return uri.getLastPathSegment().equals("media") || uri.getLastPathSegment().equals(String.valueOf(row[0]));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // A null projection returns all four columns in their stored order.
        String[] columns = projection != null ? projection : COLUMNS.toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            if (matches(uri, row)) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    int column = COLUMNS.indexOf(columns[i]);
                    // Projected columns outside COLUMNS come back null instead of failing the
                    // query.
                    values[i] = column < 0 ? null : row[column];
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        for (Object[] row : rows) {
            if (matches(uri, row)) {
                // The mode argument is ignored; the file always opens read-only.
                return ParcelFileDescriptor.open(new File((String) row[1]), ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }
        // No matching row means there is no file to open.
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
