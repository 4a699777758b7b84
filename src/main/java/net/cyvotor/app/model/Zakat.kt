/*
 * Holds an id, a title and a body, and lets Android pass them between components inside a Parcel.
 * writeToParcel writes the three fields, and CREATOR rebuilds an object from them through the
 * Parcel constructor.
 */
package net.cyvotor.app.model

import android.os.Parcel
import android.os.Parcelable

class Zakat() : Parcelable {

    var id: Int = 0
    var zakatTitle: String = ""
    var zakatBody: String = ""

    /**
     * Reads the fields in the order writeToParcel writes them (int, title, body); changing the
     * order on only one side would swap the title and the body.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        zakatTitle = parcel.readString()
        zakatBody = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(zakatTitle)
        parcel.writeString(zakatBody)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Zakat> {
        override fun createFromParcel(parcel: Parcel): Zakat {
            return Zakat(parcel)
        }

        override fun newArray(size: Int): Array<Zakat?> {
            return arrayOfNulls(size)
        }
    }

}
