/** An effect parameter as PanelHost hands it out by name; the techniques set its value. */
public interface ShaderHandle extends ShaderParameter {
}
