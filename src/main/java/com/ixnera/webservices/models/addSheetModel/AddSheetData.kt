/*
 * Converts a sheet item, made of four text fields, an optional image and an optional list of
 * template items, to and from an Android Parcel. writeToParcel and createFromParcel must walk the
 * fields in the same order. Each nullable nested value is preceded by a 1/0 presence flag, so the
 * reader knows whether to consume it.
 */
package com.ixnera.webservices.models.addSheetModel

import android.os.Parcel
import android.os.Parcelable
import com.ixnera.webservices.models.ProfilePic
import com.ixnera.webservices.models.TemplateItemModel
import java.util.ArrayList

data class AddSheetData(
    var _id: String?="",
    var itemName: String?="",
    var language: String?="",
    var size: String?="",
    var image: ProfilePic? = null, // Null by default
    var data: List<TemplateItemModel>? = null // Null by default
) : Parcelable {

    // Write the object data to Parcel
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        parcel.writeString(itemName)
        parcel.writeString(language)
        parcel.writeString(size)
        // The image is written inline without a class name, so after seeing this flag the reader
        // must call ProfilePic.CREATOR directly.
        parcel.writeInt(if (image != null) 1 else 0)
        image?.writeToParcel(parcel, 0)

        // This flag keeps null apart from an empty list: null writes just 0, while an empty list
        // writes 1 then a count of 0 and reads back as an empty list.
        parcel.writeInt(if (data != null) 1 else 0)
        if (data != null) {
            parcel.writeInt(data!!.size) // Write the size of the list
            data!!.forEach { it.writeToParcel(parcel, 0) }
        }
    }

    override fun describeContents(): Int = 0

    // Creator that rebuilds instances from a Parcel
    companion object CREATOR : Parcelable.Creator<AddSheetData> {
        override fun createFromParcel(parcel: Parcel): AddSheetData {
            val _id = parcel.readString()
            val itemName = parcel.readString()
            val language = parcel.readString()
            val size = parcel.readString()
            val image = if (parcel.readInt() != 0) ProfilePic.CREATOR.createFromParcel(parcel) else null // Check if image is present
            val data = if (parcel.readInt() != 0) {
                val count = parcel.readInt() // Read the size of the list
                val dataList = ArrayList<TemplateItemModel>(count)
                repeat(count) {
                    dataList.add(TemplateItemModel.CREATOR.createFromParcel(parcel))
                }
                dataList
            } else {
                null
            }
            return AddSheetData(_id, itemName, language, size, image, data)
        }

        override fun newArray(size: Int): Array<AddSheetData?> {
            return arrayOfNulls(size)
        }
    }
}
