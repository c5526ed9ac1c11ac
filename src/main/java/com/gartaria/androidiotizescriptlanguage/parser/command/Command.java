package com.gartaria.androidiotizescriptlanguage.parser.command;

/**
 * Command, abstract class, parent of all commands type
 */
public abstract class Command {
    /**
     * The type of command
     */
    protected String type;
}
