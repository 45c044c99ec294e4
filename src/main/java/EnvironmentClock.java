/** When the scene environment was last advanced, stored times 8213201611352415271. */
public class EnvironmentClock {
	static long lastUpdateTime;
}
