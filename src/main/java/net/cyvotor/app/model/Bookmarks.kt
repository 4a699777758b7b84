/*
 * Holds one bookmark record, with its ids, English and Arabic titles and page numbers, and lets it
 * pass between Android components as a Parcelable. The parcel constructor reads the fields in
 * exactly the order that writeToParcel writes them. If either order changes alone, values land in
 * the wrong fields.
 */
package net.cyvotor.app.model

import android.os.Parcel
import android.os.Parcelable

class Bookmarks() : Parcelable {
    var id = 0
    var chapter_part_no = 0
    var english_title = ""
    var arabic_title = ""
    var page_no = 0
    var startPage = 0
    var endPage = 0

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        chapter_part_no = parcel.readInt()
        // The assertion throws if this slot holds a null string. Parcels written by writeToParcel
        // carry the non-null field values.
        english_title = parcel.readString()!!
        arabic_title = parcel.readString()!!
        page_no = parcel.readInt()
        startPage = parcel.readInt()
        endPage = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(chapter_part_no)
        dest.writeString(english_title)
        dest.writeString(arabic_title)
        dest.writeInt(page_no)
        dest.writeInt(startPage)
        dest.writeInt(endPage)
    }
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks this companion up by the name CREATOR to rebuild instances, and newArray
     * returns an array of the requested size filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<Bookmarks> {
        override fun createFromParcel(parcel: Parcel): Bookmarks {
            return Bookmarks(parcel)
        }

        override fun newArray(size: Int): Array<Bookmarks?> {
            return arrayOfNulls(size)
        }
    }


}
