package com.ixnera.webservices.models.assignmentModel

import android.os.Parcel
import android.os.Parcelable

class ListItem() : Parcelable {
	constructor(source: Parcel) : this()

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ListItem> = object : Parcelable.Creator<ListItem> {
			override fun createFromParcel(source: Parcel): ListItem = ListItem(source)
			override fun newArray(size: Int): Array<ListItem?> = arrayOfNulls(size)
		}
	}
}
