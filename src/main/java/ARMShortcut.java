/*
 * Creates or deletes an "Uninstallation Wizard" program-menu shortcut in an ARM folder, but only
 * when the warehouse named by arg[0] holds no installer baseline above version 1.4. install builds
 * the shortcut's target from the installer directory arg[1] under that root, with a
 * platform-specific executable name and, on Windows, an icon; uninstall deletes a shortcut with
 * the same name and location. has15OrLater decides the case by scanning version and revision
 * directories through getCNVRs. setJavaExtensionSupport must run first, because the static logger
 * and support object it sets are used by install, uninstall and has15OrLater.
 */
import com.arm.warehouse.installer.recipe.Shortcut;
import com.arm.warehouse.support.GenericLogWriter;
import com.arm.warehouse.support.JavaExtensionSupport;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ARMShortcut
{
    private static GenericLogWriter log;
    private static JavaExtensionSupport jeSupport;
    private static String fs = File.separator;

    /**
     * Sets the support object shared by all static methods and derives the logger from it.
     */
    public static void setJavaExtensionSupport(JavaExtensionSupport jes)
    {
      jeSupport = jes;
      log = jeSupport.getGenericLogWriter("ARMShortcut");
    }

    /**
     * arg[0] is the warehouse root and arg[1] the installer directory relative to it; returns true
     * even when creating the shortcut fails, since failures are only logged.
     */
    public static boolean install(String[] arg)
    {   File armroot = new File(arg[0]);
        if (!has15OrLater(armroot)) {
            try {
                // Off Windows the name carries the platform family, e.g. "Linux Uninstallation
                // Wizard".
                String prefix = (isWindows()) ? "" : getPlatformFamily()+" ";
                String name = prefix + "Uninstallation Wizard";
                File installer_cnvr = new File(armroot, arg[1]);
                String target = new File(installer_cnvr, fs+ executableName()).getAbsolutePath();
                String icon = (isWindows()) ? new File(installer_cnvr,"setup.ico").getAbsolutePath() : "";
                // Windows shortcuts go to all users' programs and others to the user's own
                // programs, both in an ARM subfolder.
                String where = (isWindows()) ? "ALL_PROGRAMS" : "USER_PROGRAMS";
            	Shortcut shortcut = new Shortcut(name, target, "-uninstall", icon, where+fs+"ARM", "FORCECREATE", "");
            	shortcut.perform(jeSupport);
            } catch (Exception e) {
	            log.log(e);
            }
        }
        return true;
    }

    /**
     * The name and location must match those used by install for the same shortcut to be deleted;
     * target, arguments and icon are passed empty.
     */
    public static boolean uninstall(String[] arg)
    {   File armroot = new File(arg[0]);
        if (!has15OrLater(armroot)) {
            try {
                String prefix = (isWindows()) ? "" : getPlatformFamily()+" ";
                String name = prefix + "Uninstallation Wizard";
                String where = (isWindows()) ? "ALL_PROGRAMS" : "USER_PROGRAMS";
                Shortcut shortcut = new Shortcut(name, "", "", "", where+fs+"ARM", "DELETE", "");
                shortcut.perform(jeSupport);
            } catch (Exception e) {
                log.log(e);
            }
        }
        return true;
    }
  
    /**
     * True when any jar-holding revision directory under Utilities/GenericInstaller sits in a
     * version directory whose name parses above 1.4, or when Installer/Wizard holds any
     * jar-holding revision directory at all; e.g. Utilities/GenericInstaller/1.5/r1/a.jar gives
     * 1.5 and so true.
     */
    public static boolean has15OrLater(File warehouse)
    {   boolean result = false;
        File genericInstaller = new File(warehouse, "Utilities/GenericInstaller/");
        try {
            Iterator i = getCNVRs(genericInstaller).iterator(); 
            // Stops at the first version above 1.4.
            while (!result && i.hasNext()) {
                if (version((File)i.next()) > 1.4)
                    result = true;
            }
        } catch (IOException e) {
            log.log(e); // ignore as no 1.5 baseline found
        }
        try {
            File installer = new File(warehouse, "Installer/Wizard/");
            if (getCNVRs(installer).size() != 0)
                result = true;
        } catch (IOException e) {
            // ignore as no 1.5 cnvrs found
        }
        
        log.log(warehouse + " has15OrLater: " + result);
        return result;
    }

    /**
     * Walks exactly two levels, root/version/revision, and keeps each revision directory that
     * directly holds a name ending in ".jar" in any case; listFiles returns null for a missing
     * root or non-directory, so those are skipped and an absent root gives an empty list.
     */
    public static List getCNVRs(File root) throws IOException
    {
      List result = new ArrayList();
      File[] versionDirs = root.listFiles();
      if (versionDirs != null) {
        for (int i = 0; i < versionDirs.length; i++) {
          File revisionDirs[] = versionDirs[i].listFiles();
          if (revisionDirs != null) {
            for (int j = 0; j < revisionDirs.length; j++) {
              // Confirm that Jars are in this directory
              File[] files = revisionDirs[j].listFiles();
              boolean hasJar = false;
              for (int k = 0; files != null && !hasJar && k < files.length; k++) {
                if (files[k].getName().toLowerCase().endsWith(".jar"))
                    hasJar = true;
              }
              if (hasJar)
                result.add(revisionDirs[j]);
            }
          }
        }
      }
      return result;
    }

    private static float version(File cnvr)
    {
        // The version is the revision directory's parent name parsed as a float, e.g. "1.4" gives
        // 1.4f.
        return Float.valueOf(cnvr.getParentFile().getName()).floatValue();
    }

    private static String executableName()
    {
        // Platforms matching none of the checks get plain "setup".
        String result = "setup";
        if (isWindows())
            result += ".exe";
        else if (isLinux())
            result += "linux.bin";
        else if (isSolaris())
            result += "solaris.bin";
        else if (isHpux())
            result += "hpux.bin";
        return result;
    }
  
    /**
     * Read once at class load and lowercased so the platform checks ignore case.
     */
    static String osname = System.getProperty("os.name").toLowerCase();
    static String osver  = System.getProperty("os.version").toLowerCase();
    static String osarch = System.getProperty("os.arch").toLowerCase();

    /** Get platform family */
    public static String getPlatformFamily()
    {
      // Windows is returned for any OS that matches none of the checks below.
      String result = "Windows";

      if (isSolaris())
        result = "Solaris";
      else if (isHpux())
        result = "HP-UX";
      else if (isLinux())
        result = "Linux";

      return result;
    }
    // isWindows() reports true if running under Windows.  
    public static boolean isWindows() { 
        return osname.indexOf("window") != -1; 
    }   
    // isHpux() reports true if running under Hp-Ux.  
    public static boolean isHpux() { 
        return osname.indexOf("hp-ux") != -1; 
    }
    // isSolaris() reports true if running under Solaris.  
    public static boolean isSolaris() { 
        // "sun" also matches OS names such as SunOS.
        return osname.indexOf("solaris") != -1 || osname.indexOf("sun") != -1;
    }
    // isLinux() reports true if running under Linux.
    public static boolean isLinux() {
        return osname.indexOf("linux") != -1; 
    }
}
