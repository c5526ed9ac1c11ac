package com.gartaria.android.applibrary.tap.config

import android.os.Parcel
import android.os.Parcelable
import android.text.InputType

/**
 * Custom options
 */
data class TextInputOption(
        /**
         * Regex used to valid the input
         */
        val regex: Regex? = null,
        /**
         * Minimum characters in the input
         *
         * Default is 0
         */
        val minLength: Int = 0,
        /**
         * Max characters in the input
         */
        val maxLength: Int? = null,
        /**
         * Default value of the input
         */
        val default: String? = null,
        /**
         * Description of the field
         */
        val description: String? = null,
        /**
         * Input type
         */
        val inputType: Int = InputType.TYPE_CLASS_TEXT,
        /**
         * minimum value of the text (for numbers)
         */
        val min: Int? = null,
        /**
         * maximum value of the text (for numbers)
         */
        val max: Int? = null,
        /**
         * Hint of the input
         */
        val hint: String? = null
) : Parcelable {
    /**
     * Fields are read in exactly the order writeToParcel writes them, and each read must match its
     * write (readInt for writeInt, readValue for writeValue, readString for writeString). Changing
     * one side without the other shifts every later field.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()?.let { Regex(it) },
            parcel.readInt(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString()) {
    }

    /**
     * The nullable Ints go through writeValue so that null is kept. minLength and inputType are
     * never null, so they use writeInt.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(regex?.pattern)
        parcel.writeInt(minLength)
        parcel.writeValue(maxLength)
        parcel.writeString(default)
        parcel.writeString(description)
        parcel.writeInt(inputType)
        parcel.writeValue(min)
        parcel.writeValue(max)
        parcel.writeString(hint)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR to rebuild parcelled instances, so this
     * companion must keep that name.
     */
    companion object CREATOR : Parcelable.Creator<TextInputOption> {
        override fun createFromParcel(parcel: Parcel): TextInputOption {
            return TextInputOption(parcel)
        }

        override fun newArray(size: Int): Array<TextInputOption?> {
            return arrayOfNulls(size)
        }
    }

}
