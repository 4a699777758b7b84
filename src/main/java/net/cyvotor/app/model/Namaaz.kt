/*
 * Carries an id and three text fields between Android components as a Parcelable; the Parcel
 * constructor reads back the int first and then the strings, following writeToParcel's order.
 */
package net.cyvotor.app.model

import android.os.Parcel
import android.os.Parcelable

class Namaaz() : Parcelable {
    var id = 0
    var namaazTitle = ""
    var namaazBody = ""
    var namaazList = ""

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        namaazTitle = parcel.readString()
        namaazBody = parcel.readString()
        namaazList = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(namaazTitle)
        parcel.writeString(namaazBody)
        parcel.writeString(namaazList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Namaaz> {
        override fun createFromParcel(parcel: Parcel): Namaaz {
            return Namaaz(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, for the framework to fill with
         * unparcelled items.
         */
        override fun newArray(size: Int): Array<Namaaz?> {
            return arrayOfNulls(size)
        }
    }
}
