package app.phone;

/**
 * Constant read by the gallery's image click handler.
 */
public class PhoneConstants
{
    public static int value;
}
