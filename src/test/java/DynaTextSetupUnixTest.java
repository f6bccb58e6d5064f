/*
 * Tests DynaTextSetupUnix by replacing unix/armdtins.csh in a temporary CNVR folder with a shell
 * script that writes its arguments to a file, then checking what it wrote. Standard input and
 * output are swapped per test and restored afterwards. Console mode reads the menu choice from the
 * fed input. GUI mode is driven by a window listener that picks an entry and clicks a button. A
 * failing exit or a wrong argument count must throw.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.arm.warehouse.support.JavaExtensionException;
import com.arm.warehouse.support.JavaExtensionSupport;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

class DynaTextSetupUnixTest
{
    @TempDir Path cnvr;
    /**
     * These are saved before any test swaps the streams, so restore can put them back.
     */
    InputStream in = System.in;
    PrintStream out = System.out;

    @AfterEach
    void restore()
    {
        System.setIn(in);
        System.setOut(out);
    }

    /** Writes unix/armdtins.csh, which records its arguments in the CNVR's args file and exits with the given status. */
    String install(boolean gui, String input, int exit, String... arg) throws Exception
    {
        File script = cnvr.resolve("unix/armdtins.csh").toFile();
        script.getParentFile().mkdirs();
        // The script overwrites args, so the file holds only the latest run.
        Files.writeString(script.toPath(), "#!/bin/sh\necho \"$@\" > '" + cnvr.resolve("args") + "'\nexit " + exit + "\n");
        script.setExecutable(true);
        // Input is set before the support object exists, so a TTYDisplay created during install
        // reads this stream.
        System.setIn(new ByteArrayInputStream(input.getBytes()));
        DynaTextSetupUnix.setJavaExtensionSupport(new JavaExtensionSupport(gui));
        // A false result fails the test here, before args is read.
        assertTrue(DynaTextSetupUnix.install(arg));
        return Files.readString(cnvr.resolve("args")).trim();
    }

    @Test
    void consoleModeAsksAgainUntilTheChoiceIsInRange() throws Exception
    {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        // 9 is outside 0 to 6 and is asked again. 2 is accepted and gives the type aixcde, which
        // follows the unix folder and two n flags.
        assertEquals(cnvr + "/unix n n aixcde", install(false, "9\n2\n", 0, cnvr.toString()));
        // Split pieces minus one counts the range messages: exactly one, for the 9. The -1 limit
        // keeps trailing empty pieces.
        assertEquals(1, printed.toString().split("Please enter a value between 0 and 6", -1).length - 1);
    }

    @Test
    @Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void guiModeRunsTheScriptWithTheTypePickedInTheDialog() throws Exception
    {
        // Fires when a window opens. Index 4 plus a click on the second content-pane component
        // makes the script receive mono.
        AWTEventListener clicker = e -> {
            if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof DynaTextSetupUnix) {
                DynaTextSetupUnix dialog = (DynaTextSetupUnix)e.getSource();
                dialog.choice.setSelectedIndex(4);
                ((JButton)dialog.getContentPane().getComponent(1)).doClick();
            }
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(clicker, AWTEvent.WINDOW_EVENT_MASK);
        assertEquals(cnvr + "/unix n n mono", install(true, "", 0, cnvr.toString()));
    }

    @Test
    void aFailingScriptOrWrongArgumentsFail() throws Exception
    {
        // Exit status 1 must make install throw JavaExtensionException rather than return false.
        assertThrows(JavaExtensionException.class, () -> install(false, "0\n", 1, cnvr.toString()));
        // Deleting args lets the final check show that neither bad call ran the script.
        Files.delete(cnvr.resolve("args"));
        // First no CNVR argument, then one too many; both must fail.
        assertThrows(Exception.class, () -> install(false, "0\n", 0));
        assertThrows(Exception.class, () -> install(false, "0\n", 0, cnvr.toString(), "extra"));
        assertFalse(cnvr.resolve("args").toFile().exists());
    }
}
