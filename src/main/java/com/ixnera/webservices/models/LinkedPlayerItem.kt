/*
 * Holds one linked player's record, filled by Gson from the JSON keys named in the SerializedName
 * annotations, and lets Android pass it between components through a Parcel. writeToParcel writes
 * the fields in declaration order and the Parcel constructor reads them back in that same order,
 * so any added, removed or reordered field must change both together. CREATOR is what the
 * framework calls to rebuild instances.
 */
package com.ixnera.webservices.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LinkedPlayerItem(
        @field:SerializedName("playedCount") val playedCount: Int? = null,
        @field:SerializedName("recentPlayed") val recentPlayed: String? = null,
        @field:SerializedName("userName") val userName: String? = null,
        @field:SerializedName("userId") val userId: String? = null,
        @field:SerializedName("email") val email: String? = null,
        @field:SerializedName("relation") val relation: String? = null,
        @field:SerializedName("isMe") val isMe: Boolean? = null,
        @field:SerializedName("isAdmin") val isAdmin: Boolean? = null,
) : Parcelable {
        // Nullable values are preceded by a presence flag (1 = present, 0 = null)
        constructor(source: Parcel) : this(
                if (source.readInt() != 0) source.readInt() else null,
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() != 0) source.readInt() != 0 else null,
                if (source.readInt() != 0) source.readInt() != 0 else null
        )

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                // For example, a playedCount of 5 writes 1 then 5, while null writes only 0, so
                // the reader reads one int and skips the second read.
                if (playedCount != null) {
                        writeInt(1)
                        writeInt(playedCount)
                } else {
                        writeInt(0)
                }
                // Parcel.writeString accepts null and readString returns it, so the strings need
                // no presence flag.
                writeString(recentPlayed)
                writeString(userName)
                writeString(userId)
                writeString(email)
                writeString(relation)
                if (isMe != null) {
                        writeInt(1)
                        // Booleans are stored as ints after their flag; isMe false writes 1 then
                        // 0, which reads back as false.
                        writeInt((if (isMe) 1 else 0))
                } else {
                        writeInt(0)
                }
                if (isAdmin != null) {
                        writeInt(1)
                        writeInt((if (isAdmin) 1 else 0))
                } else {
                        writeInt(0)
                }
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<LinkedPlayerItem> = object : Parcelable.Creator<LinkedPlayerItem> {
                        override fun createFromParcel(source: Parcel): LinkedPlayerItem = LinkedPlayerItem(source)
                        // Supplies an empty array for the framework to fill when unparcelling
                        // lists.
                        override fun newArray(size: Int): Array<LinkedPlayerItem?> = arrayOfNulls(size)
                }
        }
}
