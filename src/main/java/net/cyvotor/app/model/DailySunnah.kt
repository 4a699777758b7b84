/*
 * Carries an id, a title and a body between Android components as a Parcelable; the Parcel
 * constructor reads the int and then the two strings in exactly the order writeToParcel writes
 * them.
 */
package net.cyvotor.app.model

import android.os.Parcel
import android.os.Parcelable

class DailySunnah() : Parcelable {
    var id = 0
    var sunnahTitle = ""
    var sunnahBody = ""

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        // A missing string falls back to an empty one.
        sunnahTitle = parcel.readString() ?: ""
        sunnahBody = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(sunnahTitle)
        parcel.writeString(sunnahBody)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DailySunnah> {
        override fun createFromParcel(parcel: Parcel): DailySunnah {
            return DailySunnah(parcel)
        }

        override fun newArray(size: Int): Array<DailySunnah?> {
            return arrayOfNulls(size)
        }
    }
}
