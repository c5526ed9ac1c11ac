package com.gartaria.android.applibrary.tap.config

import com.gartaria.android.applibrary.ui.device.info.dialog.TapConfigInputEditDialog
import com.gartaria.android.core.formatter.StringFormatter
import com.gartaria.android.device.device.impl.request.TapRequestDefinition

/**
 * get is required. putRequest and postRequest are null when the item cannot be written that way.
 */
data class TapConfigItem<ResponseBodyType : Any?>(
    val get: TapRequestDefinition<ResponseBodyType, Unit>,
    val putRequest: TapRequestDefinition<Unit, ResponseBodyType>? = null,
    val postRequest: TapRequestDefinition<Unit, ResponseBodyType>? = null,
    val title: Int,
    val description: Int? = null,
    val editBuilder: TapConfigInputEditDialog.EditViewFragmentBuilder<ResponseBodyType>? = null,
    val formatter: StringFormatter<ResponseBodyType>? = null,
    val inputParser: InputParser<*, ResponseBodyType>? = null
)
