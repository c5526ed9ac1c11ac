/*
 * Reads a script file into a list of commands, positioned by a running index kept in a
 * ParserContext. Each line is trimmed and stripped of comments and backslash escapes. It is then
 * treated as an end marker, an include that is parsed recursively and spliced in, a label, or a
 * command line handed to LineParser. Labels are kept apart with the index they mark and leave null
 * slots in the list. After the file is read, each GOTO still at index -1 takes the index of its
 * label; the nested classes are the command payloads, each tagging itself with a CommandType in
 * Way.
 */
package com.gartaria.androidiotizescriptlanguage.parser;

import com.gartaria.androidiotizescriptlanguage.parser.command.CommandType;
import com.gartaria.androidiotizescriptlanguage.parser.command.KeoAntiRegCommand;
import com.gartaria.androidiotizescriptlanguage.parser.command.KeoCommand;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GartaRiaLanguageParser {
    /**
     * One instance serves every line, including those of included files, because the recursive
     * calls go through this same object.
     */
    private LineParser lineParser = new LineParser();

    public List<KeoAntiRegCommand> parse(File keoScriptFile) throws KeoAntiRegException, IOException {
        // Starts the running index at 1.
        return parse(keoScriptFile, 1);
    }

    /**
     * line seeds context.CurrentIndex, and an include passes the including file's current index so
     * that the numbering continues. The returned list can hold null slots for labels and padding,
     * so callers must skip nulls.
     */
    public List<KeoAntiRegCommand> parse(File keoScriptFile, final int line) throws KeoAntiRegException, IOException {
        BufferedReader reader = new BufferedReader(new FileReader(keoScriptFile));
        String cmdText = "";
        ParserContext context = new ParserContext();
        context.CurrentIndex = line;
        context.CurrentLine = 0;
        context.filename = keoScriptFile.getName();
        context.result = new ArrayList<KeoAntiRegCommand>(10);
        // A label is a line of word characters, optional spaces and a final colon. "loop :" gives
        // the label "loop", and a bare ":" gives an empty name.
        Pattern pattern = Pattern.compile("^(\\w*)\\s*:$");
        // Local to this call, so GOTOs resolve only against labels in the same file. A jump
        // between an including file and an included one fails as an unknown label.
        final ArrayList<KeoCommand> labels = new ArrayList<KeoCommand>(10);
        try {
        commandList:
        while ((cmdText = reader.readLine()) != null) {
            // Counts every physical line, blank and comment lines included, so the count follows
            // the file's own numbering.
            context.CurrentLine++;
            cmdText = cmdText.trim();
            if (cmdText.isEmpty()) continue;
            if (cmdText.startsWith("#") || cmdText.startsWith("--")) continue commandList; // # => remarque keo
            // An inline comment starts at the first # or --, whichever comes earlier, anywhere in
            // the line, so "abc -- note" becomes "abc". The cut text is never empty, because a
            // comment at position 0 was already skipped above.
            int commentIndex = cmdText.indexOf("#");
            int commentIndex2 = cmdText.indexOf("--");
            if (commentIndex == -1) commentIndex = commentIndex2;
            else if (commentIndex2 != -1) commentIndex = Math.min(commentIndex, commentIndex2);
            if (commentIndex != -1) {
                cmdText = cmdText.substring(0, commentIndex).trim();
            }


            // Decodes \n, \r and \0 to control characters. Any other escaped character, a second
            // backslash included, is dropped together with its backslash, and so is a lone
            // trailing backslash, so "a\tb" becomes "ab".
            StringWriter writer = new StringWriter(cmdText.length() * 2);
            for (int i = 0; i < cmdText.length(); i++) {
                if (cmdText.charAt(i) == '\\') {
                    if (++i < cmdText.length()) switch (cmdText.charAt(i)) {
                        case 'n':
                            writer.write('\n');
                            break;
                        case 'r':
                            writer.write('\r');
                            break;
                        case '0':
                            writer.write('\0');
                            break;
                    }
                } else writer.write(cmdText.charAt(i));
            }

            cmdText = writer.toString();
            // "end" in any letter case stops reading this file and ignores later lines; inside an
            // included file, only that file stops.
            if (cmdText.equalsIgnoreCase("end")) {
                break;
            } else if (cmdText.length() > 7 && //"include".length()
                    cmdText.substring(0, 7).equalsIgnoreCase("include")) {
                // The name is whatever follows the first seven characters, so "include sub.keo"
                // and "includesub.keo" both name sub.keo.
                String fileName = cmdText.substring(7).trim();
                // Resolved against the including file's directory, up to its last '/'. With no '/'
                // in the path, the name stays relative to the working directory.
                fileName = keoScriptFile.getPath().substring(0, keoScriptFile.getPath().lastIndexOf("/") + 1) + fileName;
                List<KeoAntiRegCommand> cmds = parse(new File(fileName), context.CurrentIndex);
                // The included list holds its commands at the indices they take here, after as many
                // padding nulls. They are inserted at the current index without that padding and the
                // counter moves past them, so later commands and labels get indices after them.
                while (context.result.size() < context.CurrentIndex) context.result.add(null);
                // With CurrentIndex 3 and an included list of size 6, entries 3 to 5 go in at
                // position 3 and CurrentIndex becomes 6. An included list no longer than
                // CurrentIndex adds nothing and leaves the index unchanged.
                context.result.addAll(context.CurrentIndex, cmds.subList(Math.min(context.CurrentIndex, cmds.size()), cmds.size()));
                context.CurrentIndex = Math.max(context.CurrentIndex, cmds.size());
                continue;
            }
            Matcher labelMatcher = pattern.matcher(cmdText);
            if (labelMatcher.find()) // c'est une étiquette
            {
                // The index is advanced before it is stored, so the label records the incremented
                // value, and the null keeps its slot in result.
                context.CurrentIndex++;
                context.result.add(null);
                labels.add(new KeoLABELCommand(labelMatcher.group(1), context.CurrentIndex));
            } else {
                // Every other line goes to LineParser with the shared context. Any exception it
                // throws leaves the loop, and the finally block still closes the reader.
                lineParser.parse(cmdText, context);
            }
        }
        } finally {
            reader.close();
        }

        // Runs only after the whole file is read, so a GOTO may name a label defined further down.
        // Null slots are skipped, and GOTOs already resolved, such as those from included files,
        // are left alone.
        for (KeoAntiRegCommand command : context.result) if (command != null) {
            if (command.Cmd.getWay() != CommandType.GOTO) continue;
            KeoGOTOCommand gotocmd = (KeoGOTOCommand) command.Cmd;
            if (gotocmd.getIndex() == -1) { // étiquette non encore résolue
                // Labels are searched in file order and the first matching name wins, so a
                // repeated label name always jumps to its first definition.
                for (KeoCommand cmd : labels) {
                    if (cmd.getWay() != CommandType.LABEL) continue;
                    KeoLABELCommand label = (KeoLABELCommand) cmd;
                    if (label.isLabel(gotocmd.getLabel())) {
                        gotocmd.setIndex(label.getIndex());
                        break;
                    }
                }

                // The number reported is the command's position in result as found by indexOf, not
                // its line in the file.
                if (gotocmd.getIndex() == -1) throw
                        new KeoAntiRegException(
                                context.result.indexOf(command),
                                "GOTO to unknown label " + gotocmd.getLabel());
            }
        }
        return context.result;
    }

    /**
     * Carries no data beyond its Way, like the NORETRY, CONNECTRETRY and CONNECT classes below.
     */
    public static class KeoDISCONNECTCommand extends KeoCommand {
        public KeoDISCONNECTCommand() {
            this.Way = CommandType.DISCONNECT;
        }
    }

    //NORETRY Command
    public static class KeoNORETRYCommand extends KeoCommand {
        public KeoNORETRYCommand() {
            this.Way = CommandType.NORETRY;
        }
    }

    public static class KeoCONNECTRETRYCommand extends KeoCommand {

        public KeoCONNECTRETRYCommand() {
            this.Way = CommandType.CONNECTRETRY;
        }
    }

    //CONNECT command
    public static class KeoCONNECTCommand extends KeoCommand {

        //contructor
        public KeoCONNECTCommand() {
            this.Way = CommandType.CONNECT;
        }
    }

    public static class KeoLABELCommand extends KeoGOTOCommand {
        public String Label;

        //contructor
        public KeoLABELCommand(String Label, int Idx) {
            super(Idx);
            this.Label = Label;
            // Must follow super(Idx), which sets Way to GOTO. Otherwise labels would fail the
            // LABEL filter in parse and never match.
            this.Way = CommandType.LABEL;
        }

        /**
         * Exact, case-sensitive comparison; a null argument gives false.
         */
        boolean isLabel(String Label) {
            return this.Label.equals(Label);
        }
    }

    /**
     * Index -1 marks a jump whose label still has to be resolved by parse. The label constructor
     * leaves it at -1, and the index constructor sets it directly.
     */
    public static class KeoGOTOCommand extends KeoCommand {
        public int Index = -1;
        public String Label = null;

        /**
         * Sets no Way of its own.
         */
        public KeoGOTOCommand() {
        }

        //Constructor
        public KeoGOTOCommand(int Index) {
            this.Index = Index;
            this.Way = CommandType.GOTO;
        }

        public KeoGOTOCommand(String Label) {
            this.Label = Label;
            this.Way = CommandType.GOTO;
        }

        public int getIndex() {
            return this.Index;
        }

        public void setIndex(int index) {
            this.Index = index;
        }

        public String getLabel() {
            return this.Label;
        }
    }

    //WAIT Command
    public static class KeoWAITCommand extends KeoCommand {
        public int Time = -1;

        //Constructor
        public KeoWAITCommand(int Time) {
            this.Time = Time;
            this.Way = CommandType.WAIT;
        }

        //Get WAIT time
        public int getTime() {
            return this.Time;
        }
    }

    //POST Command
    public static class KeoPOSTCommand extends KeoCommand {

        //constructor (default)
        public KeoPOSTCommand() {
            // Each constructor forwards to the KeoCommand constructor with the same parameter
            // types and then sets Way to POST. Java picks the overload from the static argument
            // types, so an int literal reaches the (String, int, int) form unless it is cast to
            // short or byte.
            super();
            this.Way = CommandType.POST;
        }

        //constructor (input, address)
        public KeoPOSTCommand(String Input, int Addr) {
            super(Input, Addr);
            this.Way = CommandType.POST;
        }

        //constructor (string)
        public KeoPOSTCommand(String Input, int Addr, String Val) {
            super(Input, Addr, Val);
            this.Way = CommandType.POST;
        }


        //constructor (int)
        public KeoPOSTCommand(String Input, int Addr, int Size) {
            super(Input, Addr, Size);
            this.Way = CommandType.POST;
        }

        //constructor (short)
        public KeoPOSTCommand(String Input, int Addr, short Val) {
            super(Input, Addr, Val);
            this.Way = CommandType.POST;
        }

        //constructor (byte)
        public KeoPOSTCommand(String Input, int Addr, byte Val) {
            super(Input, Addr, Val);
            this.Way = CommandType.POST;
        }

        //constructor (byte array)
        public KeoPOSTCommand(String Input, int Addr, byte[] Val) {
            super(Input, Addr, Val);
            this.Way = CommandType.POST;
        }

        //constructor (int)
        public KeoPOSTCommand(int Addr, int Size) {
            super(Addr, Size);
            this.Way = CommandType.POST;
        }

        //constructor (int)
        public KeoPOSTCommand(int Addr, int Size, int Val) {
            super(Addr, Size, Val);
            this.Way = CommandType.POST;
        }

        //constructor (int, String)
        public KeoPOSTCommand(int Addr, int Size, int CodeRet, String Val) {
            super(Addr, Size, CodeRet, Val);
            this.Way = CommandType.POST;
        }

        //constructor (int)
        public KeoPOSTCommand(int Addr, int Size, int Val, int Offset) {
            super(Addr, Size, Val, Offset);
            this.Way = CommandType.POST;
        }

        //constructor (byte)
        public KeoPOSTCommand(int Addr, int Size, int Val, byte Offset) {
            super(Addr, Size, Val, Offset);
            this.Way = CommandType.POST;
        }

        //constructor (byte array)
        public KeoPOSTCommand(int Addr, int Size, int Val, byte[] Offset) {
            super(Addr, Size, Val, Offset);
            this.Way = CommandType.POST;
        }

        //constructor (int)
        public KeoPOSTCommand(int Addr, int Size, int Val, int Offset, int Size2) {
            super(Addr, Size, Val, Offset, Size2);
            this.Way = CommandType.POST;
        }
    }

    //GET Command
    public static class KeoGETCommand extends KeoCommand {
        /**
         * Kept here, alongside whatever value is forwarded to KeoCommand.
         */
        private int Size = 0;

        //constructor (default)
        private KeoGETCommand(int Size) {
            super();
            this.Size = Size;
            this.Way = CommandType.GET;
        }

        public KeoGETCommand(String Input, int Addr, int Size) {
            super(Input, Addr);
            this.Size = Size;
            this.Way = CommandType.GET;
        }

        //constructor (string)
        private KeoGETCommand(String Input, int Addr, int Size, String Val) {
            super(Input, Addr, Val);
            this.Size = Size;
            this.Way = CommandType.GET;
        }


        //constructor (int)
        private KeoGETCommand(String Input, int Addr, int Size, int Val) {
            super(Input, Addr, Val);
            this.Size = Size;
            this.Way = CommandType.GET;
        }

        //constructor (short)
        private KeoGETCommand(String Input, int Addr, int Size, short Val) {
            super(Input, Addr, Val);
            this.Size = Size;
            this.Way = CommandType.GET;
        }

        //constructor (byte)
        private KeoGETCommand(String Input, int Addr, int Size, byte Val) {
            super(Input, Addr, Val);
            this.Size = Size;
            this.Way = CommandType.GET;
        }

        //constructor (byte array)
        private KeoGETCommand(String Input, int Addr, int Size, byte[] Val) {
            super(Input, Addr, Val);
            this.Size = Size;
            this.Way = CommandType.GET;
        }

        public int getSize() {
            return Size;
        }
    }

    //GETP Command
    public static class KeoGETPCommand extends KeoGETCommand {
        //constructor (string)
        public KeoGETPCommand(String Input, int Addr, int Size, String Val) {
            // Sets no Way of its own, so it keeps GET from the superclass and getWay() alone
            // cannot tell it from a plain GET.
            super(Input, Addr, Size, Val);
        }


        //constructor (int)
        public KeoGETPCommand(String Input, int Addr, int Size, int Val) {
            super(Input, Addr, Size, Val);
        }

        //constructor (short)
        public KeoGETPCommand(String Input, int Addr, int Size, short Val) {
            super(Input, Addr, Size, Val);
        }

        //constructor (byte)
        public KeoGETPCommand(String Input, int Addr, int Size, byte Val) {
            super(Input, Addr, Size, Val);
        }

        //constructor (byte array)
        public KeoGETPCommand(String Input, int Addr, int Size, byte[] Val) {
            super(Input, Addr, Size, Val);
        }
    }

    //CHECK Command
    public static class KeoCHECKCommand extends KeoCommand {
        /**
         * OP_NONE has no entry in GetOperatorName and prints as ??.
         */
        public static final int OP_NONE = -1;
        public static final int OP_EQ = 0;
        public static final int OP_DIF = 1;
        public static final int OP_INF = 2;
        public static final int OP_SUP = 3;
        public static final int OP_INFEQ = 4;
        public static final int OP_SUPEQ = 5;
        public int Operator = KeoCHECKCommand.OP_EQ;
        public long Value = 0;
        public String ValStr = "";
        /**
         * isNum is true for the long and array forms and false for the String form. Each array
         * constructor sets isArray and fills one array, while the four-argument constructor lets a
         * caller set both flags directly.
         */
        public boolean isNum = false;
        public int Size = 0;
        //add for tab
        public byte[] byteArray = null;
        public short[] shortArray = null;
        public int[] intArray = null;
        public boolean isArray = false;

        //Constructor
        public KeoCHECKCommand(int Operator, int Size, boolean isNum, boolean isArray) {
            this.Operator = Operator;
            this.Size = Size;
            this.isNum = isNum;
            this.isArray = isArray;
            this.Way = CommandType.CHECK;
        }


        //Constructor (String)
        public KeoCHECKCommand(int Operator, int Size) {
            this(Operator, Size, false, false);
        }

        //Constructor (String)
        public KeoCHECKCommand(int Operator, int Size, boolean isNum) {
            this(Operator, Size, isNum, false);
        }

        //Constructor (long)
        public KeoCHECKCommand(int Operator, long Value, int Size) {
            // Chains through (Operator, Size, true) to the four-argument form, so isNum is true
            // and isArray false.
            this(Operator, Size, true);
            this.Value = Value;
        }

        //Constructor (String)
        public KeoCHECKCommand(int Operator, String ValStr, int Size) {
            // Chains through (Operator, Size), which leaves isNum and isArray false.
            this(Operator, Size);
            this.ValStr = ValStr;
        }


        //Constructor (byte array)
        public KeoCHECKCommand(int Operator, byte[] ArrayByte, int Size) {
            this(Operator, Size, true, true);
            this.byteArray = ArrayByte;
        }

        //Constructor (short array)
        public KeoCHECKCommand(int Operator, short[] ArrayShort, int Size) {
            this(Operator, Size, true, true);
            this.shortArray = ArrayShort;
        }

        //Constructor (int array)
        public KeoCHECKCommand(int Operator, int[] ArrayInt, int Size) {
            this(Operator, Size, true, true);
            this.intArray = ArrayInt;
        }


        //Get comparaison values
        public long getVal() {
            return this.Value;
        }

        public String getValString() {
            return this.ValStr;
        }

        public int getSize() {
            return this.Size;
        }

        /**
         * Any value outside the six operators, OP_NONE included, yields ??.
         */
        public static String GetOperatorName(int Operator) {
            switch (Operator) {
                case KeoCHECKCommand.OP_DIF:
                    return "DIF";
                case KeoCHECKCommand.OP_EQ:
                    return "EQ";
                case KeoCHECKCommand.OP_INF:
                    return "INF";
                case KeoCHECKCommand.OP_SUP:
                    return "SUP";
                case KeoCHECKCommand.OP_INFEQ:
                    return "INFEQ";
                case KeoCHECKCommand.OP_SUPEQ:
                    return "SUPEQ";

                default:
                    return "??";
            }
        }
    }

    public static class KeoLOGINCommand extends KeoCommand {
        public String Login;
        public String Pwd;

        public KeoLOGINCommand(String Login, String Pwd, int CodeRet) {
            this.Login = Login;
            this.Pwd = Pwd;
            this.CodeRet = CodeRet;
            this.Way = CommandType.LOGIN;
        }
    }

    public static class KeoLOGOUTCommand extends KeoCommand {

        public KeoLOGOUTCommand(int CodeRet) {
            this.CodeRet = CodeRet;
            this.Way = CommandType.LOGOUT;
        }
    }

    //OUTPUT command
    public static class KeoOUTPUTCommand extends KeoCommand {

        public int Size = 4;

        //contructor
        public KeoOUTPUTCommand(int Size) {
            this.Size = Size;
            this.Way = CommandType.OUTPUT;
        }

        public int getSize() {
            return Size;
        }
    }

    //DISPLAY command
    public static class KeoDISPLAYCommand extends KeoCommand {

        public int Level = 2;
        public String Text = null;

        //contructor
        public KeoDISPLAYCommand(int Level, String Text) {
            this.Level = Level;
            this.Text = Text;
            this.Way = CommandType.DISPLAY;
        }

        public int getLevel() {
            return this.Level;
        }

        public String getText() {
            return this.Text;
        }
    }
}
