/*
 * Asks the user for a Unix display type, through a modal Swing list dialog in GUI mode or a
 * numbered text prompt in console mode, then runs armdtins.csh from the unix subdirectory of the
 * single directory argument. The script receives its own path, that directory, y/n flags for
 * Solaris and HP-UX and the chosen type in lowercase. setJavaExtensionSupport must be called
 * before install, which takes the logger from it. In GUI mode the Ok handler records the choice
 * and sets finished, which install polls before launching the script.
 */
import com.arm.warehouse.support.GenericLogWriter;
import com.arm.warehouse.support.JavaExtensionException;
import com.arm.warehouse.support.JavaExtensionSupport;
import com.arm.warehouse.support.LaunchProcess;
import com.installshield.util.TTYDisplay;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.WindowConstants;

public class DynaTextSetupUnix extends JDialog implements ActionListener
{ 
  /**
   * Shared by the dialog list and the console prompt; a console answer is an index into this
   * array.
   */
  private static final Object[] menu = {"CDE", "AIX", "AIXCDE", "Color", "Mono", "Grey", "Openwin"};
  private static GenericLogWriter log;
  private static JavaExtensionSupport jeSupport;
  JList choice;
  File destination;
  File armdtins;
  String isSolaris;
  String isHpux;
  String displayType;
  /**
   * Set only by actionPerformed; install waits on it in GUI mode.
   */
  boolean finished;

  public static void setJavaExtensionSupport(JavaExtensionSupport jes)
  {
    jeSupport = jes;
  }

  /**
   * Builds the dialog without showing it; basecnvr is the directory holding the unix subdirectory
   * and its script.
   */
  public DynaTextSetupUnix(Frame parent, String basecnvr) throws Exception
  {
    super(parent, "Dynatext Unix Setup", true);
    destination = new File(basecnvr, "unix");
    armdtins = new File(destination, "armdtins.csh");
    isHpux = "n";
    isSolaris = "n";
    if (JavaExtensionSupport.isHpux())
      isHpux = "y";
    if (JavaExtensionSupport.isSolaris())
      isSolaris = "y";
    displayType = "<uninit>";
    choice = new JList(menu);
    // Preselecting the first entry keeps getSelectedValue from being empty when Ok is pressed.
    choice.setSelectedIndex(0);
    JButton okButton = new JButton("Ok");
    okButton.addActionListener(this);
    getContentPane().setLayout(new BorderLayout(16, 4));
    getContentPane().add(new JLabel("Please select your display type:"), BorderLayout.NORTH);
    getContentPane().add(okButton, BorderLayout.SOUTH);
    getContentPane().add(choice);
    setSize(200, 220);
    // Closing the window does nothing, so Ok is the only way the dialog sets finished.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    // Centre on the parent frame when there is one (console mode passes none)
    if (parent != null) {
      int relativeX = (int)(parent.getSize().getWidth()-180)/2;
      int relativeY = (int)(parent.getSize().getHeight()-220)/2;
      setLocation((int)(parent.getLocation().getX() + relativeX),
                  (int)(parent.getLocation().getY() + relativeY));
    }
  }
  
  /**
   * Stores the selected entry lowercased, e.g. "AIXCDE" becomes "aixcde", hides the dialog, then
   * marks it finished.
   */
  public void actionPerformed(ActionEvent e)
  {
    try {
      displayType = ((String)choice.getSelectedValue()).toLowerCase();
      setVisible(false);
      finished = true;
    } catch (Exception ex) {
      log.log(ex);
    }
  }

  /**
   * Needs exactly one argument; throws when the script launch fails, otherwise returns true.
   */
  public static boolean install(String[] arg) throws Exception
  {
    boolean success = true;
    log = jeSupport.getGenericLogWriter("DynaTextSetupUnix");
    if (arg.length != 1)
      throw new Exception("DynaTextSetupUnix takes exactly one argument");

    // An owner frame is passed only in GUI mode.
    DynaTextSetupUnix u = new DynaTextSetupUnix(jeSupport.isGUIMode() ? jeSupport.getInstallerFrame() : null, arg[0]);
    if (jeSupport.isGUIMode()) {
      log.log("Executing in awt mode");
      u.finished = false;
      u.setVisible(true);
      // Spins until actionPerformed sets finished.
      while (!u.finished) {}
      log.log("Dialog has finished");
    }
    if (jeSupport.isConsoleMode()) {
      // Ask the user for the display type
      TTYDisplay tty = jeSupport.getTTYDisplay();
      boolean choiceMade = false;
      int ask = -1;
      while (!choiceMade) {
        for (int i = 0; i < menu.length; i++) {
          tty.printLine("[" + i + "] " + menu[i]);
        }
        // Re-prompts until the answer is within 0 to menu.length-1; e.g. 9 is rejected with
        // "between 0 and 6".
        ask = tty.promptInt("Please select your display type\n", -1, 0, menu.length-1, "");
        choiceMade = ask >= 0 && ask < menu.length;
        if (!choiceMade)
          tty.printLine("Please enter a value between 0 and " + (menu.length-1));
      }
      u.displayType = ((String)menu[ask]).toLowerCase();
    }

    // Execute the script
    String[] armdtinsarg = {
      u.armdtins.getAbsolutePath(),
      u.destination.getAbsolutePath(),
      u.isSolaris,
      u.isHpux,
      u.displayType
    };
    // Arguments go in order script, destination, Solaris flag, HP-UX flag, display type; a false
    // launch result becomes an exception.
    if (!LaunchProcess.launch(jeSupport, armdtinsarg)) {
      success = false;
      throw new JavaExtensionException("Dynatext Unix Installation failed");
    }

    log.log("returning success as " + success);
    return success;
  }
}
