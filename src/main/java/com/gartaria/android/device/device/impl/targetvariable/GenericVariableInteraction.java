/*
 * Reads and writes one device memory variable, described by a GenericVariable, through the
 * TargetService, turning bytes to and from DataType with the converter. With no converter,
 * DataType is taken to be byte[] and the value is cast directly in both directions. A monitor
 * engine for the variable is created on first request and reused afterwards.
 */
package com.gartaria.android.device.device.impl.targetvariable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gartaria.android.core.converter.EncoderDecoder;
import com.gartaria.android.device.device.api.GetBodyConverter;
import com.gartaria.android.device.device.api.monitor.MonitorEngine;
import com.gartaria.android.device.device.api.service.definition.TargetService;
import com.gartaria.android.device.device.api.targetvariable.VariableInteraction;
import com.gartaria.android.device.device.impl.config.GenericVariable;
import com.gartaria.android.device.device.impl.model.MemoryWriteInfo;
import com.gartaria.android.device.device.impl.monitor.VariableMonitor;
import com.gartaria.android.device.device.impl.response.DeviceResponseError;
import com.gartaria.android.device.device.impl.response.TapResponse;

import kotlin.Unit;

public class GenericVariableInteraction<DataType> implements VariableInteraction<DataType>, GetBodyConverter<DataType> {

  private TargetService service;

  private GenericVariable config;

  private final EncoderDecoder<DataType, byte[]> converter;

  @Nullable
  private MonitorEngine<DataType> monitor;

  public GenericVariableInteraction(TargetService service, GenericVariable config, EncoderDecoder<DataType, byte[]> converter) {
    this.service = service;
    this.config = config;
    this.converter = converter;
  }

  @Override
  public DataType read() throws Exception {
    // The call is run with execute() and its body bytes are handed to the converter when there is
    // one.
    byte[] result = service.readAddress(config).execute().body();
    if(converter != null) {
      return converter.decode(result);
    } else {
      // Unchecked cast, so this branch only holds when DataType is byte[].
      return (DataType) result;
    }
  }

  @Override
  public void write(DataType value) throws Exception {
    byte[] buffer;
    if(converter != null) {
      buffer = converter.encode(value);
    } else {
      buffer = (byte[])value;
    }
    // MemoryWriteInfo pairs the variable's config with the encoded bytes; a non-successful
    // response is raised as a DeviceResponseError carrying its status code.
    TapResponse<Unit> response = service.writeAddress(new MemoryWriteInfo(config,  buffer)).execute();
    if(!response.isSuccessful()) {
      throw DeviceResponseError.create(response);
    }
  }

  @Override
  @NonNull
  public MonitorEngine<DataType> getMonitor() {
    if(monitor == null) {
      monitor = VariableMonitor.create(this);
    }
    return monitor;
  }

  @Override
  public EncoderDecoder<DataType, byte[]> getBodyConverter() {
    // May be null, in which case values are raw byte arrays.
    return converter;
  }
}
