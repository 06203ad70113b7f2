/*
 * Tests the quick-response editor, whose list is stored in TinyDB under the key quickResList.
 * Setup saves one response, Can't talk now, before each test. The tests add responses through the
 * text_add dialog and delete them through each row's iv_delete, then check both the adapter and
 * what was saved.
 */
package lists;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.activites.ss_QuickResponseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.phone.TinyDB;
import support.DialerHost;
import model.QuickResponse;

@RunWith(RobolectricTestRunner.class)
public class QuickResponseTest {
    private TinyDB store;

    @Before
    public void savedList() {
        store = new TinyDB(RuntimeEnvironment.getApplication());
        // Every test starts from this single saved response at position 0.
        store.putListObject("quickResList", new ArrayList<>(Arrays.asList(new QuickResponse("Can't talk now", false))));
    }

    /**
     * Builds a new activity on each call and waits for its adapter, so one test can open the
     * screen twice.
     */
    private RecyclerView open() throws InterruptedException {
        RecyclerView list = Robolectric.buildActivity(ss_QuickResponseActivity.class).setup().get().findViewById(R.id.recyclerView);
        DialerHost.until(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * Reads the list back from storage rather than from the adapter, to check what was saved.
     */
    private List<QuickResponse> saved() {
        return store.getListObject("quickResList", QuickResponse.class);
    }

    private void add(RecyclerView list, String text) {
        ((View) list.getRootView().findViewById(R.id.text_add)).performClick();
        // The dialog's custom view is a FrameLayout with the EditText as its first child; the
        // positive button saves, and idling lets the list update.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((FrameLayout) shadowOf(dialog).getView()).getChildAt(0)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addedResponseIsListedAfterARestartAndCanBeDeleted() throws InterruptedException {
        RecyclerView list = open();
        add(list, "On my way");
        // The new response is appended after the seeded one, at index 1.
        assertEquals("On my way", saved().get(1).text);

        list = open(); // a new start reads the saved list
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("On my way", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_msg)).getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_delete).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, saved().size());
    }

    @Test
    public void aQuickSecondTapOnDeleteRemovesOnlyThatResponse() throws InterruptedException {
        RecyclerView list = open();
        add(list, "On my way");
        add(list, "Call you later");
        // The list is Can't talk now, On my way, Call you later; the delete view of On my way is
        // kept for both clicks.
        View delete = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_delete);
        delete.performClick();
        // Two clicks on the same view before layout must remove only On my way, leaving two rows
        // with Call you later now at index 1.
        delete.performClick(); // before the removal is laid out
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Call you later", saved().get(1).text);
    }

    @Test
    public void addingToAnEmptyListReplacesTheEmptyView() throws InterruptedException {
        // An empty list is saved before opening, so emptyLayout shows; one add must hide it and
        // show the list.
        store.putListObject("quickResList", new ArrayList<>());
        RecyclerView list = open();
        View empty = list.getRootView().findViewById(R.id.emptyLayout);
        assertEquals(View.VISIBLE, empty.getVisibility());

        add(list, "On my way");
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void aBuiltInResponseIsNotDeleted() throws InterruptedException {
        RecyclerView list = open();
        // The seeded response at position 0 is not removed by its delete, so it stays in both the
        // list and storage.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Can't talk now", saved().get(0).text);
    }
}
