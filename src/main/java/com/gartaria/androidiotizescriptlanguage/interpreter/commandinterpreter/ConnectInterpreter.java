/*
 * Connects the device for a CONNECT command only when it is not already connected, so repeating
 * the command makes no second connect call.
 */
package com.gartaria.androidiotizescriptlanguage.interpreter.commandinterpreter;

import com.gartaria.android.device.device.impl.IGartaRiaDevice;
import com.gartaria.androidiotizescriptlanguage.interpreter.InterpreterContext;
import com.gartaria.androidiotizescriptlanguage.parser.command.KeoAntiRegCommand;

public class ConnectInterpreter extends LWM2MCommandInterpreter {

    public ConnectInterpreter(IGartaRiaDevice lwm2m) { super(lwm2m); }

    @Override
    public void interpret(KeoAntiRegCommand cmd, InterpreterContext context) throws Exception{
        if(!device.isConnected()) device.connect();
    }
}
