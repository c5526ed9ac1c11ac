/*
 * No-op interpreter: it accepts the command and leaves the device and the context unchanged.
 */
package com.gartaria.androidiotizescriptlanguage.interpreter.commandinterpreter;

import com.gartaria.androidiotizescriptlanguage.interpreter.InterpreterContext;
import com.gartaria.androidiotizescriptlanguage.parser.command.KeoAntiRegCommand;

public class SkipInterpreter implements CommandInterpreter {

    @Override
    public void interpret(KeoAntiRegCommand cmd, InterpreterContext context) throws Exception{

    }
}
