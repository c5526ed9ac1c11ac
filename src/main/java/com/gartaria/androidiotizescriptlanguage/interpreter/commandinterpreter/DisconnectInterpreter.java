/*
 * Disconnects the device for a DISCONNECT command only while it is connected, so repeating the
 * command makes no second disconnect call.
 */
package com.gartaria.androidiotizescriptlanguage.interpreter.commandinterpreter;

import com.gartaria.android.device.device.impl.IGartaRiaDevice;
import com.gartaria.androidiotizescriptlanguage.interpreter.InterpreterContext;
import com.gartaria.androidiotizescriptlanguage.parser.command.KeoAntiRegCommand;

public class DisconnectInterpreter extends LWM2MCommandInterpreter {

    public DisconnectInterpreter(IGartaRiaDevice lwm2m) { super(lwm2m); }

    @Override
    public void interpret(KeoAntiRegCommand cmd, InterpreterContext context) throws Exception{
        if(device.isConnected()) device.disconnect();
    }
}
