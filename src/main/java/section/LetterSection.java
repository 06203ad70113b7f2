package section;

/**
 * A letter of the contact list's side bar, as EasyRecyclerViewSidebar reports it when touched:
 * position is the index of its section in the list's adapter.
 */
public class LetterSection {

    public final int position;

    /**
     * An adapter index, valid only until the list changes.
     */
    public LetterSection(int position) {
        this.position = position;
    }
}
