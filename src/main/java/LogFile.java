import java.io.FileOutputStream;

/** The file console output is copied to after "setoutput", while one is open. */
public class LogFile {
    static FileOutputStream logStream;
}
