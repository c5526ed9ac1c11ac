package com.gartaria.androidiotizescriptlanguage.parser.command;

/**
 * Command AntiReg
 */
public class KeoAntiRegCommand {
    /**
     * Cmd is the parsed form; Text keeps the source line as written.
     */
    public KeoCommand Cmd;
    public String Filename;
    public int Line;
    /**
     * Text or line of the command (not parsed)
     */
    public String Text;

    /**
     * Constructor.
     *
     * @param cmd the command
     * @param file the filename where the command is located
     * @param line the line of the command in the file
     * @param txt the text of the line where the command is located
     */
    public KeoAntiRegCommand(KeoCommand cmd, String file, int line, String txt) {
        Cmd = cmd;
        Filename = file;
        Line = line;
        Text = txt;
    }

    @Override
    public String toString() {
        // Renders as file:line = 'text'; a null filename or text prints as null.
        return "KeoAntiRegCommand{" +
                Filename +
                ":" +
                Line +
                " = '" +
                Text +
                "'";
    }
}
