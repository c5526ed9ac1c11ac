/*
 * Checked exception whose message is fixed: no logger has been defined.
 */
package com.gartaria.androidiotizescriptlanguage.interpreter.exceptions;

public class NoLoggerDefinedException extends Exception {
    public NoLoggerDefinedException() {
        super("No logger has been defined");
    }
}
