/*
 * Base for interpreters that act on a device: holds the device given at construction in a final
 * field that subclasses use.
 */
package com.gartaria.androidiotizescriptlanguage.interpreter.commandinterpreter;

import com.gartaria.android.device.device.impl.IGartaRiaDevice;

public abstract class LWM2MCommandInterpreter implements CommandInterpreter {

    public final IGartaRiaDevice
            device;

    public LWM2MCommandInterpreter(IGartaRiaDevice d){
        device = d;
    }

}
