/*
 * Holds a phone credential as either a session plus SMS code or a temporary proof plus phone
 * number, with a verified flag. The constructor requires one of these pairs, and both clone and
 * PhoneAuthCredentialCreator go through it, so each construction checks the rule. writeToParcel
 * encodes the fields with SafeParcel ids 1, 2, 4, 5 and 6, the layout the creator reads.
 */
package app.auth;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * Represents the credentials required to verify ownership of a phone number.
 *
 * <p>The credentials include a phone number and an SMS verification code, or a temporary proof and
 * the phone number.
 */
@SafeParcelable.Class
public class PhoneAuthCredential extends Credential implements Cloneable {

  public static final Parcelable.Creator<PhoneAuthCredential> CREATOR = new PhoneAuthCredentialCreator();

  @SafeParcelable.Field
  public String sessionInfo;

  @SafeParcelable.Field
  public String smsCode;

  @SafeParcelable.Field
  public String temporaryProof;

  @SafeParcelable.Field
  public boolean verified;

  @SafeParcelable.Field
  public String phoneNumber;

  @Override
  public Object clone() {
    return new PhoneAuthCredential(
        this.sessionInfo, this.smsCode, this.temporaryProof, this.verified, this.phoneNumber);
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeString(parcel, 1, sessionInfo, false);
    SafeParcelWriter.writeString(parcel, 2, smsCode, false);
    SafeParcelWriter.writeString(parcel, 4, temporaryProof, false);
    int verifiedValue = verified ? 1 : 0;
    // 262149 is 4 << 16 | 5: a header for field 5 with a 4-byte payload, followed by 1 or 0, which
    // the creator reads back with readBoolean.
    parcel.writeInt(262149);
    parcel.writeInt(verifiedValue);
    SafeParcelWriter.writeString(parcel, 6, phoneNumber, false);
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }

  @SafeParcelable.Constructor
  public PhoneAuthCredential(
      @SafeParcelable.Param String sessionInfo,
      @SafeParcelable.Param String smsCode,
      @SafeParcelable.Param String temporaryProof,
      @SafeParcelable.Param boolean verified,
      @SafeParcelable.Param String phoneNumber) {

    boolean withVerifiedSession =
        !TextUtils.isEmpty(sessionInfo) && !TextUtils.isEmpty(smsCode);
    boolean withTemporaryProof =
        !TextUtils.isEmpty(temporaryProof) && !TextUtils.isEmpty(phoneNumber);

    // Throws IllegalArgumentException when neither pair is complete; for example an smsCode with
    // an empty sessionInfo and no temporary proof fails.
    Preconditions.checkArgument(
        withVerifiedSession || withTemporaryProof,
        "Cannot create PhoneAuthCredential without either sessionInfo + smsCode or "
            + "temporary proof + phoneNumber.");

    this.sessionInfo = sessionInfo;
    this.smsCode = smsCode;
    this.temporaryProof = temporaryProof;
    this.verified = verified;
    this.phoneNumber = phoneNumber;
  }

  @Override
  public String getProviderId() {
    return "phone";
  }
}
