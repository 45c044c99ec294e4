/** The Java vendor string of the running VM. */
public class LinkedList2 {
    static String javaVendor;
}
