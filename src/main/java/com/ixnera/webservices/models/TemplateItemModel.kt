/*
 * Holds one template item's position, size, stencil and alphabet image references and selection
 * state, and flattens it to and from an Android Parcel. A Parcel carries no field names, so
 * writeToParcel and createFromParcel must handle all fifteen properties in the same order and with
 * the same types.
 */
package com.ixnera.webservices.models

import android.os.Parcel
import android.os.Parcelable

data class TemplateItemModel(
    val _id: String?,
    var alphabetName: String,
    var xCoordinate: Double,
    var yCoordinate: Double,
    var width: Double,
    var height: Double,
    var stencilImage: String,
    var defaultImage: String? = "",
    var stencilImageOrignal: String? = "",
    val alphabetWord: String,
    var alphabetImage: String,
    var originalImageId: String? = "",
    var isAlphabetImageAdded: Boolean = false,
    var selectedImageUri: String? = "",
    var title: String? = ""
) : Parcelable {

    /**
     * Writes in constructor order. Adding or reordering a property needs the same change in
     * createFromParcel, or later values land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        parcel.writeString(alphabetName)
        parcel.writeDouble(xCoordinate)
        parcel.writeDouble(yCoordinate)
        parcel.writeDouble(width)
        parcel.writeDouble(height)
        parcel.writeString(stencilImage)
        parcel.writeString(defaultImage)
        parcel.writeString(stencilImageOrignal)
        parcel.writeString(alphabetWord)
        parcel.writeString(alphabetImage)
        parcel.writeString(originalImageId)
        // The boolean is sent as an int: 1 for true, 0 for false. On reading, any non-zero value
        // maps back to true.
        parcel.writeInt(if (isAlphabetImageAdded) 1 else 0)
        parcel.writeString(selectedImageUri)
        parcel.writeString(title)
    }

    /**
     * Returns 0 because no property is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TemplateItemModel> {
        /**
         * The `!!` reads match the four non-null String properties and throw if null was stored
         * there. The other string reads accept null.
         */
        override fun createFromParcel(parcel: Parcel): TemplateItemModel {
            return TemplateItemModel(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TemplateItemModel?> {
            return arrayOfNulls(size)
        }
    }
}
