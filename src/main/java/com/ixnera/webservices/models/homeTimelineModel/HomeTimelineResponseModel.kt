/*
 * Holds one page of timeline results and parcels it by nesting each HomeTimelineDataModel's own
 * layout after the three page counters. Reading uses HomeTimelineDataModel.CREATOR for every item,
 * so the item layout must stay in step with this class too.
 */
package com.ixnera.webservices.models.homeTimelineModel

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class HomeTimelineResponseModel(
    val count: Int,
    val dataPerPage: Int,
    val currentPage: Int,
    val data: List<HomeTimelineDataModel>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() != 0) ArrayList<HomeTimelineDataModel>().also { list ->
            val size = parcel.readInt()
            repeat(size) { list.add(HomeTimelineDataModel.CREATOR.createFromParcel(parcel)) }
        } else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
        parcel.writeInt(dataPerPage)
        parcel.writeInt(currentPage)
        parcel.writeInt(if (data != null) 1 else 0)
        data?.let {
            parcel.writeInt(it.size)
            // No size is stored per item, so each item's read must consume exactly what its write
            // produced, or every later item is misread.
            it.forEach { item -> item.writeToParcel(parcel, 0) }
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HomeTimelineResponseModel> {
            override fun createFromParcel(parcel: Parcel): HomeTimelineResponseModel {
                return HomeTimelineResponseModel(parcel)
            }

            override fun newArray(size: Int): Array<HomeTimelineResponseModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
