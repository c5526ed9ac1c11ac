/*
 * Logs the device in with the LOGIN command's credentials and waits for the result before
 * returning, so later commands run in the logged-in session.
 */
package com.gartaria.androidiotizescriptlanguage.interpreter.commandinterpreter;

import com.gartaria.android.device.api.client.exceptions.DeviceClientException;
import com.gartaria.android.device.device.impl.IGartaRiaDevice;
import com.gartaria.androidiotizescriptlanguage.interpreter.InterpreterContext;
import com.gartaria.androidiotizescriptlanguage.parser.GartaRiaLanguageParser;
import com.gartaria.androidiotizescriptlanguage.parser.command.KeoAntiRegCommand;

import java.util.concurrent.ExecutionException;

public class LoginInterpreter extends LWM2MCommandInterpreter {

    private final static String TAG = "LoginInterpreter";

    public LoginInterpreter(IGartaRiaDevice lwm2m) { super(lwm2m); }

    @Override
    public void interpret(KeoAntiRegCommand cmd, InterpreterContext context) throws DeviceClientException, ExecutionException, InterruptedException {
        GartaRiaLanguageParser.KeoLOGINCommand login = (GartaRiaLanguageParser.KeoLOGINCommand) cmd.Cmd;
        // get() blocks the interpreting thread; a failed login surfaces as ExecutionException and
        // an interrupt as InterruptedException.
        device.login(login.Login, login.Pwd).execute().get();
    }
}
