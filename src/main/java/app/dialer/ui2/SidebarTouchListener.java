/*
 * Moves the contact list to the letter touched on the sidebar and gives a 50 ms vibration whenever
 * the touched section changes. Image sections are ignored.
 */
package app.dialer.ui2;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.mivevo.library.scroller.EasyRecyclerViewSidebar;

import section.LetterSection;
import section.SectionImageItem;

public class SidebarTouchListener implements EasyRecyclerViewSidebar.OnTouchSectionListener {
    public final ContactsView screen;

    public SidebarTouchListener(ContactsView screen) {
        this.screen = screen;
    }

    @Override
    public void onTouchLetterSection(int position, LetterSection section) {
        int sectionIndex = section.position;
        // Sections with position -1 are skipped entirely, and lastSectionIndex keeps its old
        // value.
        if (sectionIndex != -1) {
            // Dragging within one letter repeats the same index, so the list moves and the phone
            // vibrates only on a change, for example from 2 to 3.
            if (screen.lastSectionIndex != sectionIndex) {
                screen.contactList.setSelection(screen.contactAdapter.getPositionForSection(sectionIndex));
                Vibrator vibrator = (Vibrator) screen.activity.getSystemService(Context.VIBRATOR_SERVICE);
                // VibrationEffect exists from API 26; older versions use the deprecated duration
                // overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(50L, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(50L);
                }
            }
            screen.lastSectionIndex = section.position;
        }
    }

    @Override
    public void onTouchImageSection(int position, SectionImageItem item) {
    }
}
