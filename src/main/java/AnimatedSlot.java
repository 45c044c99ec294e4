import prinevio.OpenGL;

public class AnimatedSlot extends MultiPassSlot {
    static final char LIST_ENABLE = '\u0000';
    static final char LIST_DISABLE = '\u0001';
    DisplayList displayList;
    TextureAnimation animation;
    static float[] planeScratch = new float[4];

    @Override
    boolean hasFirstPass() {
        return true;
    }

    @Override
    void updateThirdPass(int flags, int value) {
        float tSpeed = -0.0005F * (float) ((flags & 3) + 1);
        float frameSpeed = 0.0005F * (float) ((flags >> 3 & 3) + 1);
        float scale = (flags & 64) == 0 ? 0.00048828125F : 0.0009765625F;
        boolean alongX = (flags & 128) != 0;
        this.renderer.setActiveTextureUnit(1);
        if (alongX) {
            planeScratch[0] = scale;
            planeScratch[1] = 0.0F;
            planeScratch[2] = 0.0F;
            planeScratch[3] = 0.0F;
        } else {
            planeScratch[0] = 0.0F;
            planeScratch[1] = 0.0F;
            planeScratch[2] = scale;
            planeScratch[3] = 0.0F;
        }
        OpenGL.glTexGenfv(OpenGL.GL_S, OpenGL.GL_EYE_PLANE, planeScratch, 0);
        planeScratch[0] = 0.0F;
        planeScratch[1] = scale;
        planeScratch[2] = 0.0F;
        planeScratch[3] = this.renderer.time * tSpeed % 1.0F;
        OpenGL.glTexGenfv(8193, OpenGL.GL_EYE_PLANE, planeScratch, 0);
        // Without a single texture one of 16 frames is bound, otherwise the R coordinate scrolls.
        if (!this.animation.autoGen) {
            int frame = (int) (frameSpeed * this.renderer.time * 16.0F);
            this.renderer.bindTexture(this.animation.textures[frame % 16]);
        } else {
            planeScratch[0] = 0.0F;
            planeScratch[1] = 0.0F;
            planeScratch[2] = 0.0F;
            planeScratch[3] = this.renderer.time * frameSpeed % 1.0F;
            OpenGL.glTexGenfv(OpenGL.GL_R, OpenGL.GL_OBJECT_PLANE, planeScratch, 0);
        }
        this.renderer.setActiveTextureUnit(0);
    }

    @Override
    void enableFirstPass(boolean active) {
        this.displayList.callList(LIST_ENABLE);
        if (this.animation.autoGen) {
            this.renderer.setActiveTextureUnit(1);
            this.renderer.bindTexture(this.animation.genTexture);
            this.renderer.setActiveTextureUnit(0);
        }
    }

    @Override
    void prepareSecondPass(boolean active) {
    }

    @Override
    void disableFirstPass() {
        this.displayList.callList(LIST_DISABLE);
        this.renderer.setActiveTextureUnit(1);
        this.renderer.bindTexture(null);
        this.renderer.setActiveTextureUnit(0);
    }

