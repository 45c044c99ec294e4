/** The description an effect (PanelHost) is built from: its name, its parameters, its secondary parameters and its techniques. */
public class PanelDescriptor {
	String name;
	ComponentDefinition[] entries;
	ComponentDefinition[] secondaryEntries;
	ProgressSetter[] setters;
}
