/*
 * Checks that the category video screen builds its grid from two preferences: "list", JSON that
 * maps category names to file names, and "url", the video base URL. Opened for Abstract, the grid
 * must hold the default theme plus the two Abstract videos. A tap on the first video must start
 * the preview for result with URLs built from the base, category and file name. A RESULT_OK from
 * the preview must close the screen with code 200.
 */
package themes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.activites.ss_CategoriesVideoActivity;
import com.mivevo.iosdialpad.activites.ss_PreviewSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import prefs.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class CategoryScreenTest {

    @Test
    public void listsTheCategorysVideosAndATapOpensThePreview() {
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the screen finds both values when it is created.
        prefs.editor.putString("list", "{\"Abstract\":[\"wave.jpg\",\"dots.jpg\"],\"Nature\":[\"sea.jpg\"]}")
                .putString("url", "http://127.0.0.1:8099/videos").commit();
        Intent open = new Intent().putExtra("categoryName", "Abstract").putExtra("ContactNumber", "checkNum");
        ss_CategoriesVideoActivity screen = Robolectric.buildActivity(ss_CategoriesVideoActivity.class, open).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rcvtrend);

        // The default theme comes first, then the category's videos in name order.
        assertEquals(3, grid.getAdapter().getItemCount());
        // Measuring with 0 (UNSPECIFIED) and laying out at fixed bounds makes the RecyclerView
        // create its child views so one can be clicked.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 4000);
        // Child 1 is the first video after the default item; in name order "dots.jpg" comes before
        // "wave.jpg".
        grid.getChildAt(1).findViewById(R.id.relvid).performClick();

        ShadowActivity.IntentForResult preview = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ss_PreviewSetActivity.class.getName(), preview.intent.getComponent().getClassName());
        assertEquals(9, preview.requestCode);
        assertEquals("dots", preview.intent.getStringExtra("title"));
        // The file name loses ".jpg" for ".mp4" under base/category, while the thumbnail keeps
        // ".jpg" under a "thum" folder.
        assertEquals("http://127.0.0.1:8099/videos/Abstract/dots.mp4", preview.intent.getStringExtra("path"));
        assertEquals("http://127.0.0.1:8099/videos/Abstract/thum/dots.jpg", preview.intent.getStringExtra("thumb"));

        // A theme set on the preview closes the category screen with its result.
        shadowOf(screen).receiveResult(preview.intent, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
        assertEquals(200, shadowOf(screen).getResultCode());
    }
}
