/*
 * Carries a record of an id and five text fields between Android components as a Parcelable.
 * CREATOR rebuilds it through the Parcel constructor, which must read the fields in the order
 * writeToParcel writes them, so adding a field means adding it at the same position in both.
 */
package net.cyvotor.app.model

import android.os.Parcel
import android.os.Parcelable

class Duas() : Parcelable {
    var id = 0
    var duaRoman = ""
    var duaArabic = ""
    var duaUrdu = ""
    var duaEnglishTranslation = ""
    var duaReference = ""

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        duaRoman = parcel.readString() ?: ""
        duaArabic = parcel.readString() ?: ""
        duaUrdu = parcel.readString() ?: ""
        duaEnglishTranslation = parcel.readString() ?: ""
        duaReference = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(duaRoman)
        parcel.writeString(duaArabic)
        parcel.writeString(duaUrdu)
        parcel.writeString(duaEnglishTranslation)
        parcel.writeString(duaReference)
    }

    /**
     * Zero declares that no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Duas> {
        override fun createFromParcel(parcel: Parcel): Duas {
            return Duas(parcel)
        }

        override fun newArray(size: Int): Array<Duas?> {
            return arrayOfNulls(size)
        }
    }
}
