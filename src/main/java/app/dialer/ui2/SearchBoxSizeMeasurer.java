/*
 * Stores the search field's width and height in ContactsView; both read 0 before layout, which
 * blocks the focus animation.
 */
package app.dialer.ui2;

public class SearchBoxSizeMeasurer implements Runnable {
    public final ContactsView screen;

    public SearchBoxSizeMeasurer(ContactsView screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.searchWidth = screen.searchField.getWidth();
        screen.searchHeight = screen.searchField.getHeight();
    }
}
