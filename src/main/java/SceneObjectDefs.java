/** Where the actor code reads the spot animation definitions from (published by StartupFinisher). */
public class SceneObjectDefs {
	static DefinitionCache2_Sub18 sceneObjects;
}
