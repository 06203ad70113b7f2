/*
 * Checks that values written through one TinyDB instance can be read back through a fresh instance
 * on the same Robolectric application context, so what is stored outlives the instance that wrote
 * it. One test stores a single SpeedDialContact under a slot key. The other stores an ArrayList of
 * QuickResponse. Each test also reads a key that was never written, to pin the empty result: null
 * for an object and an empty list for a list.
 */
package app.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;

import model.QuickResponse;
import model.SpeedDialContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TinyDBTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void speedDialSlotSurvivesNewStore() {
        // The writing instance is dropped at once, so the read below can only pass if the value
        // was persisted rather than held in that object.
        new TinyDB(context).putObject("speedDial_2", new SpeedDialContact("Ann", "5551234567"));

        TinyDB store = new TinyDB(context);
        SpeedDialContact read = store.getObject("speedDial_2", SpeedDialContact.class);
        assertEquals("Ann", read.name);
        assertEquals("5551234567", read.phoneNumber);
        // An unset slot reads as null, which the speed-dial screen shows as empty.
        assertNull(store.getObject("speedDial_3", SpeedDialContact.class));
    }

    @Test
    public void quickResponseListSurvivesNewStore() {
        ArrayList<QuickResponse> list = new ArrayList<>();
        list.add(new QuickResponse("On my way", false));
        list.add(new QuickResponse("Call you later", true));
        new TinyDB(context).putListObject("quickResList", list);

        TinyDB store = new TinyDB(context);
        // The element class is passed in for the list read. The checks on order and on both fields
        // of each element show that the list comes back exactly as it was written.
        ArrayList<QuickResponse> read = store.getListObject("quickResList", QuickResponse.class);
        assertEquals(2, read.size());
        assertEquals("On my way", read.get(0).text);
        assertFalse(read.get(0).deletable);
        assertEquals("Call you later", read.get(1).text);
        assertTrue(read.get(1).deletable);
        // Nothing saved yet gives an empty list the adapter can add to.
        assertTrue(store.getListObject("otherList", QuickResponse.class).isEmpty());
    }
}
