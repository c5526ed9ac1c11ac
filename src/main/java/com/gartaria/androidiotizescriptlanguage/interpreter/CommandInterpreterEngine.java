/*
 * Dispatches parsed script commands to handlers keyed by the code from each command's
 * Cmd.getWay(), falling back to a default handler when no entry matches. interpret runs a single
 * command against the current InterpreterContext, first logging a numbered line when a logger is
 * set. run replaces the context with a fresh one over a command list and walks it with
 * interpretNextCommands. That walk counts failures instead of stopping and reports the total to
 * the callbacks.
 */
package com.gartaria.androidiotizescriptlanguage.interpreter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.gartaria.android.device.device.impl.IGartaRiaDevice;
import com.gartaria.androidiotizescriptlanguage.interpreter.commandinterpreter.CheckInterpreter;
import com.gartaria.androidiotizescriptlanguage.interpreter.commandinterpreter.ConnectInterpreter;
import com.gartaria.androidiotizescriptlanguage.interpreter.commandinterpreter.DisconnectInterpreter;
import com.gartaria.androidiotizescriptlanguage.interpreter.commandinterpreter.GetPutPostInterpreter;
import com.gartaria.androidiotizescriptlanguage.interpreter.commandinterpreter.GotoInterpreter;
import com.gartaria.androidiotizescriptlanguage.interpreter.commandinterpreter.LoginInterpreter;
import com.gartaria.androidiotizescriptlanguage.interpreter.commandinterpreter.LogoutInterpreter;
import com.gartaria.androidiotizescriptlanguage.interpreter.commandinterpreter.OutputInterpreter;
import com.gartaria.androidiotizescriptlanguage.interpreter.commandinterpreter.SkipInterpreter;
import com.gartaria.androidiotizescriptlanguage.interpreter.commandinterpreter.WaitInterpreter;
import com.gartaria.androidiotizescriptlanguage.log.GartaRiaLogFile;
import com.gartaria.androidiotizescriptlanguage.parser.command.KeoAntiRegCommand;
import com.gartaria.androidiotizescriptlanguage.parser.command.CommandType;

import java.util.HashMap;
import java.util.List;

public class CommandInterpreterEngine {

    private final static String TAG = "GartaRiaAntiRegInterpret";
    private final static int SKIPCODERET = 0xFF;
    private final static String SEMAPHORE = "GartaRia";
    private static final String IOTIZEPATH = "/GartaRia/";

    public static final String IOTIZEANTIREG_TAG = "KEO_AntiReg";
    private final static Boolean LinkLess = Boolean.valueOf(false);
    private Activity m_Activity = null;
    private IGartaRiaAntiRegCallbacks m_Callbacks = null;
    protected boolean m_send_running = false;
    protected boolean m_interactive = false;
    /**
     * Used by getInterpreter when the map has no entry; while it is null, an unmapped code makes
     * interpret throw NullPointerException.
     */
    private com.gartaria.androidiotizescriptlanguage.interpreter.commandinterpreter.CommandInterpreter mDefaultInterpreter;

    protected boolean NoError = true;

    private int ExpectedSize = 0;
    /**
     * Return code the current command expects; set at the start of each interpret and passed to
     * the logger's line.
     */
    private int ExpectedCodeRet;

    /**
     * Keyed by command code; several codes may map to one handler instance, and a later
     * addInterpreter for the same code replaces the earlier one.
     */
    public HashMap<Integer, com.gartaria.androidiotizescriptlanguage.interpreter.commandinterpreter.CommandInterpreter> interpreters;
    /**
     * Replaced wholesale by run; interpret alone keeps using the current context, so its counters
     * accumulate across calls.
     */
    public InterpreterContext mContext;


    /*----------------------------------------- Constructors -------------------------------------*/
    public CommandInterpreterEngine(Activity _activity, IGartaRiaAntiRegCallbacks _cb, Bundle _bundle) {
        // Only the activity and callbacks are kept; the handler map and context start empty, so
        // nothing can be dispatched until handlers are added.
        m_Activity = _activity;
        m_Callbacks = _cb;
        interpreters = new HashMap<>();
        mContext = new InterpreterContext();
    }

