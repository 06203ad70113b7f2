/*
 * Copies the hidden cancel text's width and height into ContactsView; both read 0 until that view
 * has been laid out.
 */
package app.dialer.ui2;

public class CancelSizeMeasurer implements Runnable {
    public final ContactsView screen;

    public CancelSizeMeasurer(ContactsView screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        screen.cancelWidth = screen.hiddenCancelText.getWidth();
        screen.cancelHeight = screen.hiddenCancelText.getHeight();
    }
}
