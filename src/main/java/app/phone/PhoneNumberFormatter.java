package app.phone;

import android.content.Context;
import android.telephony.PhoneNumberUtils;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * Phone-number text for display and lookups, and a colour helper for the list rows.
 */
public class PhoneNumberFormatter
{
    /**
     * Formats the number for the default locale's country, e.g. "5551234567" in the US gives
     * "(555) 123-4567"; a number that cannot be formatted is returned as given.
     */
    public static String formatNumber(String number)
    {
        // The country comes from the default locale, so a device set to another region formats the
        // same digits differently.
        String formatted = PhoneNumberUtils.formatNumber(number, Locale.getDefault().getCountry());
        return formatted != null ? formatted : number;
    }

    /**
     * Same as formatNumber; used for the "phone" extra of a new contact.
     */
    public static String format(String number)
    {
        return formatNumber(number);
    }

    /**
     * Digits of the number in international form without the leading '+', e.g. "+91 55512 34567"
     * gives "915551234567"; a number that is not valid for the locale's country keeps its own
     * digits.
     */
    public static String normalizePhoneNumber(String number, Locale locale)
    {
        // Null when the number is not valid for the country; normalizeNumber then keeps only its
        // dial characters.
        String e164 = PhoneNumberUtils.formatNumberToE164(number, locale.getCountry());
        String normalized = e164 != null ? e164 : PhoneNumberUtils.normalizeNumber(number);
        // Removes only one leading '+', so both branches give the same digits-only form.
        return normalized.startsWith("+") ? normalized.substring(1) : normalized;
    }

    public static int getColor(Context context, int colorRes)
    {
        return ContextCompat.getColor(context, colorRes);
    }
}
