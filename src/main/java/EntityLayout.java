/** How many hitmarks and health bars an actor shows at once, and where the hitmark slots sit. */
public class EntityLayout {
	static EntityLayout layout = new EntityLayout();

	int hitSlots = 4 * 509575691;
	int barSlots = 4 * 846463427;
	int barSpacing = 2 * 1262212665;
	int[] hitmarkOffsetsX = { 0, 0, -15, 15 };
	int[] hitmarkOffsetsY = { 0, -20, -10, -10 };
}
