/*
 * Carries an assignment's details through an Android Parcel. The secondary constructor reads the
 * fields in exactly the order writeToParcel writes them, and CREATOR hands that constructor to the
 * framework.
 */
package com.ixnera.webservices.models.assignmentModel

import android.os.Parcel
import android.os.Parcelable
import com.ixnera.webservices.models.ProfilePic
import com.ixnera.webservices.models.sheetData.LanguageID
import com.ixnera.webservices.models.sheetData.SizeID

data class AssignmentId(
	val sizeId: SizeID? = null,
	val image: ProfilePic? = null,
	val startDateTime: String? = null,
	val languageId: LanguageID? = null,
	val description: String? = null,
	val _id: String? = null,
	val endDateTime: String? = null,
	val title: String? = null,
	val createdOn: String? = null
) : Parcelable {
	/**
	 * Nested values go through readParcelable, which uses the given class loader to find each
	 * type's creator from the class name written alongside it. A null written by writeParcelable
	 * reads back as null.
	 */
	constructor(source: Parcel) : this(
		source.readParcelable<SizeID>(SizeID::class.java.classLoader),
		source.readParcelable<ProfilePic>(ProfilePic::class.java.classLoader),
		source.readString(),
		source.readParcelable<LanguageID>(LanguageID::class.java.classLoader),
		source.readString(),
		source.readString(),
		source.readString(),
		source.readString(),
		source.readString()
	)

	override fun describeContents() = 0

	/**
	 * Swapping any two lines here without making the same swap in the constructor would shift
	 * every later field.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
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
