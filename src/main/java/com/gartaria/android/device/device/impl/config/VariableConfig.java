/*
 * Describes one device variable: numeric id, display name, element count and a BodyConverter that
 * turns DataType values to and from bytes, exposed through getBodyConverter. The static factories
 * cover float, unsigned and signed 32-bit integers, booleans and mapped enums. Each builds a
 * single-element config, and the ones taking only an id name it "var_" followed by the id.
 * createRawValue keeps the value as bytes with no converter.
 */
package com.gartaria.android.device.device.impl.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gartaria.android.communication.client.api.converter.body.BodyConverter;
import com.gartaria.android.communication.client.impl.converter.body.BooleanConverter;
import com.gartaria.android.communication.client.impl.converter.body.EnumConverter;
import com.gartaria.android.communication.client.impl.converter.body.FloatConverter;
import com.gartaria.android.communication.client.impl.converter.body.SignedIntegerConverter;
import com.gartaria.android.communication.client.impl.converter.body.UnsignedIntegerConverter;
import com.gartaria.android.core.converter.EncoderDecoder;
import com.gartaria.android.device.device.api.GetBodyConverter;

import kotlin.UInt;

public class VariableConfig<DataType> implements GetBodyConverter<DataType> {

  @NonNull
  private String name;
  private int id;
  private int length = 1;
  private int acqFreq;
  @SuppressWarnings({"rawtypes"})
  @Nullable
  private BodyConverter<DataType> converter;

  /**
   * Returns null for configs from createRawValue, so callers must handle a missing converter.
   */
  @Override
  public EncoderDecoder<DataType, byte[]> getBodyConverter() {
    return converter;
  }

  public static VariableConfig<Float> FLOAT(int id) {
    // For example, FLOAT(7) yields name var_7 with length 1 and the float converter.
    return FLOAT(id, "var_" + id);
  }

  public static VariableConfig<Float> FLOAT(int id, String name) {
    return new VariableConfig<>(id, name, 1, FloatConverter.instance());
  }

  public static VariableConfig<UInt> UINT32(int id) {
    return UINT32(id, "var_" + id);
  }

  public static VariableConfig<UInt> UINT32(int id, String name) {
    return new VariableConfig<>(id, name, 1, UnsignedIntegerConverter.uint32());
  }

  public static VariableConfig<Integer> INT32(int id) {
    return INT32(id, "var_" + id);
  }

  private static VariableConfig<Integer> INT32(int id, String name) {
    return new VariableConfig<>(id, name, 1, SignedIntegerConverter.int32());
  }

  public static VariableConfig<Boolean> BOOLEAN(int id) {
    return BOOLEAN(id, "var_" + id);
  }

  private static VariableConfig<Boolean> BOOLEAN(int id, String name) {
    return new VariableConfig<>(id, name, 1, BooleanConverter.instance());
  }

  /**
   * The enum type must implement EnumConverter.EnumMapping, and a new EnumConverter is built from
   * its class on every call. Unlike the other factories, this one requires a name.
   */
  public static <EnumType extends Enum<?> & EnumConverter.EnumMapping> VariableConfig<EnumType> ENUM(
      int id,
      Class<EnumType> tClass,
      String name
  ) {
    EnumConverter<EnumType> bodyConverter = new EnumConverter<>(tClass);
    return new VariableConfig<>(id, name, 1, bodyConverter);
  }

  public VariableConfig(int id, @NonNull String name, int length,
                        BodyConverter<DataType> converter) {
    this.id = id;
    this.length = length;
    this.name = name;
    this.acqFreq = acqFreq;
    this.converter = converter;
  }

  /**
   * DataType is byte[] and the converter is null, so getBodyConverter returns null for this
   * config.
   */
  public static VariableConfig<byte[]> createRawValue(int id) {
    return new VariableConfig<>(id, "var_" + id, 1, null);
  }

  @NonNull
  public String getName() {
    return name;
  }

  public int getId() {
    return id;
  }

  public int getLength() {
    return length;
  }

  public int getAcqFreq() {
    return acqFreq;
  }

  /**
   * Every static factory passes length 1, so only configs built through the constructor with a
   * length above 1 report true.
   */
  public boolean isArray() {
    return this.length > 1;
  }

  @Override
  public String toString() {
    return "VariableConfig{" +
        "name='" + name + '\'' +
        ", id=" + id +
        ", length=" + length +
        ", acqFreq=" + acqFreq +
        ", converter=" + converter +
        '}';
  }
}
