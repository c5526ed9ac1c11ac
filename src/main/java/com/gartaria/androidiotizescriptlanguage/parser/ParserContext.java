/*
 * Mutable state shared with LineParser while one file is parsed: the command list being built, the
 * running command index, the physical line count and the file name. parse sets all four at the
 * start of each call.
 */
package com.gartaria.androidiotizescriptlanguage.parser;

import com.gartaria.androidiotizescriptlanguage.parser.command.KeoAntiRegCommand;

import java.util.ArrayList;

public class ParserContext {
    public ArrayList<KeoAntiRegCommand> result = new ArrayList<KeoAntiRegCommand>();
    public int CurrentIndex = 0;
    public int CurrentLine = 0;
    public String filename = "";
}
