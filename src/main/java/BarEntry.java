import java.util.LinkedList;

/** A health bar shown over an actor, with its pending updates in start order. */
public class BarEntry extends Node {
	OverlayDefinition overlay;
	LinkedList updates = new LinkedList();

	BarEntry(OverlayDefinition overlay) {
		this.overlay = overlay;
	}

	/** Adds an update, replacing one that starts on the same cycle; at most four are kept. */
	void setValues(int startCycle, int startHealth, int health, int duration, int dummy) {
		int index = 0;
		for (Object o : updates) {
			HealthBarUpdate update = (HealthBarUpdate) o;
			int start = update.startCycle * -2049338239;
			if (start == startCycle) {
				update.set(startCycle, startHealth, health, duration);
				return;
			}
			if (start > startCycle)
				break;
			index++;
		}
		updates.add(index, new HealthBarUpdate(startCycle, startHealth, health, duration));
		if (updates.size() > 4)
			updates.removeFirst();
	}

	/** True once every update has run out, so the bar can be dropped. */
	boolean isFinished(int dummy) {
		return updates.isEmpty();
	}

	/** Removes the bar from its actor. */
	void setMaxPercent(byte dummy) {
		unlink(dummy);
	}

	/** The update showing at cycle, or null before the first one starts or after the last has been removed. */
	HealthBarUpdate getUpdate(int cycle, int dummy) {
		while (updates.size() > 1 && ((HealthBarUpdate) updates.get(1)).startCycle * -2049338239 <= cycle)
			updates.removeFirst();
		if (updates.isEmpty())
			return null;
		HealthBarUpdate update = (HealthBarUpdate) updates.getFirst();
		int start = update.startCycle * -2049338239;
		if (start > cycle)
			return null;
		if (cycle > start + update.duration * 112621837 + overlay.primarySize * -1590452387) {
			updates.removeFirst();
			return null;
		}
		return update;
	}
}
