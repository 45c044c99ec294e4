/** The plane the local player stands on. */
public class PlaneTracker {
    static int counter;
}
