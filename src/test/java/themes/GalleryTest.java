/*
 * Runs the image selector over three installed phone pictures spread across two folders. It checks
 * that choosing a folder narrows the grid and that tapping a picture returns that picture's
 * content URI. Setup installs the pictures and grants storage read permission before the activity
 * is built.
 */
package themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.customGallery.ss_ImagesSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import support.PhoneImages;
import support.ThemeCatalogue;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The MediaStore images collection. A picked picture is expected back as this URI with its id
     * appended.
     */
    private final Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    @Before
    public void setUp() {
        PhoneImages.install().add(1, new File("stubs/catalogue/images/1.jpg"), "Camera")
                .add(2, new File("stubs/catalogue/images/2.jpg"), "Download")
                .add(3, new File("stubs/catalogue/images/3.jpg"), "Camera");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void theGalleryListsThePicturesByFolderAndReturnsThePickedOne() throws Exception {
        ss_ImagesSelectorActivity gallery = Robolectric.buildActivity(ss_ImagesSelectorActivity.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.image_recycerview);
        // The grid fills asynchronously, so the test waits until all three pictures are listed.
        assertTrue(ThemeCatalogue.await(() -> grid.getAdapter().getItemCount() == 3));

        TextView folderButton = gallery.findViewById(R.id.selector_image_folder_button);
        folderButton.performClick();
        // Like the grid, the folder list creates no child views until it is measured and laid out,
        // so it is sized before an entry is clicked.
        RecyclerView folders = gallery.folderPopup.getContentView().findViewById(R.id.folder_recyclerview);
        folders.measure(0, 0);
        folders.layout(0, 0, 1080, 1000);
        // Three entries are expected even though the pictures sit in two folders. The entry at
        // index 1 is the one expected to select Camera.
        assertEquals(3, folders.getAdapter().getItemCount());
        folders.getChildAt(1).performClick();
        assertEquals("Camera", folderButton.getText().toString());
        // Camera holds pictures 1 and 3, so the grid narrows to two. Its second child is picture
        // 3, whose URI is expected under selector_results.
        assertEquals(2, grid.getAdapter().getItemCount());

        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 2000);
        grid.getChildAt(1).performClick();
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(ContentUris.withAppendedId(images, 3).toString(),
                shadowOf(gallery).getResultIntent().getStringExtra("selector_results"));
    }
}
