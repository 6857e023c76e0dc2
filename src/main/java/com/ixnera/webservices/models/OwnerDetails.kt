/*
 * Carries an owner's id, email and optional pin across Android components. The Parcel constructor
 * reads the fields in the exact order writeToParcel writes them, and CREATOR rebuilds instances.
 */
package com.ixnera.webservices.models

import android.os.Parcel
import android.os.Parcelable

data class OwnerDetails(var id: String? = null, var email: String? = null, var pin: Int? = null) : Parcelable {
    // The pin is preceded by a presence flag (1 = present, 0 = null)
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        if (source.readInt() != 0) source.readInt() else null
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(email)
        // Copying the mutable property into a local lets Kotlin smart-cast it to a non-null Int
        // for writeInt.
        val pin = pin
        if (pin != null) {
            writeInt(1)
            writeInt(pin)
        } else {
            writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OwnerDetails> = object : Parcelable.Creator<OwnerDetails> {
            override fun createFromParcel(source: Parcel): OwnerDetails = OwnerDetails(source)
            override fun newArray(size: Int): Array<OwnerDetails?> = arrayOfNulls(size)
        }
    }
}
