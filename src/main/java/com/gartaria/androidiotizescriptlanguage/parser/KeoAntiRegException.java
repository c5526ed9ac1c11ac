package com.gartaria.androidiotizescriptlanguage.parser;

public class KeoAntiRegException extends Exception
{
    KeoAntiRegException(String Message)
    {
        super(Message);
    }
    KeoAntiRegException(int Line, String Message)
    {
        // e.g. (12, "bad") gives "At 12: bad".
        super("At " + Integer.toString(Line) + ": " + Message);
    }

    public KeoAntiRegException(int line, int charPos, String message) {
        super("Line "+line+" char "+charPos+": "+message);
    }
}
