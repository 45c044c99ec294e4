/** Builds the hint arrow model, turned toward its target and tilted with the ground under the player. */
public class ArrowModelBuilder {
	static LruCache models = new LruCache(4);

	static AbstractModel build(RenderContext context, int rotation, int pitch, int roll, int height, int modelId, byte dummy) {
		AbstractModel base = (AbstractModel) models.get(modelId);
		if (base == null) {
			ModelBuilder data = ModelBuilder.load(ProgressSetter.modelArchive, modelId, 0);
			if (data == null)
				return null;
			if (data.version < 13)
				data.upgrade(2);
			base = context.createModel(data, 0x7, 0, 64, 850);
			if (base == null)
				return null;
			models.put(base, modelId);
		}
		AbstractModel model = base.copyModelVariant((byte) 1, 0x7, true);
		model.rotateY(rotation);
		if (pitch != 0)
			model.rotateX(pitch);
		if (roll != 0)
			model.rotateZ(roll);
		if (height != 0)
			model.setOffset(0, height, 0);
		return model;
	}
}
