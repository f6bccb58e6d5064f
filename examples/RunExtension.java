/*
 * Loads the named extension class, gives it a support object in GUI mode unless -console comes
 * first, calls the named static method with the remaining arguments and prints its result.
 */
import com.arm.warehouse.support.JavaExtensionSupport;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

/** Plays the installer's part: java -cp target/classes examples/RunExtension.java [-console] CLASS METHOD ARGS... */
public class RunExtension
{
    public static void main(String[] args) throws Exception
    {
        boolean console = args[0].equals("-console");
        int first = console ? 1 : 0;
        Class<?> extension = Class.forName(args[first]);
        extension.getMethod("setJavaExtensionSupport", JavaExtensionSupport.class).invoke(null, new JavaExtensionSupport(!console));
        // Skips the class and method names: "-console X install a" makes first 1 and extensionArgs
        // {a}.
        String[] extensionArgs = Arrays.copyOfRange(args, first + 2, args.length);
        try {
            // The cast passes the array as one argument instead of spreading it as varargs.
            System.out.println(extension.getMethod(args[first + 1], String[].class).invoke(null, (Object)extensionArgs));
        } catch (InvocationTargetException e) {
            e.getCause().printStackTrace();
            System.exit(1);
        }
        System.exit(0);
    }
}
