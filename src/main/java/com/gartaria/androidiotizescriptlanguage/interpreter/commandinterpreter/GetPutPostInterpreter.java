/*
 * Sends a GET, POST or PUT request built from the command's target and data to the device and
 * stores the reply in context.lastResponse. Later CHECK and OUTPUT commands read that stored
 * reply, so a request must come before them.
 */
package com.gartaria.androidiotizescriptlanguage.interpreter.commandinterpreter;

import com.gartaria.android.device.api.client.exceptions.DeviceClientException;
import com.gartaria.android.device.device.impl.IGartaRiaDevice;
import com.gartaria.android.device.device.impl.request.Command;
import com.gartaria.androidiotizescriptlanguage.interpreter.InterpreterContext;
import com.gartaria.androidiotizescriptlanguage.parser.GartaRiaLanguageParser;
import com.gartaria.androidiotizescriptlanguage.parser.command.KeoAntiRegCommand;
import com.gartaria.androidiotizescriptlanguage.parser.command.KeoCommand;
import com.gartaria.androidiotizescriptlanguage.parser.command.CommandType;

public class GetPutPostInterpreter extends LWM2MCommandInterpreter {

    public GetPutPostInterpreter(IGartaRiaDevice lwm2m) { super(lwm2m); }

    @Override
    public void interpret(KeoAntiRegCommand cmd, InterpreterContext context) throws DeviceClientException{
        KeoCommand request = cmd.Cmd;
        Command coapCommand;
        // Way: 1 GET, 2 POST, 3 PUT
        switch (request.getWay()){
            case CommandType.GET:
                coapCommand = Command.GET(request.getCommand(), request.getData());
                ((GartaRiaLanguageParser.KeoGETCommand)request).getSize();
                break;
            case CommandType.POST:
                coapCommand = Command.POST(request.getCommand(),request.getData());
                break;
            case CommandType.PUT:
                coapCommand = Command.PUT(request.getCommand(),request.getData());
                break;
            // Any other way value ends the script with java.lang.Error rather than a
            // DeviceClientException.
            default: throw new Error("Not implemented yet");
        }
        // Overwrites any earlier response, so later checks and outputs see only the most recent
        // request's reply.
        context.lastResponse = device.getLwm2m().execute(coapCommand);
    }
}
