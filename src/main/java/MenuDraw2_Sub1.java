/**
 * The spot animation store the spot animation loader uses.
 */
public class MenuDraw2_Sub1 extends MenuDraw2 {

    MenuDraw2_Sub1(ArchiveCache models) {
        super(models);
    }

    @Override
    public Definition createInstance(int id, DefinitionSource source, byte dummy) {
        return new SceneObjectDef(id, this);
    }
}
