/*
 * Turns one line of the script language into one or more KeoAntiRegCommand entries, each stored at
 * a numbered slot of the list held in a ParserContext. Each call first splits the trimmed line
 * with a general pattern into an optional index, a command word, an optional one-digit wordsize
 * and the rest. It then picks a branch by the command word, ignoring case, matches the rest
 * against that command's own argument pattern, and builds the command object. The context is the
 * state shared between calls: its result list grows and is padded with nulls up to the target
 * slot, and its CurrentIndex gives the slot for a line written without a number. CONNECT and
 * CONNECTRETRY expand into several consecutive entries through placeAt.
 */
package com.gartaria.androidiotizescriptlanguage.parser;

import com.gartaria.android.core.util.Helper;
import com.gartaria.android.core.util.Tlv;
import com.gartaria.androidiotizescriptlanguage.parser.GartaRiaLanguageParser.KeoCHECKCommand;
import com.gartaria.androidiotizescriptlanguage.parser.GartaRiaLanguageParser.KeoCONNECTCommand;
import com.gartaria.androidiotizescriptlanguage.parser.GartaRiaLanguageParser.KeoCONNECTRETRYCommand;
import com.gartaria.androidiotizescriptlanguage.parser.GartaRiaLanguageParser.KeoDISCONNECTCommand;
import com.gartaria.androidiotizescriptlanguage.parser.GartaRiaLanguageParser.KeoDISPLAYCommand;
import com.gartaria.androidiotizescriptlanguage.parser.GartaRiaLanguageParser.KeoGETCommand;
import com.gartaria.androidiotizescriptlanguage.parser.GartaRiaLanguageParser.KeoGETPCommand;
import com.gartaria.androidiotizescriptlanguage.parser.GartaRiaLanguageParser.KeoGOTOCommand;
import com.gartaria.androidiotizescriptlanguage.parser.GartaRiaLanguageParser.KeoLOGINCommand;
import com.gartaria.androidiotizescriptlanguage.parser.GartaRiaLanguageParser.KeoLOGOUTCommand;
import com.gartaria.androidiotizescriptlanguage.parser.GartaRiaLanguageParser.KeoNORETRYCommand;
import com.gartaria.androidiotizescriptlanguage.parser.GartaRiaLanguageParser.KeoOUTPUTCommand;
import com.gartaria.androidiotizescriptlanguage.parser.GartaRiaLanguageParser.KeoPOSTCommand;
import com.gartaria.androidiotizescriptlanguage.parser.GartaRiaLanguageParser.KeoWAITCommand;
import com.gartaria.androidiotizescriptlanguage.parser.command.KeoAntiRegCommand;
import com.gartaria.androidiotizescriptlanguage.parser.command.KeoCommand;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The only instance state is the set of compiled patterns, which no call modifies; everything that
 * builds up across lines, such as the result list and the next free index, lives in the
 * ParserContext passed to parse.
 */
public class LineParser {
    // CommandParsers
    private static final String GET = "GET";
    /**
     * Each command word is compared as a whole word with equalsIgnoreCase, so "get", "Get" and
     * "GET" pick the same branch, and GETP never falls into the GET branch.
     */
    private static final String GETP = "GETP";
    private static final String LOGIN = "LOGIN";
    private static final String LOGOUT = "LOGOUT";
    private static final String PUT = "PUT";
    private static final String POST = "POST";
    private static final String CHECK = "CHECK";
    private static final String GOTO = "GOTO";
    private static final String WAIT = "WAIT";
    private static final String CONNECT = "CONNECT";
    /**
     * CONNECTRETRY has to be its own word rather than CONNECT plus a suffix, because pline's \w+
     * takes the whole run of letters as the command.
     */
    private static final String CONNECTRETRY = "CONNECTRETRY";
    private static final String DISCONNECT = "DISCONNECT";
    private static final String DISPLAYINFO = "DISPLAYINFO";
    private static final String DISPLAYWARNING = "DISPLAYWARNING";
    private static final String DISPLAYERROR = "DISPLAYERROR";
    private static final String DISPLAYVERBOSE = "DISPLAYVERBOSE";
    private static final String DISPLAYDEBUG = "DISPLAYDEBUG";
    /**
     * A bare DISPLAY goes to the same branch as DISPLAYINFO.
     */
    private static final String DISPLAY = "DISPLAY";
    private static final String DISPLAYDOT = "DISPLAY.";

    /**
     * OUTPUT reads no argument text; its one parameter is the wordsize suffix, as in OUTPUT.2.
     */
    private static final String OUTPUT = "OUTPUT";

    /**
     * Group 1 is a path of two to four slash-separated, possibly empty numbers. Group 2 is the
     * value, taken lazily up to the colon that comes before the final hex field. Group 3 is the
     * resource type, written in decimal or with 0x. Example: "/3/0/1 "abc" : 0x10" gives path
     * "/3/0/1", value ""abc"" and type "0x10". With (?s), the value may span line breaks.
     */
    private static final String GET_PUT_POST_ARGUMENT_PATTERN = "(?s)^(/\\d*/\\d*/?\\d*/?\\d*)\\s+(.*?)\\s*:\\s*((0x)?\\p{XDigit}+)$";

