/*
 * Writes a text log, either to a file or to a supplied Writer, one line at a time. Callers build a
 * line in the TextLine buffer with createLine and with addValue or addSpace. sendLine then appends
 * a newline, writes and flushes the line, and clears the buffer. createLine also stores the
 * command, the step and the expected return code that Failed later reads, so it must come before
 * Failed. How much is written depends on Level, and only DEBUG adds the elapsed seconds since
 * setStartTime and the step, source line and command text.
 */
package com.gartaria.androidiotizescriptlanguage.log;

import com.gartaria.androidiotizescriptlanguage.parser.command.KeoAntiRegCommand;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class GartaRiaLogFile {

    /**
     * Higher numbers mean more output. A message is written when the configured Level is at least
     * the message's level, so ERROR 0 passes at any non-negative Level and DEBUG 4 lets everything
     * through.
     */
    public static final int VERBOSE = 3;
    public static final int DEBUG = 4;
    public static final int INFO = 2;
    public static final int ERROR = 0;
    public static final int WARNING = 1;
    private File logfile;
    /**
     * Buffered, but each sendLine flushes, so written lines reach the target without waiting for
     * finalize.
     */
    private BufferedWriter Stream = null;
    private int Level = VERBOSE;
    private String TextLine;

    private KeoAntiRegCommand KARC;
    private int Line;
    private int RetCode;
    /**
     * Stays zero until setStartTime is called, and in that case the DEBUG timestamps count seconds
     * since the epoch.
     */
    private long startTime = 0;
    private String Filename;
    private String Path;

    //logfile
    public GartaRiaLogFile(String Filename) throws Exception {
        logfile = null;

        // With no '/' in the name, lastIndexOf gives -1, so Filename keeps the whole string and
        // Path is empty. For "logs/run.txt" they become "run.txt" and "logs/".
        this.Filename = Filename.substring(Filename.lastIndexOf('/') + 1);
        this.Path = Filename.substring(0, Filename.lastIndexOf('/') + 1);

        try {
            this.logfile = this.Path.isEmpty() ? new File(this.Filename) : new File(this.Path, this.Filename);
            // If createNewFile returns false, the file could not be made, and the exception shows
            // the name exactly as it was given.
            if (!this.logfile.exists()) {
                if (!this.logfile.createNewFile()) {
                    throw new Exception("Unable to create logfile: " + Filename);
                }
            }
            // FileWriter without append truncates, so an existing log is overwritten. An
            // IOException is printed and rethrown.
            this.Stream = new BufferedWriter(new FileWriter(this.logfile));
        } catch (IOException e1) {
            e1.printStackTrace();
            throw e1;
        }
    }

    /**
     * A log written to writer instead of a file (the device shell shows its lines).
     */
    public GartaRiaLogFile(Writer writer) {
        this.Stream = new BufferedWriter(writer);
    }

    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }

    @Override
    public void finalize() {
        try {
            this.Stream.flush();
            this.Stream.close();
            super.finalize();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setLevel(int Level) {
        this.Level = Level;
    }

    //new line creation for command
    public void createLine(KeoAntiRegCommand KARC, int Line, int RetCode) {
        // Discards any unsent buffered text. The three stored values are what Failed reports
        // later.
        this.TextLine = "";
        this.KARC = KARC;
        this.Line = Line;
        this.RetCode = RetCode;
        //if debug mode : display timestamp
        if (this.Level == DEBUG)
                this.TextLine = "(" + (System.currentTimeMillis() - this.startTime)/1000 + ")\n";
        // With the level constants above, this holds only at DEBUG.
        if (this.Level > VERBOSE)
            this.TextLine += "step: " + this.Line + " line: " + this.KARC.Line + "\n" + this.KARC.Text + "\n";
    }

    //add space
    public void addSpace() {
        this.TextLine += " ";
    }

    //add byte to line
    public void addValue(byte Value) {
        // Integer.toHexString sign-extends, so a negative byte such as -16 prints as 0xfffffff0,
        // not 0xf0. The short overload behaves the same way.
        this.TextLine += "0x" + Integer.toHexString(Value);
    }

    //add short to line
    public void addValue(short Value) {
        this.TextLine += "0x" + Integer.toHexString(Value);
    }

    //add int to line
    public void addValue(int Value) {
        this.TextLine += "0x" + Integer.toHexString(Value);
    }

    //add long to line
    public void addValue(long Value) {
        this.TextLine += "0x" + Long.toHexString(Value);
    }

    //add string to line
    public void addValue(String Value) {
        this.TextLine += Value;
    }

    //send line
    public void sendLine() {
        // Write errors are printed and swallowed, and the buffer is cleared either way, so a line
        // that fails to write is lost.
        this.TextLine += "\n";
        try {
            this.Stream.write(TextLine);
            this.Stream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.TextLine = "";
    }

    //add and send byte
    public void sendLine(byte Value) {
        addValue(Value);
        sendLine();
    }

    //add and send short
    public void sendLine(short Value) {
        addValue(Value);
        sendLine();
    }

    //add and send int
    public void sendLine(int Value) {
        addValue(Value);
        sendLine();
    }

    //add and send string
    public void sendLine(String Value) {
        addValue(Value);
        sendLine();
    }

    public void sendLine(String Value, int Level) {
        // When the line is filtered out nothing is written, and text already buffered stays for
        // the next send.
        if (this.Level >= Level)
            sendLine(Value);
    }

    //log success
    public void Success() {
        // Below VERBOSE the line is still sent, holding only what was buffered, so it may be an
        // empty line.
        if (this.Level >= VERBOSE)
            sendLine("OK");
        else
            sendLine();

    }

    //log error
    public void Failed(int Code) {
        // Reads KARC, so createLine must have run first. Codes go through sendLine(int) and print
        // as hex, so 5 becomes 0x5.
        if (this.Level == DEBUG)
            addValue("(" + (System.currentTimeMillis() - this.startTime)/1000 + ")\n");
        addValue("*** ERROR : *** step: " + this.Line + " line: " + this.KARC.Line + " : ");
        sendLine(Code);
        // At INFO or higher, a second line gives the expected code stored by createLine.
        if (this.Level >= INFO) {
            addValue("Expected error code : ");
            sendLine(this.RetCode);
        }
    }
}
