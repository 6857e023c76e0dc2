/*
 * Passes a picture's two strings and an optional label between Android components as a Parcelable,
 * writing and reading them in one fixed order.
 */
package com.ixnera.webservices.models

import android.os.Parcel
import android.os.Parcelable

data class ProfilePic(
    var original: String, val thumbnail: String, var imageOf:String?=""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(original)
        parcel.writeString(thumbnail)
        parcel.writeString(imageOf)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<ProfilePic> {
        override fun createFromParcel(parcel: Parcel): ProfilePic {
            // Reads in write order (original, thumbnail, imageOf); the first two use !!, so a null
            // there throws.
            return ProfilePic(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ProfilePic?> {
            return arrayOfNulls(size)
        }
    }

}
