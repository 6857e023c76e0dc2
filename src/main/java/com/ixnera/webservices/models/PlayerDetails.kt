/*
 * Carries one player's profile, contact fields and status flags between Android components as a
 * Parcelable. writeToParcel writes every field in a fixed order, and CREATOR.createFromParcel
 * reads them back in that same order. Nullable Booleans and nested objects each get an int
 * presence marker first. Any field added or reordered must change both methods identically.
 */
package com.ixnera.webservices.models

import android.os.Parcel
import android.os.Parcelable

data class PlayerDetails(
    var _id: String="",
    var relation: String="",
    val existingPlayer:Boolean? = null,
    var name: String="",
    var age: String="",
    var dob: String="",
    var countryCode1:String?= null,
    var countryCode2:String?= null,
    var phoneNo1:String?= null,
    var registrationDate:String?= null,
    var phoneNo2:String?= null,
    var userId:String?= null,
    var isSelected: Boolean = false,
    var isDeleted:Boolean?= null,
    var isBlocked: Boolean? = null,
    var isMe: Boolean? = null,
    var isDeleteForMyself: Boolean? = null,
    var profilePic: ProfilePic?= null,
    var ownerDetails: OwnerDetails?= null,
) : Parcelable {
    /**
     * Returns 0, meaning the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(_id)
        dest.writeString(relation)
        // A nullable Boolean is written as marker 1 followed by 1 or 0, or as a lone 0 when null.
        // For example, false writes 1,0 and null writes just 0. The reader checks the marker
        // before it reads a second int.
        existingPlayer?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) {1} else {0})
        } ?: run {
            dest.writeInt(0)
        }
        dest.writeString(name)
        dest.writeString(age)
        dest.writeString(dob)
        dest.writeString(countryCode1)
        dest.writeString(countryCode2)
        dest.writeString(phoneNo1)
        dest.writeString(registrationDate)
        dest.writeString(phoneNo2)
        dest.writeString(userId)
        // isSelected is non-null, so it is a single int with no presence marker.
        dest.writeInt(if (isSelected) {1} else {0})
        isDeleted?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) {1} else {0})
        } ?: run {
            dest.writeInt(0)
        }
        isBlocked?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) {1} else {0})
        } ?: run {
            dest.writeInt(0)
        }
        isMe?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) {1} else {0})
        } ?: run {
            dest.writeInt(0)
        }
        isDeleteForMyself?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) {1} else {0})
        } ?: run {
            dest.writeInt(0)
        }
        // The nested ProfilePic is written inline after marker 1, with flags passed as 0.
        // ProfilePic.CREATOR must read exactly what its writeToParcel writes, or every later field
        // shifts.
        profilePic?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: run {
            dest.writeInt(0)
        }
        ownerDetails?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: run {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<PlayerDetails> {
        override fun createFromParcel(parcel: Parcel): PlayerDetails {
            // Reads in the order writeToParcel wrote. The non-null String fields use !!, so a null
            // read there throws NullPointerException.
            return PlayerDetails(
                _id = parcel.readString()!!,
                relation = parcel.readString()!!,
                existingPlayer = if (parcel.readInt()!=0) parcel.readInt() != 0 else null,
                name = parcel.readString()!!,
                age = parcel.readString()!!,
                dob = parcel.readString()!!,
                countryCode1 = parcel.readString(),
                countryCode2 = parcel.readString(),
                phoneNo1 = parcel.readString(),
                registrationDate = parcel.readString(),
                phoneNo2 = parcel.readString(),
                userId = parcel.readString(),
                isSelected = parcel.readInt() != 0,
                isDeleted = if (parcel.readInt()!=0) parcel.readInt() != 0 else null,
                isBlocked = if (parcel.readInt()!=0) parcel.readInt() != 0 else null,
                isMe = if (parcel.readInt()!=0) parcel.readInt() != 0 else null,
                isDeleteForMyself = if (parcel.readInt()!=0) parcel.readInt() != 0 else null,
                profilePic = if (parcel.readInt()!=0) ProfilePic.CREATOR.createFromParcel(parcel) else null,
                ownerDetails = if (parcel.readInt()!=0) OwnerDetails.CREATOR.createFromParcel(parcel) else null,
            )
        }
        /**
         * Returns an all-null array of the requested size.
         */
        override fun newArray(size: Int): Array<PlayerDetails?> {
            return arrayOfNulls(size)
        }
    }
}
