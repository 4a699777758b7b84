/*
 * Carries a record of an id and five text fields between Android components as a Parcelable.
 * writeToParcel writes the int followed by the strings in declaration order. The Parcel
 * constructor, called by CREATOR.createFromParcel, reads them back in that same sequence.
 */
package net.cyvotor.app.model

import android.os.Parcel
import android.os.Parcelable

class Shahadah() : Parcelable {
    var id = 0
    var shahadahTitle = ""
    var shahadahRoman = ""
    var shahadahArabic = ""
    var shahadahUrdu = ""
    var shahadahEnglishTranslation = ""

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        // The five string reads must stay in the order of the writes in writeToParcel, since a
        // parcel holds no field names.
        shahadahTitle = parcel.readString()
        shahadahRoman = parcel.readString()
        shahadahArabic = parcel.readString()
        shahadahUrdu = parcel.readString()
        shahadahEnglishTranslation = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(shahadahTitle)
        parcel.writeString(shahadahRoman)
        parcel.writeString(shahadahArabic)
        parcel.writeString(shahadahUrdu)
        parcel.writeString(shahadahEnglishTranslation)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Shahadah> {
        override fun createFromParcel(parcel: Parcel): Shahadah {
            return Shahadah(parcel)
        }

        override fun newArray(size: Int): Array<Shahadah?> {
            return arrayOfNulls(size)
        }
    }
}
