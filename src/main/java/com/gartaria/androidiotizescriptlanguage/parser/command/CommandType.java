package com.gartaria.androidiotizescriptlanguage.parser.command;

/**
 * Script control commands start at 100, apart from the device requests numbered 1 to 4.
 */
public interface CommandType {
    // == commands type
    /**
     * Commands types: requests sent to the device
     */
    int GET = 1;
    int POST = 2;
    int PUT = 3;
    int DELETE = 4;
    /**
     * Commands types: script control commands
     */
    int CHECK = 100;
    int LOGIN = 101;
    int GOTO = 102;
    int WAIT = 103;
    int LABEL = 104;
    int CONNECT = 105;
    int DISCONNECT = 106;
    int LOGOUT = 107;
    int OUTPUT =108;
    int DISPLAY =109;
    int CONNECTRETRY = 110;
    int NORETRY = 111;
}
