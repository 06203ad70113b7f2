/*
 * Selects the bundled default ringtone for fake calls. It marks the default icon as chosen, saves
 * the target file path to preferences, then copies the raw ringtone resource into that file.
 */
package app.dialer.ui2;

import android.view.View;

import com.contacts.dialpad.callerid.phonebook.R;

import java.io.File;

public class RingtoneButtonClick implements View.OnClickListener{
    public final FakeRingtoneSelector owner;
    public RingtoneButtonClick(FakeRingtoneSelector  parent) {
        owner = parent;
    }
    @Override
    public void onClick(View view) {
        owner.showOnlySelected(owner.defaultIcon);
        File path = new File(owner.activity.getFilesDir(), "fake_def_ring_tone.mp3");
        owner.settings.editor.putString("PREF_FC_RINGTONE", path.getAbsolutePath());
        owner.settings.editor.commit();
        owner.copyRawResource(R.raw.incoming_call_ringtone, path);
    }

}
