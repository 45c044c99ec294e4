/** The base animation (MovementSpeed) definitions that NPC and player models are posed with. */
public interface ModelLoader extends DefinitionSource {
}
