/*
 * Carries one sheet item and turns it into a Parcel and back. writeToParcel writes the fields in a
 * fixed order, and the nested Creator reads them back in exactly that order, so the two must
 * always be changed together. Nested objects such as the image, language, size and template items
 * are written by their own writeToParcel and read back through their own CREATOR, so their formats
 * must line up as well.
 */
package com.ixnera.webservices.models.getsheetModels

import android.os.Parcel
import android.os.Parcelable
import com.ixnera.webservices.models.ProfilePic
import com.ixnera.webservices.models.TemplateItemModel
import com.ixnera.webservices.models.sheetData.LanguageID
import com.ixnera.webservices.models.sheetData.SizeID

data class SheetItemData(val _id:String, var itemName:String = "", var createdOn: String = "",
                         var previousItem: String? = null, val image: ProfilePic,
                         val language: LanguageID, val sizeId: SizeID, var data: List<TemplateItemModel>,
                         var tags: List<String>?, val desc: String, var playedCount: Int? = 0,
                         var playerPlayedCount : Int = 0, val purchaseType: Int, var lockStatus: Boolean = false,
                         var showLoadMoreData: Boolean = false) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        parcel.writeString(itemName)
        parcel.writeString(createdOn)
        parcel.writeString(previousItem)
        image.writeToParcel(parcel, 0)
        language.writeToParcel(parcel, 0)
        sizeId.writeToParcel(parcel, 0)
        // The item count goes first so the reader knows how many blocks follow. For three items
        // this writes 3 and then three item blocks.
        parcel.writeInt(data.size)
        data.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeStringList(tags)
        parcel.writeString(desc)
        // A nullable Int is stored as a flag and then the value. Here 5 becomes 1, 5 and null
        // becomes a single 0.
        playedCount?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeInt(playerPlayedCount)
        parcel.writeInt(purchaseType)
        // Booleans are stored as the ints 1 and 0.
        parcel.writeInt(if (lockStatus) 1 else 0)
        parcel.writeInt(if (showLoadMoreData) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SheetItemData> {
        override fun createFromParcel(parcel: Parcel): SheetItemData {
            return SheetItemData(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    ProfilePic.CREATOR.createFromParcel(parcel),
                    LanguageID.CREATOR.createFromParcel(parcel),
                    SizeID.CREATOR.createFromParcel(parcel),
                    mutableListOf<TemplateItemModel>().apply {
                        // A count of 0 gives an empty range and reads nothing. A count of 2 reads
                        // two items.
                        for (i in 1..parcel.readInt()){
                            this.add(TemplateItemModel.CREATOR.createFromParcel(parcel))
                        }
                    },
                    parcel.createStringArrayList(),
                    parcel.readString()!!,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SheetItemData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SheetItemData> = Creator()
    }
}
