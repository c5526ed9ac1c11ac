/*
 * Jumps within the script by replacing the context's command iterator with a fresh one positioned
 * at the GOTO target index.
 */
package com.gartaria.androidiotizescriptlanguage.interpreter.commandinterpreter;

import com.gartaria.androidiotizescriptlanguage.interpreter.InterpreterContext;
import com.gartaria.androidiotizescriptlanguage.parser.GartaRiaLanguageParser;
import com.gartaria.androidiotizescriptlanguage.parser.command.KeoAntiRegCommand;

public class GotoInterpreter implements CommandInterpreter {

    @Override
    public void interpret(KeoAntiRegCommand cmd, InterpreterContext context) {
        GartaRiaLanguageParser.KeoGOTOCommand gotoCmd = (GartaRiaLanguageParser.KeoGOTOCommand)(cmd.Cmd);
        // The next command read is the one at that index; the position of the old iterator is
        // dropped.
        context.m_itCommands =
                context.m_kCommands.listIterator(gotoCmd.getIndex());
    }
}
