import prinevio.OpenGL;

public class ReflectionSlot extends MultiPassSlot {
    boolean texgenActive = false;
    static final char LIST_ENABLE = '\u0000';
    static final char LIST_DISABLE = '\u0001';
    DisplayList displayList;

    @Override
    boolean hasFirstPass() {
        return true;
    }

    @Override
    void prepareFirstPass(boolean active) {
        this.renderer.setCombineModes(OpenGL.GL_MODULATE, OpenGL.GL_REPLACE);
    }

    @Override
    void enableFirstPass(boolean active) {
        Texture environmentMap = this.renderer.getEnvironmentMap();
        if (this.displayList != null && environmentMap != null && active) {
            this.displayList.callList(LIST_ENABLE);
            this.renderer.setActiveTextureUnit(1);
            this.renderer.bindTexture(environmentMap);
            OpenGL.glMatrixMode(OpenGL.GL_TEXTURE);
            OpenGL.glLoadMatrixf(this.renderer.viewMatrix.toArray(this.renderer.matrixScratch), 0);
            OpenGL.glScalef(1.0F, -1.0F, -1.0F);
            OpenGL.glMatrixMode(OpenGL.GL_MODELVIEW);
            this.renderer.setActiveTextureUnit(0);
            this.texgenActive = true;
        } else
            this.renderer.setAlphaCombineArg(0, 34168, 770);
    }

    @Override
    void enableSecondPass(boolean active) {
        Texture environmentMap = this.renderer.getEnvironmentMap();
        if (this.displayList != null && environmentMap != null && active) {
            this.displayList.callList(LIST_ENABLE);
            this.renderer.setActiveTextureUnit(1);
            this.renderer.bindTexture(environmentMap);
            OpenGL.glMatrixMode(OpenGL.GL_TEXTURE);
            OpenGL.glLoadMatrixf(this.renderer.viewMatrix.toArray(this.renderer.matrixScratch), 0);
            OpenGL.glScalef(1.0F, -1.0F, -1.0F);
            OpenGL.glMatrixMode(OpenGL.GL_MODELVIEW);
            this.renderer.setActiveTextureUnit(0);
            this.texgenActive = true;
        } else
            this.renderer.setAlphaCombineArg(0, 34168, 770);
    }

    @Override
    void disableFirstPass() {
        if (this.texgenActive) {
            this.displayList.callList(LIST_DISABLE);
            this.renderer.setActiveTextureUnit(1);
            this.renderer.bindTexture(null);
            this.renderer.setActiveTextureUnit(0);
        } else
            this.renderer.setAlphaCombineArg(0, 5890, 770);
        this.renderer.setCombineModes(OpenGL.GL_MODULATE, OpenGL.GL_MODULATE);
        this.texgenActive = false;
    }

    @Override
    void updateFirstPass(int flags, int value) {
    }

    @Override
    void bindFirstPassTexture(Texture texture, int mode) {
        this.renderer.bindTexture(texture);
        this.renderer.setTextureMode(mode);
    }

    @Override
    boolean hasSecondPass() {
        return true;
    }

    ReflectionSlot(GLToolkit renderer) {
        super(renderer);
        if (renderer.supportsCubeMaps) {
            // List 0 turns on reflection-map texgen on unit 1, list 1 restores the defaults.
            this.displayList = new DisplayList(renderer, 2);
            this.displayList.beginListAt(0);
            this.renderer.setActiveTextureUnit(1);
            this.renderer.setCombineModes(34165, OpenGL.GL_REPLACE);
            this.renderer.setRgbCombineArg(2, 34168, 770);
            this.renderer.setAlphaCombineArg(0, 34167, 770);
            OpenGL.glTexGeni(OpenGL.GL_S, OpenGL.GL_TEXTURE_GEN_MODE, 34066);
            OpenGL.glTexGeni(8193, OpenGL.GL_TEXTURE_GEN_MODE, 34066);
            OpenGL.glTexGeni(OpenGL.GL_R, OpenGL.GL_TEXTURE_GEN_MODE, 34066);
            OpenGL.glEnable(OpenGL.GL_TEXTURE_GEN_S);
            OpenGL.glEnable(3169);
            OpenGL.glEnable(OpenGL.GL_TEXTURE_GEN_R);
            this.renderer.setActiveTextureUnit(0);
            this.displayList.endList();
            this.displayList.beginListAt(1);
            this.renderer.setActiveTextureUnit(1);
            this.renderer.setCombineModes(OpenGL.GL_MODULATE, OpenGL.GL_MODULATE);
            this.renderer.setRgbCombineArg(2, 34166, 770);
            this.renderer.setAlphaCombineArg(0, 5890, 770);
            OpenGL.glDisable(OpenGL.GL_TEXTURE_GEN_S);
            OpenGL.glDisable(3169);
            OpenGL.glDisable(OpenGL.GL_TEXTURE_GEN_R);
            OpenGL.glMatrixMode(OpenGL.GL_TEXTURE);
            OpenGL.glLoadIdentity();
            OpenGL.glMatrixMode(OpenGL.GL_MODELVIEW);
            this.renderer.setActiveTextureUnit(0);
            this.displayList.endList();
        }
    }

