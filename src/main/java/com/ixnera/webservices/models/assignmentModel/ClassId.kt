/*
 * Moves a class's name and id through an Android Parcel as two strings. The parcel constructor
 * must read them in the order writeToParcel writes them, name first.
 */
package com.ixnera.webservices.models.assignmentModel

import android.os.Parcel
import android.os.Parcelable

data class ClassId(val name: String? = null,
				   val id: String? = null) : Parcelable {
	constructor(source: Parcel) : this(
			source.readString(),
			source.readString()
	)

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeString(name)
		writeString(id)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ClassId> = object : Parcelable.Creator<ClassId> {
			override fun createFromParcel(source: Parcel): ClassId = ClassId(source)
			override fun newArray(size: Int): Array<ClassId?> = arrayOfNulls(size)
		}
	}
}
