import java.text.Normalizer;

/**
 * A player's appearance: worn items per equipment slot, body colours, gender and an optional NPC
 * the player is shown as. Its models are built through an EquipmentLook over the worn items.
 */
public class CacheHolder {
	static LruCache primaryCache = new LruCache(64);
	static LruCache secondaryCache = new LruCache(64);
	static final LruCache cacheA = primaryCache, cacheB = secondaryCache;

	int npcId = 260051915;
	int[] bodyColours;
	int[] items;
	ItemDefinitionCopy[] copies;
	boolean female;
	int renderId = -1;
	EquipmentLook look = new EquipmentLook();

	/** Stores a decoded appearance; item entries are tagged 0x40000000, body kits 0x80000000. */
	void setAppearance(int renderId, int[] items, ItemDefinitionCopy[] copies, int[] bodyColours, boolean female, int npcId, int dummy) {
		this.renderId = renderId;
		this.items = items;
		this.copies = copies;
		this.bodyColours = bodyColours;
		this.female = female;
		this.npcId = npcId * -260051915;
		rebuildLook();
	}

	void setSlot(int slot, int value, Object config, int dummy) {
		if (items == null || slot < 0 || slot >= items.length)
			return;
		items[slot] = value;
		rebuildLook();
	}

	void rebuildLook() {
		int count = items == null ? 0 : items.length;
		look.slotKeys = new int[count];
		look.slotCounters = new int[count];
		for (int slot = 0; slot < count; slot++)
			look.slotKeys[slot] = (items[slot] & 0x40000000) != 0 ? items[slot] & 0x3fffffff : -1;
	}

	AbstractModel createModel(RenderContext context, int flags, ModelLoader models, TextureLoader textures,
			DefinitionSource npcs, DefinitionSource itemDefinitions, VarpSource primarySource,
			VarpReader secondarySource, AnimationPlayer animation, AnimationPlayer stance,
			AnimationPlayer[] partPlayers, int[] partAngles, int rotation, boolean body, AnimationKey layout,
			short dummy) {
		// A player shown as an NPC takes that NPC's model.
		if (npcId * -818608611 != -1)
			return ((NPCDefinitions) npcs.getDefinition(npcId * -818608611, 0)).getModel(context, flags, (DefinitionSource) models,
					primarySource, secondarySource, animation, stance, partPlayers, partAngles, rotation, null, 0);
		// Both players given (a sequence over a walk) are queued as a pair, as the NPC builder does;
		// the slot players (mask 0x1000) pose the look first, each on its slot's bit, as there;
		// a slot's angle (-1 none) turns it about the upright axis within its slot matrix, as there;
		// with neither player the look's cached model is copied too, as the NPC builder copies its own:
		// the caller tints and turns the model it gets.
		boolean slots = false, turned = false;
		for (int slot = 0; partPlayers != null && slot < partPlayers.length; slot++)
			if (partPlayers[slot] != null) {
				flags |= partPlayers[slot].getSlotFlags((byte) 0);
				slots = true;
			}
		for (int slot = 0; partAngles != null && slot < partAngles.length; slot++)
			turned |= partAngles[slot] != -1;
		if (slots || turned || (animation == null) == (stance == null)) {
			flags |= (animation != null ? animation.getSlotFlags((byte) 0) : 0) | (stance != null ? stance.getSlotFlags((byte) 0) : 0);
			AbstractModel model = look.buildModel(context, flags, null, renderId, female, this, (byte) 0);
			if (model == null)
				return null;
			model = model.copyModelVariant((byte) 1, flags, true);
			Matrix[] matrices = turned && renderId != -1 ? ((MovementSpeed) ((DefinitionSource) models).getDefinition(renderId, 0)).getMatrices((byte) 0) : null;
			for (int slot = 0; matrices != null && slot < matrices.length; slot++)
				if (matrices[slot] != null)
					model.applySequenceFrame(matrices[slot], 1 << slot, true);
			for (int slot = 0; partPlayers != null && slot < partPlayers.length; slot++)
				if (partPlayers[slot] != null)
					partPlayers[slot].renderWithParams(model, 0, 1 << slot, 0);
			for (int slot = 0; turned && slot < partAngles.length; slot++)
				if (partAngles[slot] != -1) {
					Matrix turn = new Matrix();
					turn.setRotation(0.0F, 1.0F, 0.0F, TrigTables.getAngleFactor(partAngles[slot] - rotation & 16383));
					model.applySequenceFrame(turn, 1 << slot, false);
				}
			for (int slot = 0; matrices != null && slot < matrices.length; slot++)
				if (matrices[slot] != null)
					model.applySequenceFrame(matrices[slot], 1 << slot, false);
			if (animation != null && stance != null)
				SettingsLoader.queueAnimationPair(model, animation, stance, 0);
			else if (animation != null || stance != null)
				(animation != null ? animation : stance).renderPrimary(model, 0, 0);
			return model;
		}
		return look.buildModel(context, flags, animation != null ? animation : stance, renderId, female, this, (byte) 0);
	}

	AbstractModel createModel(RenderContext context, int flags, TextureLoader textures, DefinitionSource npcs,
			DefinitionSource itemDefinitions, VarpSource primarySource, VarpReader secondarySource,
			AnimationPlayer animation, int dummy) {
		if (npcId * -818608611 != -1)
			return ((NPCDefinitions) npcs.getDefinition(npcId * -818608611, 0)).getModelLite(context, flags, primarySource,
					secondarySource, animation, null, (byte) 0);
		return look.buildModel(context, flags, animation, renderId, female, this, (byte) 0);
	}

	AbstractModel createModelAt(RenderContext context, int flags, TextureLoader textures,
			DefinitionSource animations, AnimationPlayer animation, int group, int file, int variant, int dummy) {
		return look.buildModel(context, flags, animation, renderId, female, this, (byte) 0);
	}

	/** Folds a character for collation: accents dropped and lower case; a ligature gives its first letter (NodeIterator.foldLigature gives its second). */
	static char normalizeChar(char c, Language language, short dummy) {
		if (c == 198 || c == 230)
			return 'a';
		if (c == 338 || c == 339)
			return 'o';
		if (c == 223)
			return 's';
		String decomposed = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD);
		return Character.toLowerCase(decomposed.charAt(0));
	}
}
