/** Keeps the loading screen's map-loading box in step while a region builds. */
public class LoadingProgress {
	/** Draws the loading box with the region's progress; a finished step redraws it at once. */
	static void update(boolean stepDone, int unused) {
		Region region = client.region;
		if (region == null)
			return;
		LoadState state = region.getLoadState(0);
		int percent = state == LoadState.LOADED ? 100 : state == LoadState.LOADING_OBJECTS ? region.getLoadPercentAlt((byte) 0) : region.getLoadPercent(0);
		StepList.drawTextBox(Localizer.instance.translate(ClientConstants.language, 1192540385) + TextStrings.lineBreak
				+ "(" + percent + "%)", stepDone, RenderHolder.renderer, ClientException.fontRenderer, AccountAppeal.fontMetrics, 0);
	}
}
