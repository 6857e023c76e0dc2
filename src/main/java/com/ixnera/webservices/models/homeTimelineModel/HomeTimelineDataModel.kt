/*
 * Holds one home-timeline item and converts it to and from an Android Parcel. writeToParcel writes
 * every field in a fixed order, the Parcel constructor reads them back in that same order, and
 * CREATOR is the entry point Android calls to rebuild an instance. Nullable non-string values are
 * preceded by an int flag, 1 when a value follows and 0 when it is null, so the reader knows
 * whether to read a value at all.
 */
package com.ixnera.webservices.models.homeTimelineModel

import android.os.Parcel
import android.os.Parcelable

import com.ixnera.webservices.models.ProfilePic

data class HomeTimelineDataModel(
    val _id: String,
    val itemType: String? = "",
    val itemName: String? = "",
    val isActive: Boolean? = false,
    val image: ProfilePic? = null,
    val tags: ArrayList<String>? = null,
    var loadingSheetData: Boolean = false,
    var showLoadMoreData: Boolean = false,
    val createdOn: String = "",
    val imageName: String = "",
    val previousItem: String? = null,
    val stencilImage: ProfilePic? = null,
    val originalImage: ProfilePic? = null,
    val title: String? = "",
    var lockStatus: Boolean = false,
    val imageOf: String? = "",
    var isStencilImageShown: Boolean = false,

    val playedCount : Int? = 0,
    val purchaseType : Int? = null,
    var isSheetType : Boolean? = null
) : Parcelable {
    /**
     * Reads must mirror writeToParcel exactly, since adding, removing or reordering a field on one
     * side shifts every later read. Example: isActive = true was written as 1 then 1, so the flag
     * is nonzero and the next int gives true; for null only a 0 was written and no second int is
     * consumed.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) ProfilePic.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) ArrayList<String>().also { list ->
            val size = parcel.readInt()
            repeat(size) { list.add(parcel.readString()!!) }
        } else null,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() != 0) ProfilePic.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) ProfilePic.CREATOR.createFromParcel(parcel) else null,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt() != 0,

        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) (parcel.readInt() != 0) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        parcel.writeString(itemType)
        parcel.writeString(itemName)
        // The flag keeps null distinct from false, which a single int could not encode.
        parcel.writeInt(if (isActive != null) 1 else 0)
        isActive?.let { parcel.writeInt(if (it) 1 else 0) }
        parcel.writeInt(if (image != null) 1 else 0)
        // ProfilePic writes its own data inline right after the flag, so the constructor reads it
        // back with ProfilePic.CREATOR at this same position.
        image?.writeToParcel(parcel, 0)
        parcel.writeInt(if (tags != null) 1 else 0)
        tags?.let {
            parcel.writeInt(it.size)
            it.forEach { tag -> parcel.writeString(tag) }
        }
        parcel.writeInt(if (loadingSheetData) 1 else 0)
        parcel.writeInt(if (showLoadMoreData) 1 else 0)
        parcel.writeString(createdOn)
        parcel.writeString(imageName)
        parcel.writeString(previousItem)
        parcel.writeInt(if (stencilImage != null) 1 else 0)
        stencilImage?.writeToParcel(parcel, 0)
        parcel.writeInt(if (originalImage != null) 1 else 0)
        originalImage?.writeToParcel(parcel, 0)
        parcel.writeString(title)
        parcel.writeInt(if (lockStatus) 1 else 0)
        parcel.writeString(imageOf)
        parcel.writeInt(if (isStencilImageShown) 1 else 0)

        // playedCount defaults to 0 but may be null, and the flag keeps those two cases apart.
        parcel.writeInt(if (playedCount != null) 1 else 0)
        playedCount?.let { parcel.writeInt(it) }
        parcel.writeInt(if (purchaseType != null) 1 else 0)
        purchaseType?.let { parcel.writeInt(it) }

        parcel.writeInt(if (isSheetType != null) 1 else 0)
        isSheetType?.let { parcel.writeInt(if (it) 1 else 0) }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HomeTimelineDataModel> {
            override fun createFromParcel(parcel: Parcel): HomeTimelineDataModel {
                return HomeTimelineDataModel(parcel)
            }

            override fun newArray(size: Int): Array<HomeTimelineDataModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
