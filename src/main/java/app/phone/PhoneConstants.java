package app.phone;

/**
 * An int value of the phone helpers; nothing in the app reads it.
 */
public class PhoneConstants
{
    /**
     * Static and mutable, so any write is seen across the whole app.
     */
    public static int value;
}
