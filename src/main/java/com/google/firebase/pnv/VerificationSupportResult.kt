/*
 * Carries one verification-support result (status, carrierId, resultCode) across process
 * boundaries as a safe-parcelable. writeToParcel writes the three values as field ids 1, 2 and 3
 * inside an object header, and CREATOR rebuilds instances from parcels. Two results are equal only
 * when all three values match.
 */
package com.google.firebase.pnv

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.common.internal.safeparcel.SafeParcelable

import parcel.ParcelableCreator

@SafeParcelable.Class(
  creator = "VerificationSupportResultCreator",
)
internal class VerificationSupportResult(
  @JvmField
  val status: Int,
  @JvmField
  val carrierId: String,
  @JvmField
  val resultCode: Int,
) : AbstractSafeParcelable() {

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is VerificationSupportResult) {
      return false
    }
    if (status != other.status) {
      return false
    }
    if (carrierId != other.carrierId) {
      return false
    }
    return resultCode == other.resultCode
  }

  /**
   * Uses the same three fields as equals, combined with multiplier 31. For example, status 1, a
   * carrierId hash of 0 and resultCode 2 give (1*31+0)*31+2 = 963.
   */
  override fun hashCode(): Int = (status * 31 + carrierId.hashCode()) * 31 + resultCode

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The returned header position must go to finishObjectHeader, which goes back and records the
    // total length written.
    val beginObjectHeader = SafeParcelWriter.beginObjectHeader(dest)
    SafeParcelWriter.writeInt(dest, 1, status)
    SafeParcelWriter.writeString(dest, 2, carrierId, false)
    SafeParcelWriter.writeInt(dest, 3, resultCode)
    SafeParcelWriter.finishObjectHeader(dest, beginObjectHeader)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<VerificationSupportResult> =
      ParcelableCreator(13)
  }
}
