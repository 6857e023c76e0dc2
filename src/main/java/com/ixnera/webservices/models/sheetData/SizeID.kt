package com.ixnera.webservices.models.sheetData

import android.os.Parcel
import android.os.Parcelable

data class SizeID(
    val _id: String = "",
    val length: String = "",
    val breadth: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        parcel.writeString(length)
        parcel.writeString(breadth)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SizeID> {
        override fun createFromParcel(parcel: Parcel): SizeID {
            return SizeID(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SizeID?> {
            return arrayOfNulls(size)
        }
    }
}
