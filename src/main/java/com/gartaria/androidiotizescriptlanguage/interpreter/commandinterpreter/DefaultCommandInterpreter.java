/*
 * Fallback for commands with no handler: it throws java.lang.Error, which is not an Exception, so
 * catch (Exception) blocks won't stop it.
 */
package com.gartaria.androidiotizescriptlanguage.interpreter.commandinterpreter;

import com.gartaria.androidiotizescriptlanguage.interpreter.InterpreterContext;
import com.gartaria.androidiotizescriptlanguage.parser.command.KeoAntiRegCommand;

public class DefaultCommandInterpreter implements CommandInterpreter {

    @Override
    public void interpret(KeoAntiRegCommand cmd, InterpreterContext context) {
        throw new java.lang.Error("Not implemented yet");
    }
}
