package com.arm.warehouse.installer.recipe;

import com.arm.warehouse.support.JavaExtensionSupport;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Stand-in for the ARM warehouse installer's Shortcut recipe action: keeps a freedesktop menu entry. */
public class Shortcut
{
    private String name, target, arguments, icon, folder, action;

    public Shortcut(String name, String target, String arguments, String icon, String folder, String action, String unused)
    {
        this.name = name;
        this.target = target;
        this.arguments = arguments;
        this.icon = icon;
        this.folder = folder;
        this.action = action;
    }

    public void perform(JavaExtensionSupport jes) throws IOException
    {
        int split = folder.indexOf(File.separator);
        String menu = folder.substring(0, split).equals("ALL_PROGRAMS") ? "/usr/share/applications"
            : System.getProperty("user.home") + "/.local/share/applications";
        File entry = new File(new File(menu, folder.substring(split + 1)), name + ".desktop");
        if (action.equals("FORCECREATE")) {
            entry.getParentFile().mkdirs();
            String text = "[Desktop Entry]\nType=Application\nName=" + name + "\nExec=" + target + " " + arguments + "\n";
            if (!icon.equals(""))
                text += "Icon=" + icon + "\n";
            Files.writeString(entry.toPath(), text);
        } else if (action.equals("DELETE")) {
            entry.delete();
        } else {
            throw new IllegalArgumentException("unknown shortcut action " + action);
        }
        jes.getGenericLogWriter("Shortcut").log(action + " " + entry);
    }
}
