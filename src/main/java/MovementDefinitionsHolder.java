/**
 * Holds the movement profile loader.
 */
public class MovementDefinitionsHolder {

    public static MovementCache clientStatusD;
}
