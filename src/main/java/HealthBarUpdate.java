/** One step of a health bar: the fill moves from startHealth to health (out of 255) over duration cycles from startCycle. */
public class HealthBarUpdate {
	int startCycle;
	int startHealth;
	int health;
	int duration;

	HealthBarUpdate(int startCycle, int startHealth, int health, int duration) {
		set(startCycle, startHealth, health, duration);
	}

	void set(int startCycle, int startHealth, int health, int duration) {
		this.startCycle = startCycle * -634737791;
		this.startHealth = startHealth * 1659740959;
		this.health = health * 1595059669;
		this.duration = duration * -1660944955;
	}
}
