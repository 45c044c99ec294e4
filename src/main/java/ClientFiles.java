import java.io.File;

/** The cache locator file and the logic-cycle ring position. */
public class ClientFiles {
	static int cycleIndex;
	static File locatorFile;
}