    @Override
    void enableThirdPass(boolean active) {
        Texture environmentMap = this.renderer.getEnvironmentMap();
        if (this.displayList != null && environmentMap != null && active) {
            this.displayList.callList(LIST_ENABLE);
            this.renderer.setActiveTextureUnit(1);
            this.renderer.bindTexture(environmentMap);
            OpenGL.glMatrixMode(OpenGL.GL_TEXTURE);
            OpenGL.glLoadMatrixf(this.renderer.viewMatrix.toArray(this.renderer.matrixScratch), 0);
            OpenGL.glScalef(1.0F, -1.0F, -1.0F);
            OpenGL.glMatrixMode(OpenGL.GL_MODELVIEW);
            this.renderer.setActiveTextureUnit(0);
            this.texgenActive = true;
        } else
            this.renderer.setAlphaCombineArg(0, 34168, 770);
    }

    @Override
    void prepareSecondPass(boolean active) {
        this.renderer.setCombineModes(OpenGL.GL_MODULATE, OpenGL.GL_REPLACE);
    }

    @Override
    void prepareThirdPass(boolean active) {
        this.renderer.setCombineModes(OpenGL.GL_MODULATE, OpenGL.GL_REPLACE);
    }

    @Override
    boolean hasThirdPass() {
        return true;
    }

    @Override
    void disableSecondPass() {
        if (this.texgenActive) {
            this.displayList.callList(LIST_DISABLE);
            this.renderer.setActiveTextureUnit(1);
            this.renderer.bindTexture(null);
            this.renderer.setActiveTextureUnit(0);
        } else
            this.renderer.setAlphaCombineArg(0, 5890, 770);
        this.renderer.setCombineModes(OpenGL.GL_MODULATE, OpenGL.GL_MODULATE);
        this.texgenActive = false;
    }

    @Override
    void disableThirdPass() {
        if (this.texgenActive) {
            this.displayList.callList(LIST_DISABLE);
            this.renderer.setActiveTextureUnit(1);
            this.renderer.bindTexture(null);
            this.renderer.setActiveTextureUnit(0);
        } else
            this.renderer.setAlphaCombineArg(0, 5890, 770);
        this.renderer.setCombineModes(OpenGL.GL_MODULATE, OpenGL.GL_MODULATE);
        this.texgenActive = false;
    }

    @Override
    void restoreState() {
        if (this.texgenActive) {
            this.displayList.callList(LIST_DISABLE);
            this.renderer.setActiveTextureUnit(1);
            this.renderer.bindTexture(null);
            this.renderer.setActiveTextureUnit(0);
        } else
            this.renderer.setAlphaCombineArg(0, 5890, 770);
        this.renderer.setCombineModes(OpenGL.GL_MODULATE, OpenGL.GL_MODULATE);
        this.texgenActive = false;
    }

    @Override
    void updateSecondPass(int flags, int value) {
    }

    @Override
    void updateThirdPass(int flags, int value) {
    }

    @Override
    void bindSecondPassTexture(Texture texture, int mode) {
        this.renderer.bindTexture(texture);
        this.renderer.setTextureMode(mode);
    }
}
