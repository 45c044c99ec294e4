/** The source of model definitions that NPC, item and component models are built from. */
public interface ModelLoader extends DefinitionSource {
}
