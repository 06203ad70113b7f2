package app.phone;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberFormatterTest {

    @Test
    public void formatsForTheDefaultCountry() {
        // Formatting follows the default locale, so the test fixes it to US.
        Locale.setDefault(Locale.US);
        assertEquals("(555) 123-4567", PhoneNumberFormatter.format("5551234567"));
        // A number with its own country code keeps that country's grouping.
        assertEquals("+44 20 7946 0958", PhoneNumberFormatter.formatNumber("+442079460958"));
        // Text that is no phone number is shown as it is.
        assertEquals("Unknown", PhoneNumberFormatter.formatNumber("Unknown"));
    }

    @Test
    public void normalizesToInternationalDigits() {
        // The result has no plus sign: the country code, then the national digits.
        assertEquals("915551234567", PhoneNumberFormatter.normalizePhoneNumber("+91 55512 34567", Locale.US));
        // A national US number gains country code 1.
        assertEquals("16502530000", PhoneNumberFormatter.normalizePhoneNumber("(650) 253-0000", Locale.US));
        // A number not valid for the country keeps its own digits.
        assertEquals("911", PhoneNumberFormatter.normalizePhoneNumber("9-1-1", Locale.US));
    }
}
