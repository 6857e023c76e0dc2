/*
 * Carries a count and an item list through an Android Parcel, pairing writeValue with readValue
 * and writeTypedList with createTypedArrayList.
 */
package com.ixnera.webservices.models.assignmentModel

import android.os.Parcel
import android.os.Parcelable

data class Data(val count: Int? = null,val list: List<ListItem?>? = null) : Parcelable {
    constructor(source: Parcel) : this(
            source.readValue(Int::class.java.classLoader) as Int?,
            source.createTypedArrayList(ListItem.CREATOR)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeValue(count)
        // A null list reads back as null, and each null entry is marked so it reads back as null
        // in the same position.
        writeTypedList(list)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Data> = object : Parcelable.Creator<Data> {
            override fun createFromParcel(source: Parcel): Data = Data(source)
            override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
        }
    }
}
