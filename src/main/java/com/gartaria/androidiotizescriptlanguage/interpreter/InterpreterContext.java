/*
 * Mutable state passed to every handler while a run lasts: the command list and its cursor, an
 * optional logger, error and execution counters, and the last error and response. run creates a
 * fresh one each time.
 */
package com.gartaria.androidiotizescriptlanguage.interpreter;

import com.gartaria.android.device.device.impl.response.TapResponse;
import com.gartaria.androidiotizescriptlanguage.log.GartaRiaLogFile;
import com.gartaria.androidiotizescriptlanguage.parser.command.KeoAntiRegCommand;

import java.util.List;
import java.util.ListIterator;

public class InterpreterContext {
    public List<KeoAntiRegCommand> m_kCommands;
    public ListIterator<KeoAntiRegCommand> m_itCommands;
    public ListIterator m_itRetryCommand;
    public int ErrorCount = 0;
    public GartaRiaLogFile logger;
    /**
     * Advanced only when a logger is set, so it numbers logged lines.
     */
    public int execCounter = 0;
    public Exception lastError;
    public TapResponse<?> lastResponse;
}
