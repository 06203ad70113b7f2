/*
 * Tests the feedback form, which checks the name, email and message fields and, when all pass,
 * starts an ACTION_SEND intent addressed to the app's feedback email. The fileName extra given at
 * launch becomes the first line of the mail body, ahead of the three fields.
 */
package lists;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.contacts.dialpad.callerid.phonebook.R;
import com.mivevo.iosdialpad.activites.ss_ContactUsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {
    private ss_ContactUsActivity form;

    @Before
    public void open() {
        // The fileName extra shows up in the body as "fileName : video7.mp4".
        form = Robolectric.buildActivity(ss_ContactUsActivity.class,
                new Intent().putExtra("fileName", "video7.mp4")).setup().get();
    }

    /**
     * Sets a field's text and returns the field so its error can be checked later.
     */
    private EditText field(int id, String text) {
        EditText field = form.findViewById(id);
        field.setText(text);
        return field;
    }

    @Test
    public void validFormSendsTheFeedbackMail() {
        field(R.id.nameTxt, "Ann");
        field(R.id.emailTxt, "ann@example.org");
        field(R.id.msgTxt, "The video stutters");
        form.findViewById(R.id.btnSend).performClick();

        Intent mail = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{form.getString(R.string.sendToEmail)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(form.getString(R.string.app_name) + " - Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // Only the start of the body is fixed; any text after the message line is not checked.
        assertTrue(body, body.startsWith("fileName : video7.mp4\nname : Ann\nemail : ann@example.org\nmessage : The video stutters\n"));
    }

    @Test
    public void emptyFieldsAndABadEmailShowErrorsAndSendNothing() {
        EditText name = field(R.id.nameTxt, "");
        // "ann@" has no domain, so it must be flagged along with the two empty fields.
        EditText email = field(R.id.emailTxt, "ann@");
        EditText message = field(R.id.msgTxt, "");
        form.findViewById(R.id.btnSend).performClick();

        assertNotNull(name.getError());
        assertNotNull(email.getError());
        assertNotNull(message.getError());
        assertNull(shadowOf(form).getNextStartedActivity());

        field(R.id.nameTxt, "Ann");
        field(R.id.msgTxt, "Hi");
        // Errors are cleared by hand so the next send shows which ones it sets again. Name is now
        // filled and stays clear, the still-bad email is flagged again, and nothing is sent.
        email.setError(null);
        name.setError(null);
        form.findViewById(R.id.btnSend).performClick();
        assertNull(name.getError());
        assertNotNull(email.getError());
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
