/*
 * Carries an id, a title and a body between Android components as a Parcelable; CREATOR builds
 * each copy through the Parcel constructor.
 */
package net.cyvotor.app.model

import android.os.Parcel
import android.os.Parcelable

class Roza() : Parcelable {
    var id = 0
    var rozaTitle = ""
    var rozaBody = ""

    constructor(parcel: Parcel) : this() {
        // Reads the int first, then the two strings, matching the write order below.
        id = parcel.readInt()
        rozaTitle = parcel.readString()
        rozaBody = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(rozaTitle)
        parcel.writeString(rozaBody)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Roza> {
        override fun createFromParcel(parcel: Parcel): Roza {
            return Roza(parcel)
        }

        override fun newArray(size: Int): Array<Roza?> {
            return arrayOfNulls(size)
        }
    }
}