    // Patterns
    Pattern pline = Pattern.compile("(?s)^\\s*(\\d*)\\s*:\\s*(\\w+)\\.?(\\d)?\\s*(.*)$");
    /**
     * Shared by POST, PUT and GET, which all take a path, a value and a resource type.
     */
    Pattern gpp = Pattern.compile(GET_PUT_POST_ARGUMENT_PATTERN);
    /**
     * Braced byte-list form. Unlike gpp, the path needs at least three slashes, the value must be
     * a {...} group, and there is no (?s), so the whole argument must sit on one line. gpp's lazy
     * value group would also accept "{1,2}", so callers must try this pattern first.
     */
    Pattern ptlv = Pattern.compile("^(/\\d*/\\d*/\\d*/?\\d*)\\s+(\\{.*\\})\\s*:\\s*((0x)?\\p{XDigit}+)$");
    /**
     * GETP form with two fields after the path. Group 2 is taken lazily, so it ends at the first
     * whitespace that still lets the rest match, and group 3 gets the remaining text. Example:
     * "/3/0/1 -1 "abc" : 0x10" gives alt "-1" and value ""abc"".
     */
    Pattern getp = Pattern.compile("(?s)^(/\\d*/\\d*/?\\d*/?\\d*)\\s+(.*?)\\s+(.*?)\\s*:\\s*((0x)?\\p{XDigit}+)$");
    /**
     * Braced byte-list variant of getp: path with at least three slashes, the alt field, then a
     * {...} value.
     */
    Pattern getptlv = Pattern.compile("^(/\\d*/\\d*/\\d*/?\\d*)\\s+(.*?)\\s+(\\{.*\\})\\s*:\\s*((0x)?\\p{XDigit}+)$");
    /**
     * Username, then password, then a hex or decimal autologout field. Because the username group
     * is lazy, the username ends at its first whitespace even inside quotes: ""a b" pw : 0" gives
     * username ""a" and password "b" pw".
     */
    Pattern plogin = Pattern.compile("^(?s)(.*?)\\s+(.*?)\\s*:\\s*((0x)?\\p{XDigit}+)$");
    /**
     * Optional decimal data size, then any run of the characters = ! < >, then the reference text.
     * Example: "4 >= 0x10" gives "4", ">=" and "0x10". Combinations such as "=<" also match here
     * and are rejected later, when the operator is mapped.
     */
    Pattern pcheck = Pattern.compile("^(\\d*)\\s*([=!<>]+)\\s*(.*)$");

    /**
     * Uses a fresh context, so the result holds only this line, preceded by null padding up to its
     * index. An unnumbered line takes whatever CurrentIndex the new context starts with.
     */
    public ArrayList<KeoAntiRegCommand> parse(String line) throws KeoAntiRegException {
        ParserContext context = new ParserContext();
        return parse(line, context);
    }

