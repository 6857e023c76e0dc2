package com.ixnera.webservices.models.assignmentModel

import android.os.Parcel
import android.os.Parcelable

data class AssignmentId(
	val sizeId: SizeId? = null,
	val image: Image? = null,
	val startDateTime: String? = null,
	val languageId: LanguageId? = null,
	val description: String? = null,
	val _id: String? = null,
	val endDateTime: String? = null,
	val title: String? = null,
	val createdOn: String? = null
) : Parcelable {
	/**
	 * Reads must mirror writeToParcel's order: sizeId, image, startDateTime, languageId, then five
	 * strings.
	 */
	constructor(source: Parcel) : this(
		source.readParcelable<SizeId>(SizeId::class.java.classLoader),
		source.readParcelable<Image>(Image::class.java.classLoader),
		source.readString(),
		source.readParcelable<LanguageId>(LanguageId::class.java.classLoader),
		source.readString(),
		source.readString(),
		source.readString(),
		source.readString(),
		source.readString()
	)

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		// Order here defines the wire layout; writeParcelable records the class name, so nulls
		// round-trip without a separate flag.
		writeParcelable(sizeId, 0)
		writeParcelable(image, 0)
		writeString(startDateTime)
		writeParcelable(languageId, 0)
		writeString(description)
		writeString(_id)
		writeString(endDateTime)
		writeString(title)
		writeString(createdOn)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<AssignmentId> = object : Parcelable.Creator<AssignmentId> {
			override fun createFromParcel(source: Parcel): AssignmentId = AssignmentId(source)
			override fun newArray(size: Int): Array<AssignmentId?> = arrayOfNulls(size)
		}
	}
}
