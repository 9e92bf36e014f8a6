/*
 * A tree node with an id, a title, a parent title, optional children and expanded and selected
 * flags, which can be written to and read from a Parcel. writeToParcel and the Parcel constructor
 * use the same field order, and children go through CREATOR recursively.
 */
package com.hihonor.android.support.bean

import android.os.Parcel
import android.os.Parcelable

data class GroupItem(
        var id: String?,
        var title: String?,
        var parentTitle: String? = "",
        var childItems: List<GroupItem>? = null,
        var isExpanded: Boolean = false,
        var isSelect: Boolean = false
) : Parcelable {
    /**
     * A null child list reads back as null, and each flag is true for any nonzero byte.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createTypedArrayList(CREATOR),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(parentTitle)
        parcel.writeTypedList(childItems)
        parcel.writeByte(if (isExpanded) 1 else 0)
        parcel.writeByte(if (isSelect) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcel looks up
     * when it rebuilds a GroupItem.
     */
    companion object CREATOR : Parcelable.Creator<GroupItem> {
        override fun createFromParcel(parcel: Parcel): GroupItem {
            return GroupItem(parcel)
        }

        override fun newArray(size: Int): Array<GroupItem?> {
            return arrayOfNulls(size)
        }
    }
}
