/*
 * Carries an id, a part number, two titles and a page number between Android components as a
 * Parcelable.
 */
package net.cyvotor.app.model

import android.os.Parcel
import android.os.Parcelable

class Parts() : Parcelable {
    var id = 0
    var part_no = 0
    var english_title = ""
    var arabic_title = ""
    var page_no = 0

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        // Ints and strings are interleaved, so reading must follow writeToParcel's order exactly
        // (int, int, string, string, int); swapping any two reads would misread every later field.
        part_no = parcel.readInt()
        english_title = parcel.readString()
        arabic_title = parcel.readString()
        page_no = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(part_no)
        parcel.writeString(english_title)
        parcel.writeString(arabic_title)
        parcel.writeInt(page_no)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Parts> {
        override fun createFromParcel(parcel: Parcel): Parts {
            return Parts(parcel)
        }

        override fun newArray(size: Int): Array<Parts?> {
            return arrayOfNulls(size)
        }
    }
}
