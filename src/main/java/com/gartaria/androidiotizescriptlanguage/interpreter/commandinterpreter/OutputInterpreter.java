/*
 * Writes the last response body to the context logger, reading it as a byte, short, int or string
 * according to the OUTPUT command's size.
 */
package com.gartaria.androidiotizescriptlanguage.interpreter.commandinterpreter;

import com.gartaria.android.core.util.Helper;
import com.gartaria.androidiotizescriptlanguage.interpreter.InterpreterContext;
import com.gartaria.androidiotizescriptlanguage.interpreter.exceptions.NoLoggerDefinedException;
import com.gartaria.androidiotizescriptlanguage.parser.GartaRiaLanguageParser;
import com.gartaria.androidiotizescriptlanguage.parser.command.KeoAntiRegCommand;

public class OutputInterpreter implements CommandInterpreter {

    @Override
    public void interpret(KeoAntiRegCommand cmd, InterpreterContext context) throws NoLoggerDefinedException {
        // Without a logger there is nowhere to write, so the command fails with
        // NoLoggerDefinedException instead of doing nothing.
        if(context.logger==null){
            throw new NoLoggerDefinedException();
        }
        int log_size = ((GartaRiaLanguageParser.KeoOUTPUTCommand)cmd.Cmd).getSize();
        byte[] value = context.lastResponse.rawBody();
        switch (log_size) {
            case 1: context.logger.sendLine(value[0]); break;
            case 4: context.logger.sendLine(Helper.OpaqueToInt(value)); break;
            // Size 2 reads an int and keeps its low 16 bits, so 70000 becomes 4464; sizes other
            // than 1, 2 and 4 print the body as text.
            case 2: context.logger.sendLine((short) Helper.OpaqueToInt(value)); break;
            default:
                context.logger.sendLine(new String(value));
        }
    }
}
