package com.gartaria.androidiotizescriptlanguage.parser.command;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public  class  KeoCommand  {
    /**
     * parsed command
     */
    protected String Command;
    /**
     * data for poster and putter
     */
    protected byte[] data = null;
    /**
     * Separator string
     */
    public static final String Separator =" ";

    // == variables for command execution
    protected int ObjectID =0;
    protected int InstanceID = 0;
    protected int ResourceID =0;
    protected int Instance2ID =0;
    protected int Way;


    /**
     * An error code, if the command has one (e.g. Authentication Error)
     */
    protected int CodeRet=-1;
    // == constructors
    /**
     * Default constructor. Build a command for interpreter, with all IDs set to 0 and empty data.
     */
    public KeoCommand()
    {
        // Delegates through the String constructor, so Command is "/0/0/0" and data is an empty
        // array, not null.
        this(0,0,0,"");
    }

    /**
     * Secondary constructor, only using IDs.
     */
    public KeoCommand(int Obj, int inst)
    {
        ObjectID = Obj;
        InstanceID= inst;
        ResourceID= 0;
        Instance2ID= 0;
        // Way is 3 after every constructor but (Integer, byte[]), which leaves it 0.
        Way = CommandType.PUT;
        // For example, obj 5 and inst 2 give "/5/2"; data stays null.
        Command = "/" + Integer.toString(Obj) + "/" + Integer.toString(inst);
        data = null;
    }

    /**
     * Constructor using the 3 IDs. An instance of -1 leaves the instance part of the command empty.
     * @param obj
     * @param inst
     * @param res
     */
    public KeoCommand(int obj, int inst, int res)
    {
        ObjectID = obj;
        InstanceID = inst;
        ResourceID = res;
        Instance2ID = 0;
        Way = CommandType.PUT;
        // An instance of -1 leaves an empty segment: obj 5, inst -1, res 7 give "/5//7", while
        // InstanceID still holds -1.
        Command = "/" + Integer.toString(obj) + "/" + (inst != -1 ? Integer.toString(inst) : "") + "/" + Integer.toString(res);
        data = null;
    }

    /**
     * Constructor to build command. Build a command for the interpreter. Useless?
     * @param obj
     * @param inst
     * @param res
     * @param cmd
     */
    public KeoCommand(int obj, int inst, int res, String cmd) {
        this(obj, inst, res);
        // String.getBytes uses the platform default charset.
        data = cmd.getBytes();
    }

    /**
     * Constructor to build a command with an int (32 bits). Built for the interpreter. Useless?
     * @param obj
     * @param inst
     * @param res
     * @param cmd
     */
    public KeoCommand(int obj, int inst, int res, int cmd) {
        this(obj, inst, res);
        toData(cmd);
    }

    /**
     * Constructor to build a command with a short (16 bits). Built for the interpreter. Useless?
     * @param obj
     * @param inst
     * @param res
     * @param cmd
     */
    public KeoCommand(int obj, int inst, int res, short cmd) {
        this(obj, inst, res);
        toData(cmd);
    }

    /**
     * Constructor to build a command with a byte. Built for the interpreter. Useless?
     * @param obj
     * @param inst
     * @param res
     * @param cmd
     */
    public KeoCommand(int obj, int inst, int res, byte cmd) {
        this(obj, inst, res);
        toData(cmd);
    }


    /**
     * Constructor to build a command with data directly in an array of bytes. Built for the interpreter. Useless?
     * @param obj
     * @param inst
     * @param res
     * @param cmd
     */
    public KeoCommand(int obj, int inst, int res, byte[] cmd) {
        this(obj, inst, res);
        // The caller's array is kept, not copied, so later changes to it show through getData.
        data = cmd;
    }

    /**
     * Secondary constructor, using the object ID and a byte array
     * @param objID
     * @param cmd
     */
    public KeoCommand(Integer objID, byte[] cmd)
    {
        // Unboxing a null objID throws NullPointerException. Command stays null, and the other IDs
        // and Way stay 0.
        ObjectID = objID;
        data = cmd;

    }

    /**
     * Constructor from a command string and its return code; the IDs are parsed from the command
     * @param cmd
     * @param ret
     */
    public KeoCommand(String cmd, int ret)
    {
        // Only exactly three numeric segments match: "/3/0/1" sets 3, 0, 1, while "/3/0" or
        // "/3//1" leave all IDs 0. Command keeps the string either way.
        Pattern POLL_PATTERN = Pattern.compile("^/(\\d+)/(\\d+)/(\\d+)$");
        Matcher MatchPoll = POLL_PATTERN.matcher(cmd);
        Command = cmd;
        CodeRet = ret;

        Instance2ID= 0;

        if (MatchPoll.find()) {
            // A segment too large for an int makes Integer.decode throw NumberFormatException.
            ObjectID = Integer.decode(MatchPoll.group(1));
            InstanceID = Integer.decode(MatchPoll.group(2));
            ResourceID = Integer.decode(MatchPoll.group(3));
        } else {
                ObjectID = 0;
                InstanceID = 0;
                ResourceID = 0;
        }
        Way = CommandType.PUT;
    }

    /**
     * Secondary constructor, with all IDs set to 0 and the string as data.
     * @param cmd
     */
    public KeoCommand(String cmd)
    {
        this(0,0,0,cmd);
    }

    /**
     * Constructor from a command string and return code. Data are the bytes of a string.
     * @param type
     */
    public KeoCommand(String cmd, int ret, String type)
    {
        this(cmd, ret);
        data = type.getBytes();
    }

    /**
     * Constructor from a command string and return code. Data are a 32 bits int.
     * @param cmd
     */
    public KeoCommand(String cmd, int ret, int val)
    {
        this(cmd, ret);
        toData(val);
    }

    /**
     * Constructor from a command string and return code. Data are a 16 bits int.
     * @param cmd
     */
    public KeoCommand(String cmd, int ret, short val)
    {
        this(cmd, ret);
        toData(val);
    }

    /**
     * Constructor from a command string and return code. Data are a byte.
     * @param cmd
     */
    public KeoCommand(String cmd, int ret, byte val)
    {
        this(cmd, ret);
        toData(val);
    }

    /**
     * Constructor from a command string and return code. Data are a byte array.
     * @param cmd
     */
    public KeoCommand(String cmd, int ret, byte[] val)
    {
        this(cmd, ret);
        data = val;
    }


    /**
     * Constructor to build a command with a second instance appended to the command path. UseLess?
     * @param obj
     * @param inst
     * @param res
     * @param inst2
     * @param val
     */
    public KeoCommand(int obj, int inst, int res, int inst2, int val)
    {
        // val becomes four data bytes and inst2 is only appended to the path, so Instance2ID stays
        // 0: (5, 0, 1, 2, val) gives "/5/0/1/2".
        this(obj, inst, res, val);
        Command = Command.concat("/" + Integer.toString(inst2));
    }



    // == Getters & Setters
    public String getCommand() {
        return Command;
    }

    public int getObjectID() {
        return ObjectID;
    }

    public int getInstanceID() {
        return InstanceID;
    }

    public int getResourceID() {
        return ResourceID;
    }

    public void setWay(int C) {
        Way = C;
    }


    public int getWay() {return Way;}

    public byte[] getData() {
        // Null when built from IDs or a command string alone; empty from the default constructor.
        return data;
    }

    /**
     * Convert a 32 bits integer to an array of byte. Add it to data.
     * @param cmd
     */
    private void toData(int cmd)
    {
        data = new byte[4];
        // Big-endian order: 258 gives {0x00, 0x00, 0x01, 0x02}; -1 gives four 0xFF bytes.
        data[0] = (byte) ((cmd >> 24) & 0xff);
        data[1] = (byte) ((cmd >> 16) & 0xff);
        data[2] = (byte) ((cmd >> 8) & 0xff);
        data[3] = (byte) (cmd & 0xff);
    }

    /**
     * Convert a 16 bits integer to an array of byte. Add it to data.
     * @param cmd
     */
    private void toData(short cmd)
    {
        data = new byte[2];
        // The mask keeps only the low byte after sign extension, so (short) -2 gives {0xFF, 0xFE}.
        data[0] = (byte) ((cmd >> 8) & 0xff);
        data[1] = (byte) (cmd & 0xff);
    }

    /**
     * Add cmd to data without modification (just a list).
     * @param cmd
     */
    private void toData(byte cmd)
    {
        data = new byte[1];
        data[0] = cmd;
    }

    /**
     * Return the code Ret, -1 if none
     * @return
     */
    public  int getCodeRet() {
        return CodeRet;
    }
}
