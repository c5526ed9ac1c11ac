/*
 * Pauses the script for the number of seconds given by the WAIT command, blocking the calling
 * thread.
 */
package com.gartaria.androidiotizescriptlanguage.interpreter.commandinterpreter;

import com.gartaria.androidiotizescriptlanguage.interpreter.InterpreterContext;
import com.gartaria.androidiotizescriptlanguage.parser.GartaRiaLanguageParser;
import com.gartaria.androidiotizescriptlanguage.parser.command.KeoAntiRegCommand;

public class WaitInterpreter implements CommandInterpreter {

    @Override
    public void interpret(KeoAntiRegCommand cmd, InterpreterContext context) throws InterruptedException{
        GartaRiaLanguageParser.KeoWAITCommand wait = ((GartaRiaLanguageParser.KeoWAITCommand) cmd.Cmd);
        // A time of zero returns at once; otherwise seconds become milliseconds, so a time of 3
        // sleeps 3000 ms.
        if(wait.getTime()==0) return;
        Thread.sleep(wait.getTime() * 1000);
    }
}
