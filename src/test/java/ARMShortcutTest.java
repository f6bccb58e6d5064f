/*
 * Tests ARMShortcut on fake warehouse trees of empty files in a temporary folder. Installing from
 * a GenericInstaller 1.4 folder writes a per-user uninstall menu entry, and uninstalling removes
 * it. A GenericInstaller 1.5 or Installer/Wizard folder holding a jar counts as 1.5 or later, and
 * then no entry is written.
 */
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.arm.warehouse.support.JavaExtensionSupport;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ARMShortcutTest
{
    @TempDir Path tmp;
    File entry;

    @BeforeEach
    void setUp()
    {
        // Moves user.home into the temporary folder, so the per-user menu entry lands under tmp
        // rather than the real home.
        System.setProperty("user.home", tmp.resolve("home").toString());
        entry = tmp.resolve("home/.local/share/applications/ARM/Linux Uninstallation Wizard.desktop").toFile();
        // The support object is static state on ARMShortcut, so each test sets a fresh
        // console-mode one.
        ARMShortcut.setJavaExtensionSupport(new JavaExtensionSupport(false));
    }

    /**
     * Creates an empty file for each relative path under tmp/name, making parent folders first.
     * For example, "Utilities/GenericInstaller/1.4/0/setup.jar" gives a 1.4 version folder holding
     * one jar.
     */
    File warehouse(String name, String... files) throws Exception
    {
        File root = tmp.resolve(name).toFile();
        for (String file : files) {
            File f = new File(root, file);
            f.getParentFile().mkdirs();
            f.createNewFile();
        }
        return root;
    }

    @Test
    void installAndUninstallTheShortcutOnAPre15Warehouse() throws Exception
    {
        File root = warehouse("w", "Utilities/GenericInstaller/1.4/0/setup.jar");
        // The arguments are the warehouse root and the installed version folder relative to it.
        assertTrue(ARMShortcut.install(new String[] {root.getPath(), "Utilities/GenericInstaller/1.4/0"}));
        String text = Files.readString(entry.toPath());
        assertTrue(text.contains("Name=Linux Uninstallation Wizard\n"), text);
        // The entry must run setuplinux.bin in the installed folder with -uninstall; the test
        // never creates that file.
        assertTrue(text.contains("Exec=" + root.getAbsolutePath() + "/Utilities/GenericInstaller/1.4/0/setuplinux.bin -uninstall\n"), text);

        assertTrue(ARMShortcut.uninstall(new String[] {root.getPath()}));
        assertFalse(entry.exists());
    }

    @Test
    void a15BaselineOrWizardCnvrNeedsNoShortcut() throws Exception
    {
        File baseline = warehouse("b", "Utilities/GenericInstaller/1.4/0/a.jar", "Utilities/GenericInstaller/1.5/0/a.jar");
        File wizard = warehouse("z", "Installer/Wizard/1.0/0/a.jar");
        assertTrue(ARMShortcut.has15OrLater(baseline));
        assertTrue(ARMShortcut.has15OrLater(wizard));
        // Return values are ignored here; only the absence of the entry is checked.
        ARMShortcut.install(new String[] {baseline.getPath(), "Utilities/GenericInstaller/1.5/0"});
        ARMShortcut.install(new String[] {wizard.getPath(), "Installer/Wizard/1.0/0"});
        assertFalse(entry.exists());
    }

    @Test
    void versionFoldersWithoutJarsAreNoBaseline() throws Exception
    {
        // Only jars make a version folder count, and these hold a text file, so the result is
        // false.
        File root = warehouse("n", "Utilities/GenericInstaller/1.5/0/readme.txt", "Installer/Wizard/1.0/0/readme.txt");
        assertFalse(ARMShortcut.has15OrLater(root));
    }
}
