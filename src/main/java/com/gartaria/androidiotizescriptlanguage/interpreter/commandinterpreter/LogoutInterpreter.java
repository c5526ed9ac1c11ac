/*
 * Logs the device out and waits for the operation to finish before the next command runs.
 */
package com.gartaria.androidiotizescriptlanguage.interpreter.commandinterpreter;

import com.gartaria.android.device.api.client.exceptions.DeviceClientException;
import com.gartaria.android.device.device.impl.IGartaRiaDevice;
import com.gartaria.androidiotizescriptlanguage.interpreter.InterpreterContext;
import com.gartaria.androidiotizescriptlanguage.parser.command.KeoAntiRegCommand;

import java.util.concurrent.ExecutionException;

public class LogoutInterpreter extends LWM2MCommandInterpreter {

    public LogoutInterpreter(IGartaRiaDevice lwm2m) { super(lwm2m); }

    @Override
    public void interpret(KeoAntiRegCommand cmd, InterpreterContext context) throws DeviceClientException, ExecutionException, InterruptedException {
        // Blocking on get() passes a failed logout to the caller as ExecutionException.
        device.logout().execute().get();
    }
}
