/*
 * Holds a city with its country and its coordinates as Float, and passes it between components as
 * a Parcelable. Three strings and then two floats are written and read in the same order, and the
 * two methods must stay in step.
 */
package net.cyvotor.app.model

import android.os.Parcel
import android.os.Parcelable

class Cities() : Parcelable {
    var id: String = ""
    var CityName: String = ""
    var CountryName: String = ""
    var latitude: Float = 0f
    var longitude: Float = 0f

    constructor(parcel: Parcel) : this() {
        // The assertion throws if a null string is read here, which a parcel from writeToParcel
        // does not contain.
        id = parcel.readString()!!
        CityName = parcel.readString()!!
        CountryName = parcel.readString()!!
        latitude = parcel.readFloat()
        longitude = parcel.readFloat()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(CityName)
        dest.writeString(CountryName)
        dest.writeFloat(latitude)
        dest.writeFloat(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable lookups rely on the name CREATOR. newArray returns an array of nulls of the given
     * size.
     */
    companion object CREATOR : Parcelable.Creator<Cities> {
        override fun createFromParcel(parcel: Parcel): Cities {
            return Cities(parcel)
        }

        override fun newArray(size: Int): Array<Cities?> {
            return arrayOfNulls(size)
        }
    }
}
