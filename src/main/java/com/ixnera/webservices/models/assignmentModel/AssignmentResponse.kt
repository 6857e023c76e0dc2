/*
 * Wraps a response's data, message and status code for passing through an Android Parcel, reading
 * them back in the order they were written.
 */
package com.ixnera.webservices.models.assignmentModel

import android.os.Parcel
import android.os.Parcelable

data class AssignmentResponse(val data: Data? = null, val message: String? = null, val statusCode: Int? = null) : Parcelable {
	constructor(source: Parcel) : this(
			source.readParcelable<Data>(Data::class.java.classLoader),
			source.readString(),
			source.readValue(Int::class.java.classLoader) as Int?
	)

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeParcelable(data, 0)
		writeString(message)
		// writeValue tags the value's type, so a null status code survives the round trip instead
		// of turning into 0.
		writeValue(statusCode)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<AssignmentResponse> = object : Parcelable.Creator<AssignmentResponse> {
			override fun createFromParcel(source: Parcel): AssignmentResponse = AssignmentResponse(source)
			override fun newArray(size: Int): Array<AssignmentResponse?> = arrayOfNulls(size)
		}
	}
}
