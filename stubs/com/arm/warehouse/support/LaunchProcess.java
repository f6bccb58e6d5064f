package com.arm.warehouse.support;

import java.util.Arrays;

/** Stand-in for the ARM warehouse installer's process launcher: runs a command and waits for it. */
public class LaunchProcess
{
    public static boolean launch(JavaExtensionSupport jes, String[] command)
    {
        GenericLogWriter log = jes.getGenericLogWriter("LaunchProcess");
        log.log("running " + Arrays.asList(command));
        try {
            int exit = new ProcessBuilder(command).inheritIO().start().waitFor();
            log.log("exited with " + exit);
            return exit == 0;
        } catch (Exception e) {
            log.log(e);
            return false;
        }
    }
}
