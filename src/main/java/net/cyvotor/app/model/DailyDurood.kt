/*
 * Carries a record of an id and four text fields between Android components as a Parcelable.
 * writeToParcel flattens the fields in a fixed order. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so the two lists must change together.
 */
package net.cyvotor.app.model

import android.os.Parcel
import android.os.Parcelable

class DailyDurood() : Parcelable {
    var id = 0
    var duroodTitle = ""
    var duroodHeader = ""
    var duroodBody = ""
    var duroodTarjuma = ""

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        // A null read from the parcel becomes an empty string, so the field stays non-null.
        duroodTitle = parcel.readString() ?: ""
        duroodHeader = parcel.readString() ?: ""
        duroodBody = parcel.readString() ?: ""
        duroodTarjuma = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(duroodTitle)
        parcel.writeString(duroodHeader)
        parcel.writeString(duroodBody)
        parcel.writeString(duroodTarjuma)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DailyDurood> {
        override fun createFromParcel(parcel: Parcel): DailyDurood {
            return DailyDurood(parcel)
        }

        override fun newArray(size: Int): Array<DailyDurood?> {
            return arrayOfNulls(size)
        }
    }
}