    AnimatedSlot(GLToolkit renderer, TextureAnimation textureAnimation) {
        super(renderer);
        this.animation = textureAnimation;
        // List 0 turns on planar texgen on unit 1, list 1 turns it off again.
        this.displayList = new DisplayList(renderer, 2);
        this.displayList.beginListAt(0);
        this.renderer.setActiveTextureUnit(1);
        if (this.animation.autoGen) {
            OpenGL.glTexGeni(OpenGL.GL_R, OpenGL.GL_TEXTURE_GEN_MODE, OpenGL.GL_OBJECT_LINEAR);
            OpenGL.glEnable(OpenGL.GL_TEXTURE_GEN_R);
        }
        OpenGL.glTexGeni(OpenGL.GL_S, OpenGL.GL_TEXTURE_GEN_MODE, OpenGL.GL_EYE_LINEAR);
        OpenGL.glTexGeni(8193, OpenGL.GL_TEXTURE_GEN_MODE, OpenGL.GL_EYE_LINEAR);
        OpenGL.glEnable(OpenGL.GL_TEXTURE_GEN_S);
        OpenGL.glEnable(3169);
        this.renderer.setActiveTextureUnit(0);
        this.displayList.endList();
        this.displayList.beginListAt(1);
        this.renderer.setActiveTextureUnit(1);
        if (this.animation.autoGen)
            OpenGL.glDisable(OpenGL.GL_TEXTURE_GEN_R);
        OpenGL.glDisable(OpenGL.GL_TEXTURE_GEN_S);
        OpenGL.glDisable(3169);
        this.renderer.setActiveTextureUnit(0);
        this.displayList.endList();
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

    @Override
    boolean hasThirdPass() {
        return true;
    }

    @Override
    void enableThirdPass(boolean active) {
        this.displayList.callList(LIST_ENABLE);
        if (this.animation.autoGen) {
            this.renderer.setActiveTextureUnit(1);
            this.renderer.bindTexture(this.animation.genTexture);
            this.renderer.setActiveTextureUnit(0);
        }
    }

    @Override
    void updateFirstPass(int flags, int value) {
        float tSpeed = -0.0005F * (float) ((flags & 3) + 1);
        float frameSpeed = 0.0005F * (float) ((flags >> 3 & 3) + 1);
        float scale = (flags & 64) == 0 ? 0.00048828125F : 0.0009765625F;
        boolean alongX = (flags & 128) != 0;
        this.renderer.setActiveTextureUnit(1);
        if (alongX) {
            planeScratch[0] = scale;
            planeScratch[1] = 0.0F;
            planeScratch[2] = 0.0F;
            planeScratch[3] = 0.0F;
        } else {
            planeScratch[0] = 0.0F;
            planeScratch[1] = 0.0F;
            planeScratch[2] = scale;
            planeScratch[3] = 0.0F;
        }
        OpenGL.glTexGenfv(OpenGL.GL_S, OpenGL.GL_EYE_PLANE, planeScratch, 0);
        planeScratch[0] = 0.0F;
        planeScratch[1] = scale;
        planeScratch[2] = 0.0F;
        planeScratch[3] = this.renderer.time * tSpeed % 1.0F;
        OpenGL.glTexGenfv(8193, OpenGL.GL_EYE_PLANE, planeScratch, 0);
        if (!this.animation.autoGen) {
            int frame = (int) (frameSpeed * this.renderer.time * 16.0F);
            this.renderer.bindTexture(this.animation.textures[frame % 16]);
        } else {
            planeScratch[0] = 0.0F;
            planeScratch[1] = 0.0F;
            planeScratch[2] = 0.0F;
            planeScratch[3] = this.renderer.time * frameSpeed % 1.0F;
            OpenGL.glTexGenfv(OpenGL.GL_R, OpenGL.GL_OBJECT_PLANE, planeScratch, 0);
        }
        this.renderer.setActiveTextureUnit(0);
    }

    @Override
    void prepareThirdPass(boolean active) {
    }

    @Override
    void prepareFirstPass(boolean active) {
    }

    @Override
    void enableSecondPass(boolean active) {
        this.displayList.callList(LIST_ENABLE);
        if (this.animation.autoGen) {
            this.renderer.setActiveTextureUnit(1);
            this.renderer.bindTexture(this.animation.genTexture);
            this.renderer.setActiveTextureUnit(0);
        }
    }

    @Override
    void disableThirdPass() {
        this.displayList.callList(LIST_DISABLE);
        this.renderer.setActiveTextureUnit(1);
        this.renderer.bindTexture(null);
        this.renderer.setActiveTextureUnit(0);
    }

    @Override
    void restoreState() {
        this.displayList.callList(LIST_DISABLE);
        this.renderer.setActiveTextureUnit(1);
        this.renderer.bindTexture(null);
        this.renderer.setActiveTextureUnit(0);
    }

    @Override
    void updateSecondPass(int flags, int value) {
        float tSpeed = -0.0005F * (float) ((flags & 3) + 1);
        float frameSpeed = 0.0005F * (float) ((flags >> 3 & 3) + 1);
        float scale = (flags & 64) == 0 ? 0.00048828125F : 0.0009765625F;
        boolean alongX = (flags & 128) != 0;
        this.renderer.setActiveTextureUnit(1);
        if (alongX) {
            planeScratch[0] = scale;
            planeScratch[1] = 0.0F;
            planeScratch[2] = 0.0F;
            planeScratch[3] = 0.0F;
        } else {
            planeScratch[0] = 0.0F;
            planeScratch[1] = 0.0F;
            planeScratch[2] = scale;
            planeScratch[3] = 0.0F;
        }
        OpenGL.glTexGenfv(OpenGL.GL_S, OpenGL.GL_EYE_PLANE, planeScratch, 0);
        planeScratch[0] = 0.0F;
        planeScratch[1] = scale;
        planeScratch[2] = 0.0F;
        planeScratch[3] = this.renderer.time * tSpeed % 1.0F;
        OpenGL.glTexGenfv(8193, OpenGL.GL_EYE_PLANE, planeScratch, 0);
        if (!this.animation.autoGen) {
            int frame = (int) (frameSpeed * this.renderer.time * 16.0F);
            this.renderer.bindTexture(this.animation.textures[frame % 16]);
        } else {
            planeScratch[0] = 0.0F;
            planeScratch[1] = 0.0F;
            planeScratch[2] = 0.0F;
            planeScratch[3] = this.renderer.time * frameSpeed % 1.0F;
            OpenGL.glTexGenfv(OpenGL.GL_R, OpenGL.GL_OBJECT_PLANE, planeScratch, 0);
        }
        this.renderer.setActiveTextureUnit(0);
    }

    @Override
    void disableSecondPass() {
        this.displayList.callList(LIST_DISABLE);
        this.renderer.setActiveTextureUnit(1);
        this.renderer.bindTexture(null);
        this.renderer.setActiveTextureUnit(0);
    }

    @Override
    void bindSecondPassTexture(Texture texture, int mode) {
        this.renderer.bindTexture(texture);
        this.renderer.setTextureMode(mode);
    }
}
