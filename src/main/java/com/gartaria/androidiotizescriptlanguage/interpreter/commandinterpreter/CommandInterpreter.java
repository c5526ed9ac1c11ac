/*
 * Contract for executing one parsed script command against the shared interpreter context;
 * implementations may throw any exception.
 */
package com.gartaria.androidiotizescriptlanguage.interpreter.commandinterpreter;

import com.gartaria.androidiotizescriptlanguage.interpreter.InterpreterContext;
import com.gartaria.androidiotizescriptlanguage.parser.command.KeoAntiRegCommand;

public interface CommandInterpreter {
    void interpret(KeoAntiRegCommand cmd, InterpreterContext context) throws Exception;
}
