/*
 * Forwards a DISPLAY command's text and level to the Display sink given at construction; it keeps
 * no state and touches neither the device nor the context.
 */
package com.gartaria.androidiotizescriptlanguage.interpreter.commandinterpreter;

import com.gartaria.androidiotizescriptlanguage.interpreter.InterpreterContext;
import com.gartaria.androidiotizescriptlanguage.parser.GartaRiaLanguageParser;
import com.gartaria.androidiotizescriptlanguage.parser.command.KeoAntiRegCommand;

public class DisplayInterpreter implements CommandInterpreter {

    private final Display output;

    public DisplayInterpreter(Display output){this.output=output;}

    @Override
    public void interpret(KeoAntiRegCommand cmd, InterpreterContext context) {
        GartaRiaLanguageParser.KeoDISPLAYCommand display = (GartaRiaLanguageParser.KeoDISPLAYCommand)(cmd.Cmd);
        output.display(display.getText(),display.getLevel());
    }

    /**
     * Sink for display text; what the level means is left to the implementer.
     */
    public interface Display {
        public void display(String mText, int mLevel);
    }
}
