/*
 * Holds one chapter record, with its number, English and Arabic titles and start and end pages, in
 * a form that can be sent as a Parcelable. The parcel constructor mirrors writeToParcel field for
 * field, so the two must change together.
 */
package net.cyvotor.app.model

import android.os.Parcel
import android.os.Parcelable

class Chapters() : Parcelable {
    var id = 0
    var chapter_no = 0
    var english_title = ""
    var arabic_title = ""
    var page_no = 0
    var end_page = 0

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        chapter_no = parcel.readInt()
        // This throws if the slot holds a null string. writeToParcel writes the non-null field
        // here.
        english_title = parcel.readString()!!
        arabic_title = parcel.readString()!!
        page_no = parcel.readInt()
        end_page = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(chapter_no)
        dest.writeString(english_title)
        dest.writeString(arabic_title)
        dest.writeInt(page_no)
        dest.writeInt(end_page)
    }
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The framework finds this companion by the name CREATOR. newArray returns null-filled slots.
     */
    companion object CREATOR : Parcelable.Creator<Chapters> {
        override fun createFromParcel(parcel: Parcel): Chapters {
            return Chapters(parcel)
        }

        override fun newArray(size: Int): Array<Chapters?> {
            return arrayOfNulls(size)
        }
    }

}