    /**
     * Codes 1, 2 and 3 share one GetPutPostInterpreter instance, as 105 and 110 share one
     * ConnectInterpreter. Any unregistered code falls through to SkipInterpreter.
     */
    public static CommandInterpreterEngine create(IGartaRiaDevice device) {
        GetPutPostInterpreter comm = new GetPutPostInterpreter(device);
        ConnectInterpreter connect = new ConnectInterpreter(device);
        // Built without activity or callbacks, so this engine notifies no one at the end of a run
        // unless the two-argument create sets callbacks.
        CommandInterpreterEngine engine = new CommandInterpreterEngine(null, null, null);
        // addInterpreter returns the engine so registrations chain; setDefaultInterpreter returns
        // void, so it must stay last in the chain.
        engine.addInterpreter(CommandType.CHECK, new CheckInterpreter(null))
                .addInterpreter(CommandType.GET, comm)
                .addInterpreter(CommandType.PUT, comm)
                .addInterpreter(CommandType.POST, comm)
                .addInterpreter(CommandType.GOTO, new GotoInterpreter())
                .addInterpreter(CommandType.WAIT, new WaitInterpreter())
                .addInterpreter(CommandType.LOGIN, new LoginInterpreter(device))
                .addInterpreter(CommandType.LOGOUT, new LogoutInterpreter(device))
                .addInterpreter(CommandType.OUTPUT, new OutputInterpreter())
                .addInterpreter(CommandType.CONNECT, connect)
                .addInterpreter(CommandType.CONNECTRETRY, connect)
                .addInterpreter(CommandType.DISCONNECT, new DisconnectInterpreter(device))

                .setDefaultInterpreter(new SkipInterpreter());
        return engine;
    }

    /**
     * An engine as built by create whose runs end by calling the given callbacks.
     */
    public static CommandInterpreterEngine create(IGartaRiaDevice device, IGartaRiaAntiRegCallbacks callbacks) {
        CommandInterpreterEngine engine = create(device);
        engine.m_Callbacks = callbacks;
        return engine;
    }

    public void run(List<KeoAntiRegCommand> commands, GartaRiaLogFile logger) {
        // A fresh context resets ErrorCount, execCounter, lastError and lastResponse for each run.
        mContext = new InterpreterContext();
        mContext.m_kCommands = commands;
        // This iterator is the cursor the walk advances; it must be created after m_kCommands is
        // set, and a null list throws NullPointerException here.
        mContext.m_itCommands = mContext.m_kCommands.listIterator();
        mContext.m_itRetryCommand = null;
        mContext.logger = logger;
        m_send_running = true;
        // Runs synchronously on the caller's thread, so run returns only after every command has
        // been tried and the callbacks notified.
        interpretNextCommands();
    }

    public void SetInteractive(boolean interactive) {
        this.m_interactive = interactive;
    }


    public void interpret(@NonNull KeoAntiRegCommand command) throws Exception {
        // Read before logging so the log line records the expected return code; command.Cmd must
        // be non-null.
        ExpectedCodeRet = command.Cmd.getCodeRet();
        if (mContext.logger != null) {
            mContext.logger.createLine(command, ++mContext.execCounter, ExpectedCodeRet);
        }
        // Handler exceptions propagate to the caller: interpretNextCommands catches them, but
        // CommandInterpreter.interpret does not.
        getInterpreter(command).interpret(command, mContext);
    }

    protected void interpretNextCommands() {
        // The cursor lives in the shared context, so a handler that moves m_itCommands changes
        // which command is read next.
        while (mContext.m_itCommands.hasNext()) {
            KeoAntiRegCommand command = mContext.m_itCommands.next();
            // Skips null entries; if the list ends on nulls, command stays null and the outer loop
            // ends without interpreting it.
            while (command == null && mContext.m_itCommands.hasNext()) {
                command = mContext.m_itCommands.next();
            }
            if (command != null) {
                try {
                    interpret(command);
                } catch (Exception e) {
                    // The failure is counted and kept, then the walk continues, e.g. 5 commands
                    // with 2 throwing leave ErrorCount 2 and lastError the second exception.
                    Log.e(TAG, e.getMessage(), e);
                    mContext.ErrorCount++;
                    mContext.lastError = e;
                }
            }
        }
        // Called once per walk, after the last command, with the total error count.
        if (this.m_Callbacks != null) {
            this.m_Callbacks.DownloadOver(mContext.ErrorCount);
        }
    }


    /**
     * Returns this so calls chain; storing a null handler makes that code fall back to the
     * default, since get then returns null.
     */
    public CommandInterpreterEngine addInterpreter(int method,
            com.gartaria.androidiotizescriptlanguage.interpreter.commandinterpreter.CommandInterpreter interpreter) {
        interpreters.put(method, interpreter);
        return this;
    }

    private com.gartaria.androidiotizescriptlanguage.interpreter.commandinterpreter.CommandInterpreter getInterpreter(KeoAntiRegCommand command) {
        // Looks up by the command's getWay() code; e.g. a command with code 105 reaches the
        // ConnectInterpreter registered in create.
        com.gartaria.androidiotizescriptlanguage.interpreter.commandinterpreter.CommandInterpreter interpreter = interpreters.get(command.Cmd.getWay());
        if (interpreter == null) {
            interpreter = this.mDefaultInterpreter;
        }
        return interpreter;
    }

    public void setDefaultInterpreter(com.gartaria.androidiotizescriptlanguage.interpreter.commandinterpreter.CommandInterpreter interpreter) {
        // Replaces any earlier default; it serves every code absent from the map.
        this.mDefaultInterpreter = interpreter;
    }

    public InterpreterContext getContext() {
        // Returns the live context; a later run replaces it, so a reference taken earlier no
        // longer sees new state.
        return this.mContext;
    }
}
