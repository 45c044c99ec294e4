/*
 * Definition cache whose loader builds SessionCloser objects under BIT_394; it also holds a shared
 * static Canvas.
 */
import java.awt.Canvas;

public class SessionCache extends DefinitionCache2 {

	public static Canvas canvas;

	public SessionCache(ClientMode mode, Language language, ArchiveCache archive) {
		super(mode, language, archive, BitField.BIT_394, 128, new DefinitionLoader(SessionCloser.class));
	}

}
