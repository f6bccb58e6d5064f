package com.arm.warehouse.support;

import com.installshield.util.TTYDisplay;

import java.awt.Frame;

/** Stand-in for the support that the ARM warehouse installer hands each extension, in GUI or console mode. */
public class JavaExtensionSupport
{
    private static String osname = System.getProperty("os.name").toLowerCase();
    private boolean guiMode;
    private Frame frame;
    private TTYDisplay tty;

    public JavaExtensionSupport(boolean guiMode)
    {
        this.guiMode = guiMode;
    }

    public boolean isGUIMode() { return guiMode; }

    public boolean isConsoleMode() { return !guiMode; }

    public GenericLogWriter getGenericLogWriter(String name)
    {
        return new GenericLogWriter(name);
    }

    /** The installer's window: made and shown on the first call. */
    public Frame getInstallerFrame()
    {
        if (frame == null) {
            frame = new Frame("ARM Installer");
            frame.setSize(640, 480);
            frame.setVisible(true);
        }
        return frame;
    }

    public TTYDisplay getTTYDisplay()
    {
        if (tty == null)
            tty = new TTYDisplay();
        return tty;
    }

    public static boolean isHpux() {
        return osname.indexOf("hp-ux") != -1;
    }

    public static boolean isSolaris() {
        return osname.indexOf("solaris") != -1 || osname.indexOf("sun") != -1;
    }
}
