/*
 * Runs script text against a device. LineParser turns the input into commands, each non-null
 * command goes through one engine kept for this object's lifetime, and the engine context's
 * lastResponse is returned. interpret never resets that context, so counters and the last response
 * carry over between calls. setDisplayAdapter registers a display handler for code 109 and sends
 * log lines to the same adapter.
 */
package com.gartaria.androidiotizescriptlanguage.interpreter;

import android.util.Log;

import com.gartaria.android.device.device.impl.IGartaRiaDevice;
import com.gartaria.android.device.device.impl.response.TapResponse;
import com.gartaria.androidiotizescriptlanguage.interpreter.commandinterpreter.DisplayInterpreter;
import com.gartaria.androidiotizescriptlanguage.log.GartaRiaLogFile;
import com.gartaria.androidiotizescriptlanguage.parser.LineParser;
import com.gartaria.androidiotizescriptlanguage.parser.command.KeoAntiRegCommand;

import java.io.Writer;
import java.util.List;

public class CommandInterpreter {
    private final static String TAG = "Interpreter";
    private final LineParser parser;
    private final IGartaRiaDevice device;
    private final CommandInterpreterEngine interpreter;

    public CommandInterpreter(IGartaRiaDevice device) {
        this.device = device;
        interpreter = CommandInterpreterEngine.create(this.device);
        parser = new LineParser();
    }

    public TapResponse<?> interpret(String input) throws Exception {
        List<KeoAntiRegCommand> commands = parser.parse(input);
        for (KeoAntiRegCommand command : commands) {
            // The parser may yield null entries; they are skipped rather than dispatched.
            if (command == null) {
                continue;
            }
            Log.d(TAG, "Interpreting command: " + command);
            // An exception here propagates and the remaining commands are not run, unlike the
            // engine's run, which counts errors and continues.
            interpreter.interpret(command);
        }

        InterpreterContext context = interpreter.getContext();
        // lastResponse is not cleared here, so it holds whatever the engine context last stored,
        // possibly from an earlier call.
        return context.lastResponse;
    }

    public static CommandInterpreter create(IGartaRiaDevice device) {
        return new CommandInterpreter(device);
    }

    /**
     * Get interpreter engine
     */
    public CommandInterpreterEngine getEngine() {
        return this.interpreter;
    }

    public CommandInterpreter setDisplayAdapter(DisplayInterpreter.Display adapter) {
        // Replaces any handler already registered for code 109.
        this.interpreter.addInterpreter(109, new DisplayInterpreter(adapter));
        // The lines that CHECK and OUTPUT log are shown through the same adapter.
        this.interpreter.getContext().logger = new GartaRiaLogFile(new Writer() {
            @Override
            public void write(char[] chars, int offset, int length) {
                // trim drops the line ending the log writer emits, so each log line reaches the
                // adapter as one display call.
                adapter.display(new String(chars, offset, length).trim(), GartaRiaLogFile.INFO);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        // Returns this so it can be chained after create.
        return this;
    }
}
