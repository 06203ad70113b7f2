package app.sections;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The first-letter index of a sorted list of names: one section per leading character, with the
 * row where it starts. Names without a character fall under "#".
 */
public class SectionedContactList {

    public static class Section {
        public final String title;
        public final int position;

        public Section(String title, int position) {
            this.title = title;
            this.position = position;
        }

        @Override
        public String toString() {
            return title;
        }
    }

    public final Section[] sections;
    private final int[] sectionOfRow;

    /** With upperCase, titles are capitals, so "anna" and "Adam" share the section "A". */
    public SectionedContactList(String[] names, boolean upperCase) {
        ArrayList<Section> list = new ArrayList<>();
        sectionOfRow = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            String title = TextUtils.isEmpty(names[i]) ? "#" : names[i].substring(0, 1);
            if (upperCase) {
                title = title.toUpperCase(Locale.getDefault());
            }
            // A new section starts only when the title differs from the previous row's, so the
            // names must already be sorted. An unsorted "Bob, Al, Ben" gives three sections, with
            // "B" twice.
            if (list.isEmpty() || !list.get(list.size() - 1).title.equals(title)) {
                list.add(new Section(title, i));
            }
            // Each row maps to the section open at it. For "Al, Amy, Bo" this gives 0, 0, 1.
            sectionOfRow[i] = list.size() - 1;
        }
        sections = list.toArray(new Section[0]);
    }

    public int getPositionForSection(int section) {
        return sections[section].position;
    }

    public int getSectionForPosition(int position) {
        return sectionOfRow[position];
    }
}
