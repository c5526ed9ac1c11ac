package com.gartaria.android.applibrary.tap.config

import android.text.InputType
import com.gartaria.android.core.formatter.StringFormatter

/**
 * Formatters, parsers and patterns shared by the items of TapConfigDefinition.
 */
object TapConfigUtility {

    /**
     * Joins the items of a list with commas, e.g. "BLE, NFC".
     */
    val LIST_STRING_FORMATER = StringFormatter<List<*>> { list -> list?.joinToString(", ") }

    /**
     * Enum constants shown as their radio labels: the name with underscores as spaces.
     */
    val ENUM_FORMATTER = StringFormatter<Enum<*>> { value -> value?.name?.replace("_", " ") }

    val CURRENT_PROFILE_ID_FORMATTER = StringFormatter<UInt> { id -> "Profile $id" }

    const val UNSIGNED_INPUT_TYPE = InputType.TYPE_CLASS_NUMBER

    val UNSIGNED_INPUT_PARSER = object : InputParser<String, UInt> {
        override fun parse(v: String): UInt = v.toUInt()
    }

    val SIGNED_INPUT_PARSER = object : InputParser<String, Int> {
        override fun parse(v: String): Int = v.toInt()
    }

    val SEMANTIC_VERSION_REGEX = Regex("\\d+\\.\\d+\\.\\d+")

    val IPV4_REGEX = Regex("(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)")
}
