package com.ixnera.webservices.models.sheetData

import android.os.Parcel
import android.os.Parcelable

data class LanguageID(
    val _id: String = "",
    val codeAndroid: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        parcel.writeString(codeAndroid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LanguageID> {
        override fun createFromParcel(parcel: Parcel): LanguageID {
            return LanguageID(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LanguageID?> {
            return arrayOfNulls(size)
        }
    }
}
