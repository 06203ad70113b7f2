package app.callnotification;

import call.CallWrapper;

/**
 * Caller details for a phone call, used when building call notifications.
 */
public class CallData {

  /**
   * The contact of the caller.
   */
  public CallWrapper contact;

  /**
   * The name of the caller.
   */
  public String name;

  /**
   * The phone number of the caller.
   */
  public String phoneNumber;

  /**
   * Constructs a new {@link CallData}.
   */
  public CallData() {
  }

  /**
   * Constructs a new {@link CallData} with a {@code name} and a {@code phoneNumber}.
   *
   * @param name the name of the caller.
   * @param phoneNumber the phone number of the caller.
   */

  public CallData(String name, String phoneNumber) {
    // This constructor leaves contact null.
    this.name = name;
    this.phoneNumber = phoneNumber;
  }
}
