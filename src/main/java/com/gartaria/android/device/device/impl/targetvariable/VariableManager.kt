/*
 * Keeps a registry of variable interactions keyed by alias, all bound to the single
 * VariableService given at construction. Entries come either from a VariableConfig, using its id
 * and body converter, or from a raw id with an optional converter; both paths build a
 * ConfiguredVariableInteraction. Callers then fetch entries by alias with get. The companion
 * builds standalone interactions from a device, using its target service for generic variables and
 * its variable service for configured ones. Adding under an existing alias replaces the old entry,
 * and the add methods return the manager so calls can be chained.
 */
package com.gartaria.android.device.device.impl.targetvariable

import com.gartaria.android.communication.client.api.converter.body.BodyConverter
import com.gartaria.android.core.converter.EncoderDecoder
import com.gartaria.android.device.device.api.service.definition.VariableService
import com.gartaria.android.device.device.api.targetvariable.VariableInteraction
import com.gartaria.android.device.device.impl.GartaRiaDevice
import com.gartaria.android.device.device.impl.config.GenericVariable
import com.gartaria.android.device.device.impl.config.VariableConfig

class VariableManager(private val variableService: VariableService) {
    /**
     * Alias-to-interaction map; it is a public var, so callers can read it or swap it out
     * directly.
     */
    var variables = hashMapOf<String, VariableInteraction<*>>()

    /**
     * Looks up the alias and casts the entry to the caller's T. An alias that is not present
     * throws an Error naming it.
     */
    fun <T> get(alias: String): VariableInteraction<T> =
        (variables[alias] ?: throw  Error("Variable '$alias' does not exist")) as VariableInteraction<T>

    fun add(
        alias: String,
        variable: VariableConfig<*>
    ): VariableManager {
        variables[alias] = createFromConfig(
            variable,
            variableService
        )
        return this
    }

    fun <DataType> add(
            alias: String,
            configVariableId: Int,
            converter: BodyConverter<DataType>?
    ): VariableManager {
        // The Int id is reinterpreted as UInt, so a negative id wraps; for example, -1 becomes
        // 4294967295.
        variables[alias] = ConfiguredVariableInteraction(variableService, configVariableId.toUInt(), converter)
        return this
    }

    fun clear(): VariableManager {
        variables.clear()
        return this
    }

    companion object{
        fun <DataType> createFromGeneric(
            variable: GenericVariable,
            device: GartaRiaDevice,
            converter: EncoderDecoder<DataType, ByteArray>
        ): VariableInteraction<DataType> {
            return GenericVariableInteraction(
                device.service.target,
                variable,
                converter
            )

        }

        fun createFromGeneric(
            variable: GenericVariable,
            device: GartaRiaDevice
        ): VariableInteraction<ByteArray> {
            // Passing a null converter leaves the interaction working on raw ByteArray values.
            return GenericVariableInteraction(device.service.target, variable, null)
        }

        fun <DataType> createFromConfig(variable: VariableConfig<DataType>, device: GartaRiaDevice):VariableInteraction<DataType>{
            return createFromConfig(variable, device.service.variable)
        }

        fun <DataType> createFromConfig(variable: VariableConfig<DataType>, service: VariableService): VariableInteraction<DataType>{
            return ConfiguredVariableInteraction(service, variable.id.toUInt(), variable.bodyConverter)
        }
    }

    /**
     * Each config is registered under its own name, so a later config with the same name
     * overwrites an earlier one.
     */
    fun <T> add(variables: List<VariableConfig<*>>) {
        for(config in variables){
            add(
                config.name,
                config
            )
        }
    }
}
