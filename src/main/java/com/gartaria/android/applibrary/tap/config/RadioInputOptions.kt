/*
 * Holds a map from choice values to their labels and a flag for multiple selection, and makes both
 * Parcelable. The map is written as a Serializable, followed by the flag, and the Parcel
 * constructor reads them back in that same order.
 */
package com.gartaria.android.applibrary.tap.config

import android.os.Parcel
import android.os.Parcelable

import java.util.HashMap

data class RadioInputOptions<T>(
    var choices: HashMap<T, String>,
    val multiple: Boolean
) : Parcelable {

    /**
     * The map comes back untyped, so its key type T cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as HashMap<T, String>,
        parcel.readBoolean()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing the map as a Serializable requires every key and label to be serializable.
        parcel.writeSerializable(choices)
        parcel.writeBoolean(multiple)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcels come back as RadioInputOptions<Any?>, so callers must cast to the type they expect.
     */
    companion object CREATOR : Parcelable.Creator<RadioInputOptions<*>> {
        override fun createFromParcel(parcel: Parcel): RadioInputOptions<Any?> {
            return RadioInputOptions(parcel)
        }

        override fun newArray(size: Int): Array<RadioInputOptions<Any?>?> {
            return arrayOfNulls(size)
        }
    }
}