    /**
     * Returns context.result itself rather than a new list, so repeated calls with the same
     * context keep filling one list. CurrentIndex is advanced and padding is added before the
     * command's arguments are checked, so these side effects remain even when this call throws.
     * The untrimmed line is stored in each command, together with context.filename and
     * context.CurrentLine.
     */
    public ArrayList<KeoAntiRegCommand> parse(String line, ParserContext context) throws KeoAntiRegException {
        // Trimming matters for the argument patterns, not for pline: pline's last group keeps
        // trailing blanks, and patterns ending in \p{XDigit}+$ would then reject a line like "GET
        // /3/0/1 : 0x10 ".
        String trimmedLine = line.trim();

        /*
         * PATERN PLINE
         */
        Matcher mline = pline.matcher(trimmedLine);
        // pline needs a colon after the optional index, so an unnumbered line is written ":
        // LOGOUT". Example: "12: POST.4 /3/0/1 5 : 0x10" gives index "12", command "POST",
        // wordsize digit "4" and rest "/3/0/1 5 : 0x10". Since \w+ stops at the dot, the suffix is
        // split off the command word.
        if (!mline.find()) {
            throw new KeoAntiRegException("Wrong line: " + trimmedLine);
        }
        String sIndex = mline.group(1);
        int Index;
        // With CurrentIndex at 7, ": LOGOUT" lands in slot 7 and leaves CurrentIndex at 8.
        if (sIndex.isEmpty()) {
            Index = context.CurrentIndex;
        } else {
            // Parsed in base 10, so "007" gives 7. A number too large for an int throws
            // NumberFormatException.
            Index = Integer.parseInt(sIndex, 10);
        }

        String command = mline.group(2);
        // arg2 is null when the line has no digit suffix, because the optional group then takes no
        // part in the match. arg3 is never null, but it may be empty.
        String arg2 = mline.group(3);
        String arg3 = mline.group(4);
        // Both stay 0 unless set below: wordSize by the suffix, and dataSize only by CHECK's
        // leading number.
        int wordSize = 0;
        int dataSize = 0;

        // Set before the branch runs, so the next unnumbered line follows this one. CONNECT and
        // CONNECTRETRY overwrite it further down to skip past the extra entries they add.
        context.CurrentIndex = Index + 1;

        // Makes slot Index reachable by add(Index, ...). Example: size 2 and Index 5 add nulls at
        // 2, 3 and 4, leaving size 5, and the later add appends at 5.
        while (context.result.size() < Index) {
            context.result.add(null);
        }

        // A slot that is already filled means two lines claimed the same number, for example an
        // explicit "3:" after an unnumbered line has already landed in slot 3.
        if (context.result.size() > Index)
            if (context.result.get(Index) != null)
                throw new KeoAntiRegException("Index " + Integer.toString(Index) + " used more than once.");
        // A free slot (padding or a label's) is replaced, so later entries keep their indexes.
        if (context.result.size() > Index)
            context.result.remove(Index);

        // IMPORTANT: Sets the default wordsize.
        if (arg2 != null && !arg2.isEmpty()) {
            if (!Character.isDigit(arg2.charAt(0))) {
                throw new KeoAntiRegException(context.CurrentLine, "Wordsize must be numeric.");
            }
            // Only one digit reaches here, because pline captures a single \d. "CHECK.2" gives 2.
            wordSize = Integer.decode(arg2);
            // Checked for every command, even those that never read wordSize, so "DISPLAY.3 hello"
            // is rejected too.
            if (wordSize != 0 && wordSize != 1 && wordSize != 2 && wordSize != 4) {
                throw new KeoAntiRegException(context.CurrentLine, "Wordsize must be 0, 1, 2 ou 4.");
            }
        }

        /******************
         * P O S T
         *
         */
        if (command.equalsIgnoreCase(POST)) {
            Matcher gppPattern = gpp.matcher(arg3);
            Matcher ptlvPattern = ptlv.matcher(arg3);
            // The TLV pattern goes first: gpp would also accept a braced value and send it as
            // plain text.
            if (ptlvPattern.find()) // TLV
            {
                String lwm2mPath = ptlvPattern.group(1);
                String val = ptlvPattern.group(2);
                // Integer.decode reads "0x10" as 16 and "10" as 10. A leading 0 makes the number
                // octal, and bare hex digits such as "1F" throw NumberFormatException.
                int restype = Integer.decode(ptlvPattern.group(3));
                if (val.startsWith("{") && val.endsWith("}")) {
                    // Entries are split on commas and trimmed, so "{0x05, 1, 255}" gives the
                    // tokens "0x05", "1" and "255". Empty braces yield a single empty token, on
                    // which Integer.decode throws NumberFormatException.
                    String[] strBytes = val.substring(1, val.length() - 1).split(",");
                    byte[] valBytes = new byte[strBytes.length];
                    for (int i = 0; i < strBytes.length; i++) {
                        // The cast keeps only the low 8 bits: 255 becomes -1 and 256 becomes 0.
                        // The example above gives valBytes {5, 1, -1}, so the identifier is 5 and
                        // the payload is {1, -1}.
                        valBytes[i] = (byte) (int) Integer.decode(strBytes[i].trim());
                    }
                    // valBytes[0] is used as the TLV identifier, and only the bytes after it are
                    // passed as payload.
                    byte[] datas = java.util.Arrays.copyOfRange(valBytes, 1, valBytes.length);
                    // The encoded TLV bytes use the byte-array overload of KeoPOSTCommand.
                    byte[] tlvBytes = Tlv.lwm2m_opaqueToTLV(Tlv.Lwm2m_tlv_type.TLV_RESSOURCE_INSTANCE, valBytes[0], datas);
                    // Inserts into the slot that was padded or freed above, so entries after it
                    // keep their indexes.
                    context.result.add(Index, new KeoAntiRegCommand(new KeoPOSTCommand(lwm2mPath, restype, tlvBytes), context.filename, context.CurrentLine, line));
                }
            } else if (gppPattern.find()) // Not TLV
            {
                String lwm2mPath = gppPattern.group(1);
                String val = gppPattern.group(2);
                int restype = Integer.decode(gppPattern.group(3));
                // POST accepts an empty value, as in "POST /3/0/1 : 0x10", and builds the command
                // without a payload; PUT and GETP reject the same input.
                if (val.isEmpty()) {
                    context.result.add(Index, new KeoAntiRegCommand(new KeoPOSTCommand(lwm2mPath, restype), context.filename, context.CurrentLine, line));
                } else if (Character.isDigit(val.charAt(0))) // starts with
                    // digit!
                {
                    // The suffix picks both the Java type, and so the constructor overload, and
                    // the number of characters cut off before decoding: three for ".32" and ".16",
                    // two for the others.
                    if (val.endsWith(".32")) {
                        Long lval = Long.decode(val.substring(0, val.length() - 3));
                        // intValue keeps the low 32 bits, e.g. 0xFFFFFFFF gives -1.
                        int sval = lval.intValue();
                        context.result.add(Index, new KeoAntiRegCommand(new KeoPOSTCommand(lwm2mPath, restype, sval), context.filename, context.CurrentLine, line));
                    } else if (val.endsWith(".16")) {
                        // The cast keeps the low 16 bits: "0xFFFF.16" decodes to 65535 and is sent
                        // as -1, while "0x12345.16" is sent as 0x2345.
                        int ival = Integer.decode(val.substring(0, val.length() - 3));
                        short sval = (short) ival;
                        context.result.add(Index, new KeoAntiRegCommand(new KeoPOSTCommand(lwm2mPath, restype, sval), context.filename, context.CurrentLine, line));
                    } else if (val.endsWith(".8")) {
                        // The cast keeps the low 8 bits, so "0x1FF.8" decodes to 511 and is sent
                        // as -1.
                        int ival = Integer.decode(val.substring(0, val.length() - 2));
                        byte sval = (byte) ival;
                        context.result.add(Index, new KeoAntiRegCommand(new KeoPOSTCommand(lwm2mPath, restype, sval), context.filename, context.CurrentLine, line));
                    } else if (val.endsWith(".4")) {
                        int ival = Integer.decode(val.substring(0, val.length() - 2));
                        context.result.add(Index, new KeoAntiRegCommand(new KeoPOSTCommand(lwm2mPath, restype, ival), context.filename, context.CurrentLine, line));
                    } else if (val.endsWith(".2")) {
                        int ival = Integer.decode(val.substring(0, val.length() - 2));
                        short sval = (short) ival;
                        context.result.add(Index, new KeoAntiRegCommand(new KeoPOSTCommand(lwm2mPath, restype, sval), context.filename, context.CurrentLine, line));
                    } else if (val.endsWith(".1")) {
                        int ival = Integer.decode(val.substring(0, val.length() - 2));
                        byte sval = (byte) ival;
                        context.result.add(Index, new KeoAntiRegCommand(new KeoPOSTCommand(lwm2mPath, restype, sval), context.filename, context.CurrentLine, line));
                    } else {
                        // Without a suffix, "10" gives 10, "010" gives 8 (octal) and "0x10" gives
                        // 16. Text such as "1.5" or "12abc" throws NumberFormatException.
                        int ival = Integer.decode(val);
                        context.result.add(Index, new KeoAntiRegCommand(new KeoPOSTCommand(lwm2mPath, restype, ival), context.filename, context.CurrentLine, line));
                    }
                } else if (val.startsWith("\"") && val.endsWith("\"")) {
                    // Only the outer quotes are removed, so ""abc"" sends abc and """" sends an
                    // empty string.
                    val = val.substring(1, val.length() - 1);
                    context.result.add(Index, new KeoAntiRegCommand(new KeoPOSTCommand(lwm2mPath, restype, val), context.filename, context.CurrentLine, line));
                } else if (val.startsWith("[") && val.endsWith("]")) {
                    val = val.substring(1, val.length() - 1);
                    // Only the text between the brackets is passed to the helper, which converts a
                    // hex string into bytes.
                    byte bval[] = Helper.HexStringToByteArray(val);
                    context.result.add(Index, new KeoAntiRegCommand(new KeoPOSTCommand(lwm2mPath, restype, bval), context.filename, context.CurrentLine, line));
                } else {
                    // Any other text is sent raw. This includes a signed number such as -5,
                    // because '-' fails the digit test above.
                    context.result.add(Index, new KeoAntiRegCommand(new KeoPOSTCommand(lwm2mPath, restype, val), context.filename, context.CurrentLine, line));
                }
            } else {
                // Reached when neither pattern matches, for example when the path lacks a leading
                // slash or the final type field is missing.
                throw new KeoAntiRegException(Index, "Incorrect POST command.");
            }
        } else

        /******************
         * P U T
         *
         */
            if (command.equalsIgnoreCase(PUT)) {
                // Same order as POST: the braced form first, so gpp cannot swallow a brace list as
                // plain text.
                Matcher ptlvPattern = ptlv.matcher(arg3);
                Matcher gppPattern = gpp.matcher(arg3);
                if (ptlvPattern.find()) // TLV
                {
                    String lwm2mPath = ptlvPattern.group(1);
                    String val = ptlvPattern.group(2);
                    int restype = Integer.decode(ptlvPattern.group(3));
                    if (val.startsWith("{") && val.endsWith("}")) {
                        String[] strBytes = val.substring(1, val.length() - 1).split(",");
                        byte[] valBytes = new byte[strBytes.length];
                        for (int i = 0; i < strBytes.length; i++) {
                            valBytes[i] = (byte) (int) Integer.decode(strBytes[i].trim());
                        }
                        // The first list entry becomes the TLV identifier and the rest is the
                        // payload, exactly as in POST; "{7, 0x10}" gives id 7 and payload {16}.
                        byte id = valBytes[0];
                        byte[] datas = new byte[valBytes.length - 1];
                        System.arraycopy(valBytes, 1, datas, 0, valBytes.length - 1);
                        byte[] tlvBytes = Tlv.lwm2m_opaqueToTLV(Tlv.Lwm2m_tlv_type.TLV_RESSOURCE_INSTANCE, id, datas);
                        // PUT builds a plain KeoCommand, with the same path, type and value
                        // overloads as KeoPOSTCommand.
                        context.result.add(Index, new KeoAntiRegCommand(new KeoCommand(lwm2mPath, restype, tlvBytes), context.filename, context.CurrentLine, line));
                    }
                } else if (gppPattern.find()) {
                    String lwm2mPath = gppPattern.group(1);
                    String val = gppPattern.group(2);
                    int restype = Integer.decode(gppPattern.group(3));
                    // Unlike POST, PUT needs a value, so "PUT /3/0/1 : 0x10" is rejected.
                    if (val.isEmpty()) {
                        throw new KeoAntiRegException(Index, "Incorrect PUT command.");
                    } else if (Character.isDigit(val.charAt(0))) // starts with
                        // digit!
                    {
                        // Same suffix-to-type mapping as POST: ".32" reads a long and keeps 32
                        // bits, ".16" and ".2" give a short, ".8" and ".1" give a byte, ".4" or no
                        // suffix give an int.
                        if (val.endsWith(".32")) {
                            Long lval = Long.decode(val.substring(0, val.length() - 3));
                            int sval = lval.intValue();
                            context.result.add(Index, new KeoAntiRegCommand(new KeoCommand(lwm2mPath, restype, sval), context.filename, context.CurrentLine, line));
                        } else if (val.endsWith(".16")) {
                            int ival = Integer.decode(val.substring(0, val.length() - 3));
                            short sval = (short) ival;
                            context.result.add(Index, new KeoAntiRegCommand(new KeoCommand(lwm2mPath, restype, sval), context.filename, context.CurrentLine, line));
                        } else if (val.endsWith(".8")) {
                            int ival = Integer.decode(val.substring(0, val.length() - 2));
                            byte sval = (byte) ival;
                            context.result.add(Index, new KeoAntiRegCommand(new KeoCommand(lwm2mPath, restype, sval), context.filename, context.CurrentLine, line));

                        } else if (val.endsWith(".4")) {
                            int ival = Integer.decode(val.substring(0, val.length() - 2));
                            context.result.add(Index, new KeoAntiRegCommand(new KeoCommand(lwm2mPath, restype, ival), context.filename, context.CurrentLine, line));
                        } else if (val.endsWith(".2")) {
                            int ival = Integer.decode(val.substring(0, val.length() - 2));
                            short sval = (short) ival;
                            context.result.add(Index, new KeoAntiRegCommand(new KeoCommand(lwm2mPath, restype, sval), context.filename, context.CurrentLine, line));
                        } else if (val.endsWith(".1")) {
                            int ival = Integer.decode(val.substring(0, val.length() - 2));
                            byte sval = (byte) ival;
                            context.result.add(Index, new KeoAntiRegCommand(new KeoCommand(lwm2mPath, restype, sval), context.filename, context.CurrentLine, line));

                        } else {
                            int ival = Integer.decode(val);
                            context.result.add(Index, new KeoAntiRegCommand(new KeoCommand(lwm2mPath, restype, ival), context.filename, context.CurrentLine, line));
                        }
                    } else if (val.startsWith("\"") && val.endsWith("\"")) {
                        // Outer quotes are removed, so the inner text is sent.
                        val = val.substring(1, val.length() - 1);
                        context.result.add(Index, new KeoAntiRegCommand(new KeoCommand(lwm2mPath, restype, val), context.filename, context.CurrentLine, line));
                    } else if (val.startsWith("[") && val.endsWith("]")) {
                        val = val.substring(1, val.length() - 1);
                        // The bracket contents are converted from hex text to bytes.
                        byte bval[] = Helper.HexStringToByteArray(val);
                        context.result.add(Index, new KeoAntiRegCommand(new KeoCommand(lwm2mPath, restype, bval), context.filename, context.CurrentLine, line));

                    } else {
                        // Unquoted, non-numeric text, including signed numbers such as -5, is sent
                        // as it stands.
                        context.result.add(Index, new KeoAntiRegCommand(new KeoCommand(lwm2mPath, restype, val), context.filename, context.CurrentLine, line));
                    }
                } else {
                    throw new KeoAntiRegException(Index, "Incorrect PUT command.");
                }
            } else

            /******************
             * G E T
             *
             */
                if (command.equalsIgnoreCase(GET)) {
                    // GET has no braced form; it reuses gpp, with the value field read as an
                    // optional integer parameter.
                    Matcher gppPattern = gpp.matcher(arg3);
                    if (gppPattern.find()) {
                        String lwm2mPath = gppPattern.group(1);
                        String val = gppPattern.group(2);
                        int restype = Integer.decode(gppPattern.group(3));
                        // An empty value and "-1" both give -1. "-1" needs its own test because
                        // '-' would fail the digit check below. Example: "GET /3/0/1 : 0x10" gives
                        // -1.
                        if (val.isEmpty() || val.equals("-1")) {
                            context.result.add(Index, new KeoAntiRegCommand(new KeoGETCommand(lwm2mPath, restype, -1),
                                    context.filename, context.CurrentLine, line));
                        } else {
                            if (!Character.isDigit(val.charAt(0))) // starts with digit!
                            {
                                throw new KeoAntiRegException(Index, "GET requires a numerical parameter.");
                            }
                            // "GET /3/0/1 0x0A : 0" gives 10. Text starting with a digit but not
                            // fully numeric throws NumberFormatException.
                            int sval = Integer.decode(val);
                            context.result.add(Index, new KeoAntiRegCommand(new KeoGETCommand(lwm2mPath, restype, sval),
                                    context.filename, context.CurrentLine, line));
                        }
                    } else {
                        // This message includes the unmatched argument text, which helps spot a
                        // missing colon or path.
                        throw new KeoAntiRegException(context.CurrentLine, Index, "Incorrect GET command => " + arg3);
                    }
                } else

                /******************
                 * G E T P
                 *
                 */
                    if (command.equalsIgnoreCase(GETP)) {
                        // The braced form is tried first, for the same reason as in POST and PUT.
                        Matcher gppPattern = getp.matcher(arg3);
                        Matcher ptlvPattern = getptlv.matcher(arg3);
                        if (ptlvPattern.find()) // TLV
                        {
                            String lwm2mPath = ptlvPattern.group(1);
                            String alt = ptlvPattern.group(2);
                            String val = ptlvPattern.group(3);
                            int restype = Integer.decode(ptlvPattern.group(4));

                            // The alt field defaults to -1 when it is empty or "-1"; any other
                            // value must start with a digit. "0x3" gives 3.
                            int ialt = -1;
                            if (!alt.isEmpty() && !alt.equals("-1")) {
                                if (!Character.isDigit(alt.charAt(0))) {
                                    throw new KeoAntiRegException(Index, "GETP requires a numerical parameter.");
                                }
                                ialt = Integer.decode(alt);
                            }

                            if (val.startsWith("{") && val.endsWith("}")) {
                                // Brace-list handling is the same as POST's: comma split,
                                // per-entry decode, low 8 bits kept.
                                String[] strBytes = val.substring(1, val.length() - 1).split(",");
                                byte[] valBytes = new byte[strBytes.length];
                                for (int i = 0; i < strBytes.length; i++) {
                                    valBytes[i] = (byte) (int) Integer.decode(strBytes[i].trim());
                                }
                                // valBytes[0] is used as the TLV identifier, and only the
                                // bytes after it are passed as payload.
                                byte[] datas = java.util.Arrays.copyOfRange(valBytes, 1, valBytes.length);
                                byte[] tlvBytes = Tlv.lwm2m_opaqueToTLV(Tlv.Lwm2m_tlv_type.TLV_RESSOURCE_INSTANCE, valBytes[0], datas);
                                // The encoded TLV bytes go to the byte-array overload, together
                                // with the alt value.
                                context.result.add(Index, new KeoAntiRegCommand(new KeoGETPCommand(lwm2mPath, restype, ialt, tlvBytes), context.filename, context.CurrentLine, line));
                            }
                        } else if (gppPattern.find()) // Not TLV
                        {
                            String lwm2mPath = gppPattern.group(1);
                            String alt = gppPattern.group(2);
                            String val = gppPattern.group(3);
                            int restype = Integer.decode(gppPattern.group(4));

                            // Same alt rules as the TLV branch above.
                            int ialt = -1;
                            if (!alt.isEmpty() && !alt.equals("-1")) {
                                if (!Character.isDigit(alt.charAt(0))) {
                                    throw new KeoAntiRegException(Index, "GETP requires a numerical parameter.");
                                }
                                ialt = Integer.decode(alt);
                            }

                            // An empty value comes from input like "GETP /3/0/1 5 : 0x1": the alt
                            // field takes "5" and nothing is left for the value.
                            if (val.isEmpty()) {
                                throw new KeoAntiRegException(Index, "Incorrect GETP command.");
                            } else if (Character.isDigit(val.charAt(0))) // starts with digit!
                            {
                                // Same suffix-to-type mapping as POST and PUT, with the alt value
                                // passed before the value.
                                if (val.endsWith(".32")) {
                                    Long lval = Long.decode(val.substring(0, val.length() - 3));
                                    int sval = lval.intValue();
                                    context.result.add(Index, new KeoAntiRegCommand(new KeoGETPCommand(lwm2mPath, restype, ialt, sval),
                                            context.filename, context.CurrentLine, line));
                                } else if (val.endsWith(".16")) {
                                    int ival = Integer.decode(val.substring(0, val.length() - 3));
                                    short sval = (short) ival;
                                    context.result.add(Index, new KeoAntiRegCommand(new KeoGETPCommand(lwm2mPath, restype, ialt, sval),
                                            context.filename, context.CurrentLine, line));
                                } else if (val.endsWith(".8")) {
                                    int ival = Integer.decode(val.substring(0, val.length() - 2));
                                    byte sval = (byte) ival;
                                    context.result.add(Index, new KeoAntiRegCommand(new KeoGETPCommand(lwm2mPath, restype, ialt, sval),
                                            context.filename, context.CurrentLine, line));
                                } else if (val.endsWith(".4")) {
                                    int ival = Integer.decode(val.substring(0, val.length() - 2));
                                    context.result.add(Index, new KeoAntiRegCommand(new KeoGETPCommand(lwm2mPath, restype, ialt, ival),
                                            context.filename, context.CurrentLine, line));
                                } else if (val.endsWith(".2")) {
                                    int ival = Integer.decode(val.substring(0, val.length() - 2));
                                    short sval = (short) ival;
                                    context.result.add(Index, new KeoAntiRegCommand(new KeoGETPCommand(lwm2mPath, restype, ialt, sval),
                                            context.filename, context.CurrentLine, line));
                                } else if (val.endsWith(".1")) {
                                    int ival = Integer.decode(val.substring(0, val.length() - 2));
                                    byte sval = (byte) ival;
                                    context.result.add(Index, new KeoAntiRegCommand(new KeoGETPCommand(lwm2mPath, restype, ialt, sval),
                                            context.filename, context.CurrentLine, line));
                                } else {
                                    int ival = Integer.decode(val);
                                    context.result.add(Index, new KeoAntiRegCommand(new KeoGETPCommand(lwm2mPath, restype, ialt, ival),
                                            context.filename, context.CurrentLine, line));
                                }
                            } else if (val.startsWith("\"") && val.endsWith("\"")) {
                                // Outer quotes are removed before the string overload is used.
                                val = val.substring(1, val.length() - 1);
                                context.result.add(Index, new KeoAntiRegCommand(new KeoGETPCommand(lwm2mPath, restype, ialt, val),
                                        context.filename, context.CurrentLine, line));
                            } else if (val.startsWith("[") && val.endsWith("]")) {
                                val = val.substring(1, val.length() - 1);
                                // The bracket contents are converted from hex text to bytes.
                                byte bval[] = Helper.HexStringToByteArray(val);
                                context.result.add(Index, new KeoAntiRegCommand(new KeoGETPCommand(lwm2mPath, restype, ialt, bval),
                                        context.filename, context.CurrentLine, line));
                            } else {
                                // Raw text, including signed numbers, goes to the string overload.
                                context.result.add(Index, new KeoAntiRegCommand(new KeoGETPCommand(lwm2mPath, restype, ialt, val),
                                        context.filename, context.CurrentLine, line));
                            }
                        } else {
                            throw new KeoAntiRegException(Index, "Incorrect GETP command.");
                        }
                    } else

                    /******************
                     * C H E C K
                     *
                     */
                        if (command.equalsIgnoreCase(CHECK)) {
                            // Example: "CHECK.1 4 == 0x01 0xFF" gives data size 4, operator "=="
                            // and reference "0x01 0xFF". The wordsize 1 from the suffix then makes
                            // this a byte array.
                            Matcher Pattern = pcheck.matcher(arg3);
                            if (Pattern.find()) {
                                String sDatasize = Pattern.group(1);
                                String comparator = Pattern.group(2);
                                String refString = Pattern.group(3);

                                // dataSize stays 0 when no leading number is written, as in "CHECK
                                // == OK".
                                if (sDatasize != null && !sDatasize.isEmpty()) {
                                    if (!Character.isDigit(sDatasize.charAt(0))) {
                                        throw new KeoAntiRegException(Index, "DataSize must be numeric.");
                                    }
                                    dataSize = Integer.decode(sDatasize);
                                }
                                int operator;
                                // Several spellings share one operator: "==" and "=" test
                                // equality; "!=", "!" and "<>" test difference.
                                if (comparator.equals("==")) {
                                    operator = KeoCHECKCommand.OP_EQ;
                                } else if (comparator.equals("=")) {
                                    operator = KeoCHECKCommand.OP_EQ;
                                } else if (comparator.equals("!=")) {
                                    operator = KeoCHECKCommand.OP_DIF;
                                } else if (comparator.equals("!")) {
                                    operator = KeoCHECKCommand.OP_DIF;
                                } else if (comparator.equals("<>")) {
                                    operator = KeoCHECKCommand.OP_DIF;
                                } else if (comparator.equals(">")) {
                                    operator = KeoCHECKCommand.OP_SUP;
                                } else if (comparator.equals("<")) {
                                    operator = KeoCHECKCommand.OP_INF;
                                } else if (comparator.equals(">=")) {
                                    operator = KeoCHECKCommand.OP_SUPEQ;
                                } else if (comparator.equals("<=")) {
                                    operator = KeoCHECKCommand.OP_INFEQ;
                                } else {
                                    // Reached for operator runs that pcheck accepts but that are
                                    // not listed above, such as "=>", "=<" or "===".
                                    throw new KeoAntiRegException(Index, "Unknown operator: " + comparator);
                                }

                                // The quote test comes before the token count, so a quoted
                                // reference containing spaces, such as ""A B"", stays one string.
                                // Tokens must be separated by single spaces: two spaces make an
                                // empty token, on which Integer.decode throws
                                // NumberFormatException.
                                String[] vals = refString.split(" ");
                                if (refString.startsWith("\"") && refString.endsWith("\"")) {
                                    refString = refString.substring(1, refString.length() - 1);
                                    context.result.add(Index, new KeoAntiRegCommand(new KeoCHECKCommand(operator, refString, dataSize),
                                            context.filename, context.CurrentLine, line));
                                } else if (vals.length > 1) {
                                    // With several tokens, the wordsize suffix picks the array
                                    // type. Example: CHECK.2 "== 1 0xFFFF" gives short[] {1, -1};
                                    // without a suffix it gives int[] {1, 65535}.
                                    switch (wordSize) {
                                        case 0:
                                            // No wordsize given: values are handled as 32-bit words.
                                        case 4: {
                                            // Each token is decoded to a full int: "0x10 020"
                                            // gives {16, 16}, since a leading 0 means octal.
                                            int[] ivals = new int[vals.length];
                                            for (int i = 0; i < vals.length; i++) {
                                                ivals[i] = Integer.decode(vals[i]);
                                            }
                                            context.result.add(Index, new KeoAntiRegCommand(
                                                    new KeoCHECKCommand(operator, ivals, dataSize), context.filename, context.CurrentLine, line));
                                            break;
                                        }
                                        case 2: {
                                            // Decoded as int, then cut to 16 bits, so 0x12345
                                            // becomes 0x2345.
                                            short[] ivals = new short[vals.length];
                                            for (int i = 0; i < vals.length; i++) {
                                                ivals[i] = (short) (int) Integer.decode(vals[i]);
                                            }
                                            context.result.add(Index,
                                                    new KeoAntiRegCommand(new KeoCHECKCommand(operator, ivals, dataSize), context.filename, context.CurrentLine, line));
                                            break;
                                        }
                                        case 1: {

                                            // Decoded as int, then cut to 8 bits, so 255 becomes
                                            // -1.
                                            byte[] bvals = new byte[vals.length];

                                            for (int i = 0; i < vals.length; i++) {
                                                bvals[i] = (byte) (int) Integer.decode(vals[i]);
                                            }
                                            context.result.add(Index,
                                                    new KeoAntiRegCommand(new KeoCHECKCommand(operator, bvals, dataSize), context.filename, context.CurrentLine, line));
                                            break;
                                        }
                                        default:
                                            throw new KeoAntiRegException(context.CurrentLine, "Unsupported wordsize!");
                                    }
                                } else {
                                    // Single value: number or plain string
                                    if (Character.isDigit(refString.charAt(0))) // starts with digit!
                                    {
                                        // A single numeric reference is read as a long, so
                                        // "0xFFFFFFFF" is kept as 4294967295 rather than wrapping
                                        // to a negative value.
                                        long lrefval = Long.decode(refString);
                                        context.result.add(Index,
                                                new KeoAntiRegCommand(new KeoCHECKCommand(operator, lrefval, dataSize), context.filename, context.CurrentLine, line));
                                    } else {
                                        // Plain text such as OK, or a signed number such as -5
                                        // (since '-' fails the digit test), is compared as text.
                                        context.result.add(Index,
                                                new KeoAntiRegCommand(new KeoCHECKCommand(operator, refString, dataSize), context.filename, context.CurrentLine, line));
                                    }
                                }
                            } else {
                                throw new KeoAntiRegException(Index, "Incorrect CHECK command.");
                            }
                        } else

                        /******************
                         * L O G I N
                         *
                         */
                            if (command.equalsIgnoreCase(LOGIN)) {
                                Matcher Pattern = plogin.matcher(arg3);
                                if (Pattern.find()) {
                                    String UserName = Pattern.group(1);
                                    String Pwd = Pattern.group(2);
                                    // Example: LOGIN admin "pass word" : 0x3C gives username
                                    // admin, password pass word and autologout 60.
                                    int autologout = Integer.decode(Pattern.group(3));

                                    // Quotes are optional and removed only when present at both
                                    // ends.
                                    if (UserName.startsWith("\"") && UserName.endsWith("\"")) {
                                        UserName = UserName.substring(1, UserName.length() - 1);
                                    }

                                    if (Pwd.startsWith("\"") && Pwd.endsWith("\"")) {
                                        Pwd = Pwd.substring(1, Pwd.length() - 1);
                                    }
                                    context.result.add(Index, new KeoAntiRegCommand(new KeoLOGINCommand(UserName, Pwd, autologout)
                                            , context.filename, context.CurrentLine, line));
                                } else {
                                    throw new KeoAntiRegException(Index, "Trouble within LOGIN parameters");
                                }
                            } else

                            /******************
                             * L O G O U T
                             *
                             */
                                if (command.equalsIgnoreCase(LOGOUT)) {
                                    // Any argument text is ignored; LOGOUT always builds its
                                    // command with 0.
                                    context.result.add(Index, new KeoAntiRegCommand(new KeoLOGOUTCommand(0)
                                            , context.filename, context.CurrentLine, line));
                                } else

                                /******************
                                 * G O T O
                                 *
                                 */
                                    if (command.equalsIgnoreCase(GOTO)) {
                                        // A digit at the start means a numeric label parsed in
                                        // base 10, so "GOTO 010" targets 10 and "GOTO 0x10" throws
                                        // NumberFormatException. Anything else is kept as a label
                                        // name. An empty argument makes charAt(0) throw
                                        // StringIndexOutOfBoundsException.
                                        if (Character.isDigit(arg3.charAt(0))) // starts with digit!
                                        {
                                            int labelID = Integer.parseInt(arg3, 10);
                                            context.result.add(Index, new KeoAntiRegCommand(new KeoGOTOCommand(labelID)
                                                    , context.filename, context.CurrentLine, line));
                                        } else {
                                            context.result.add(Index, new KeoAntiRegCommand(new KeoGOTOCommand(arg3)
                                                    , context.filename, context.CurrentLine, line));
                                        }
                                    } else

                                    /******************
                                     * W A I T
                                     *
                                     */
                                        if (command.equalsIgnoreCase(WAIT)) {
                                            if (Character.isDigit(arg3.charAt(0))) // starts with digit!
                                            {
                                                // Unlike GOTO, this goes through Integer.decode:
                                                // "010" gives 8 and "0x10" gives 16.
                                                int timeToWait = Integer.decode(arg3);
                                                context.result.add(Index, new KeoAntiRegCommand(new KeoWAITCommand(timeToWait)
                                                        , context.filename, context.CurrentLine, line));
                                            } else {
                                                throw new KeoAntiRegException(Index, "Improper parameter for WAIT command");
                                            }
                                        } else

                                        /******************
                                         * C O N N E C T
                                         *
                                         */
                                            if (command.equalsIgnoreCase(CONNECT)) {
                                                // CONNECT fills three consecutive slots. With Index
                                                // 4, the CONNECT command goes to 4, the GET on
                                                // "/3//1" (type 0, value -1) to 5, and the equality
                                                // CHECK against "TAP" (data size 3) to 6.
                                                context.result.add(Index, new KeoAntiRegCommand(new KeoCONNECTCommand()
                                                        , context.filename, context.CurrentLine, line));
                                                // placeAt is used instead of add because a line
                                                // numbered earlier may already reserve the next
                                                // slot. A free slot is reused and a filled one is
                                                // reported as a duplicate.
                                                placeAt(context, Index + 1, new KeoAntiRegCommand(new KeoGETCommand("/3//1", 0, -1)
                                                        , context.filename, context.CurrentLine, line));
                                                placeAt(context, Index + 2, new KeoAntiRegCommand(new KeoCHECKCommand(KeoCHECKCommand.OP_EQ, "TAP", 3)
                                                        , context.filename, context.CurrentLine, line));
                                                // Overrides the earlier Index + 1, so the next
                                                // unnumbered line comes after the added GET and
                                                // CHECK instead of colliding with them.
                                                context.CurrentIndex = Index + 3;
                                            } else

                                            /******************
                                             * C O N N E C T R E T R Y
                                             *
                                             */
                                                if (command.equalsIgnoreCase(CONNECTRETRY)) {
                                                    // CONNECTRETRY produces the same first three entries
                                                    // as CONNECT, plus a KeoNORETRYCommand as a fourth.
                                                    context.result.add(Index, new KeoAntiRegCommand(new KeoCONNECTRETRYCommand()
                                                            , context.filename, context.CurrentLine, line));
                                                    placeAt(context, Index + 1, new KeoAntiRegCommand(new KeoGETCommand("/3//1", 0, -1)
                                                            , context.filename, context.CurrentLine, line));
                                                    placeAt(context, Index + 2, new KeoAntiRegCommand(new KeoCHECKCommand(KeoCHECKCommand.OP_EQ, "TAP", 3)
                                                            , context.filename, context.CurrentLine, line));
                                                    // With Index 4 this lands in slot 7, after the CHECK
                                                    // in slot 6.
                                                    placeAt(context, Index + 3, new KeoAntiRegCommand(new KeoNORETRYCommand()
                                                            , context.filename, context.CurrentLine, line));
                                                    // Moves past all four generated slots, so with Index
                                                    // 4 the next unnumbered line goes to 8.
                                                    context.CurrentIndex = Index + 4;
                                                } else

                                                /******************
                                                 * D I S C O N N E C T
                                                 *
                                                 */
                                                    if (command.equalsIgnoreCase(DISCONNECT)) {
                                                        // DISCONNECT reads no arguments; any text after it
                                                        // is ignored.
                                                        context.result.add(Index, new KeoAntiRegCommand(new KeoDISCONNECTCommand()
                                                                , context.filename, context.CurrentLine, line));
                                                    } else

                                                    /*************************
                                                     * D I S P L A Y E R R O R
                                                     *
                                                     */
                                                        if (command.equalsIgnoreCase(DISPLAYERROR)) {
                                                            // Each DISPLAY word maps to a fixed number: ERROR 0,
                                                            // WARNING 1, INFO and bare DISPLAY 2, VERBOSE 3,
                                                            // DEBUG 4. The text after the command is passed
                                                            // unchanged, so any quotes stay in the message.
                                                            context.result.add(Index, new KeoAntiRegCommand(new KeoDISPLAYCommand(0, arg3)
                                                                    , context.filename, context.CurrentLine, line));
                                                        } else

                                                        /****************************
                                                         * D I S P L A Y W A R N I N G
                                                         *
                                                         */
                                                            if (command.equalsIgnoreCase(DISPLAYWARNING)) {
                                                                // Level 1, with the text after the command passed
                                                                // unchanged.
                                                                context.result.add(Index, new KeoAntiRegCommand(new KeoDISPLAYCommand(1, arg3)
                                                                        , context.filename, context.CurrentLine, line));
                                                            } else

                                                            /******************************
                                                             * D I S P L A Y I N F O
                                                             *
                                                             */
                                                                if (command.equalsIgnoreCase(DISPLAYINFO) || command.equalsIgnoreCase(DISPLAY) || command.equalsIgnoreCase(DISPLAYDOT)) {
                                                                    // Level 2 for both spellings, with the text passed
                                                                    // unchanged.
                                                                    context.result.add(Index, new KeoAntiRegCommand(new KeoDISPLAYCommand(2, arg3)
                                                                            , context.filename, context.CurrentLine, line));
                                                                } else

                                                                /**************************
                                                                 * D I S P L A Y V E R B O S E
                                                                 *
                                                                 */
                                                                    if (command.equalsIgnoreCase(DISPLAYVERBOSE)) {
                                                                        // Level 3, with the text passed unchanged.
                                                                        context.result.add(Index, new KeoAntiRegCommand(new KeoDISPLAYCommand(3, arg3)
                                                                                , context.filename, context.CurrentLine, line));
                                                                    } else

                                                                    /*************************
                                                                     * D I S P L A Y D E B U G
                                                                     *
                                                                     */
                                                                        if (command.equalsIgnoreCase(DISPLAYDEBUG)) {
                                                                            // Level 4, with the text passed unchanged.
                                                                            context.result.add(Index, new KeoAntiRegCommand(new KeoDISPLAYCommand(4, arg3)
                                                                                    , context.filename, context.CurrentLine, line));
                                                                        } else

                                                                        /**************************
                                                                         * O U T P U T
                                                                         *
                                                                         */
                                                                            if (command.equalsIgnoreCase(OUTPUT)) {
                                                                                // "OUTPUT.4" gives 4; without a suffix the value is
                                                                                // 0.
                                                                                context.result.add(Index, new KeoAntiRegCommand(new KeoOUTPUTCommand(wordSize)
                                                                                        , context.filename, context.CurrentLine, line));
                                                                            } else {
                                                                                // The branch chain has no default, so any word not
                                                                                // listed above ends up here.
                                                                                throw new KeoAntiRegException(Index, "Unknown command: " + command);
                                                                            }
        // This is the context's own list, so it also holds every entry from earlier calls and the
        // null padding between them.
        return context.result;

    }

    /**
     * Applies parse's slot rule to one extra entry: a filled slot throws, and a free null slot is
     * removed so the insert leaves later entries at their indexes. The index must not exceed the
     * list size; CONNECT and CONNECTRETRY meet this because each call fills the slot just before.
     * When the index equals the size, the command is simply appended.
     */
    private static void placeAt(ParserContext context, int index, KeoAntiRegCommand command) throws KeoAntiRegException {
        if (context.result.size() > index) {
            if (context.result.get(index) != null)
                throw new KeoAntiRegException("Index " + Integer.toString(index) + " used more than once.");
            context.result.remove(index);
        }
        context.result.add(index, command);
    }
}
