/*
 * Evaluates a CHECK script command against the body of the last device response. It compares the
 * body either as an unsigned number via Helper.OpaqueToUInt or as text. A failed comparison, or a
 * missing body, increments the shared context.ErrorCount, which is how the check reports failure
 * to the rest of the interpreter. After comparing, it writes one result line to the context logger
 * when one is set, then passes the boolean outcome to the optional callback. It relies on an
 * earlier request having stored context.lastResponse.
 */
package com.gartaria.androidiotizescriptlanguage.interpreter.commandinterpreter;

import com.gartaria.android.core.util.Helper;
import com.gartaria.androidiotizescriptlanguage.interpreter.InterpreterContext;
import com.gartaria.androidiotizescriptlanguage.parser.GartaRiaLanguageParser;
import com.gartaria.androidiotizescriptlanguage.parser.command.KeoAntiRegCommand;

public class CheckInterpreter implements CommandInterpreter {

    /**
     * Receives each check's outcome after logging; the outcome is false whenever the body was
     * missing or the comparison did not pass.
     */
    public interface Callback{
        void onCheckInterpreted(boolean success);
    }

    private final Callback mCallback;
    public CheckInterpreter(Callback callback){ mCallback = callback;}

    @Override
    public void interpret(KeoAntiRegCommand cmd, InterpreterContext context) throws Exception{
        // Snapshot of the error count; comparing it with ErrorCount at the end tells whether this
        // check added an error.
        int errCount = context.ErrorCount;
        GartaRiaLanguageParser.KeoCHECKCommand check = (GartaRiaLanguageParser.KeoCHECKCommand)cmd.Cmd;

        boolean success = false;
        byte[] value = context.lastResponse.rawBody();
        // A response without a body fails every operator: one error is counted, success stays
        // false, and the logger line then leaves out the actual value.
        if(value == null){
            ++context.ErrorCount;
        }else{
            // Operators: 0 ==, 1 !=, 2 <, 3 >, 4 <=, 5 >= (check fails on the opposite comparison)
            switch (check.Operator){
                case GartaRiaLanguageParser.KeoCHECKCommand.OP_EQ:
                    if (check.isNum) { // Number value
                        if (Helper.OpaqueToUInt(value) != check.Value) {
                            ++context.ErrorCount;
                        } else {
                            success = true;
                        }
                    } else { // String value
                        String strCheck = check.ValStr;
                        String strValue = new String(value);

                        // A positive size compares only that many leading characters of both
                        // strings; e.g. size 3 with expected "abcdef" and response "abcxyz"
                        // compares "abc" with "abc" and succeeds.
                        if (check.getSize() > 0) {
                            strCheck = check.ValStr.substring(0, check.getSize());
                            strValue = strValue.substring(0,check.getSize());
                        }
                        if (!strCheck.equals(strValue)) {
                            ++context.ErrorCount;
                        } else {
                            success = true;
                        }
                    }
                    break;
                case GartaRiaLanguageParser.KeoCHECKCommand.OP_DIF:
                    if (check.isNum) { // Number value
                        if (Helper.OpaqueToUInt(value) == check.Value) {
                            ++context.ErrorCount;
                        } else {
                            success = true;
                        }
                    } else { // String value
                        String strCheck = check.ValStr;
                        String strValue = new String(value);
                        if (check.getSize() > 0) {
                            strCheck = check.ValStr.substring(0, check.getSize());
                            strValue = strValue.substring(0,check.getSize());
                        }
                        if (strCheck.equals(strValue)) {
                            ++context.ErrorCount;
                        } else {
                            success = true;
                        }
                    }
                    break;
                // The ordering operators only compare numbers; for a string check they leave
                // success false without counting an error. Example for numbers: a response reading
                // 5 against Value 3 fails here, since 5 >= 3 adds one error.
                case GartaRiaLanguageParser.KeoCHECKCommand.OP_INF:
                    if (check.isNum) { // Number value
                        if (Helper.OpaqueToUInt(value) >= check.Value) {
                            ++context.ErrorCount;
                        } else {
                            success = true;
                        }
                    }
                    break;
                case GartaRiaLanguageParser.KeoCHECKCommand.OP_SUP:
                    if (check.isNum) { // Number value
                        if (Helper.OpaqueToUInt(value) <= check.Value) {
                            ++context.ErrorCount;
                        } else {
                            success = true;
                        }
                    }
                    break;
                case GartaRiaLanguageParser.KeoCHECKCommand.OP_INFEQ:
                    if (check.isNum) { // Number value
                        if (Helper.OpaqueToUInt(value) > check.Value) {
                            ++context.ErrorCount;
                        } else {
                            success = true;
                        }
                    }
                    break;
                case GartaRiaLanguageParser.KeoCHECKCommand.OP_SUPEQ:
                    if (check.isNum) { // Number value
                        if (Helper.OpaqueToUInt(value) < check.Value) {
                            ++context.ErrorCount;
                        } else {
                            success = true;
                        }
                    }
                    break;
            }
        }

        // Logs the outcome, the expected value and the actual value in that order, separated by
        // spaces, as one line.
        if (context.logger != null) {
        if(success) context.logger.addValue("success");
        else context.logger.addValue("failed");

        context.logger.addSpace();
        if(check.isNum) context.logger.addValue(check.Value);
        else context.logger.addValue(check.ValStr);

        context.logger.addSpace();
        if(value!=null){
            if(check.isNum) context.logger.addValue(Helper.OpaqueToUInt(value));
            else{
                String strValue = new String(value);
                context.logger.addValue(strValue);
            }
        }
        context.logger.sendLine();
        }

        // callback call; engines built by create have none
        if (mCallback != null) mCallback.onCheckInterpreted(success);

        // Runs only when this call raised ErrorCount and a body exists; it reads the body as a
        // signed int via OpaqueToInt, unlike the unsigned reading used for the comparison.
        if (errCount != context.ErrorCount && value != null){
            int valueInt = Helper.OpaqueToInt(value);
            String strError = GartaRiaLanguageParser.KeoCHECKCommand.GetOperatorName(check.Operator) + " Check failed line " + Integer.toString(cmd.Line) + "\n"+
                    Integer.toString(valueInt) + " " + GartaRiaLanguageParser.KeoCHECKCommand.GetOperatorName(check.Operator) + " " + Long.toString(check.Value);
        }
    }
}
