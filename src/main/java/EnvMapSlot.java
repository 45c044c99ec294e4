/*
 * Drives an environment-mapped texture pass as a RenderableSlot. The constructor compiles two
 * display lists: list 0 sets eye-linear S generation and an add combine on unit 1, doubles the RGB
 * scale on unit 0 and, for a generated animation, enables object-linear R and Q; list 1 undoes
 * those settings. setActiveB, setEnabledA and setEnabledB load the eye plane on unit 1, bind the
 * ramp texture, call list 0 and push a quarter-scaled texture matrix. begin, end, flush and
 * release call list 1 and pop that matrix, so each setup needs exactly one teardown. setOffset,
 * setViewport and setScale pick the texture for the current time.
 */
import prinevio.OpenGL;

public class EnvMapSlot extends RenderableSlot
{
	/**
	 * Either supplies genTexture with autoGen set, or a textures array read at indices 0 to 15, so
	 * it needs at least 16 frames.
	 */
	TextureAnimation animation;
	Texture1D wrapTexture;
	DisplayList list;
	
	/**
	 * Offsets into list: 0 is the setup list, 1 the restore list.
	 */
	static final char CALL_LIST_ZERO=0;
	static final char CALL_LIST_ONE=1;
	
	/**
	 * Scratch plane shared by every instance; each use rewrites all four entries before passing it
	 * to glTexGenfv.
	 */
	static float[] texGenParams={0,0,0,0};
	
	@Override
	boolean isReady()
	{
		return true;
	}
	
	@Override
	void setOffset(int flags, int value)
	{
		// Bit 0 of flags selects the time-based texture; when it is clear, the first frame or
		// phase 0 is used, and value is not read.
		if((flags&1)==1)
		{
			if(animation.autoGen==true)
			{
				renderer.bindTexture(animation.genTexture);
				texGenParams[0]=0;
				texGenParams[1]=0;
				texGenParams[2]=0;
				// Phase in [0,1) as long as time is non-negative, since Java's % keeps
				// the sign. For example, 5000 gives 1000/4000 = 0.25.
				texGenParams[3]=(float)(renderer.time%4000)/(float)4000;
				// List 0 makes Q = w, and this plane makes R = phase * w, so after the divide R
				// equals the phase at every vertex.
				OpenGL.glTexGenfv(OpenGL.GL_R,OpenGL.GL_OBJECT_PLANE,texGenParams,0);
			}else
			{
				// one of 16 animation frames per 4000 time units
				int index=(renderer.time%4000)*16/4000;
				// For example, time 5000 gives 1000 * 16 / 4000 = 4, frame 4; the largest
				// remainder, 3999, gives frame 15.
				renderer.bindTexture(animation.textures[index]);
			}
		}else
		{
			if(animation.autoGen==true)
			{
				renderer.bindTexture(animation.genTexture);
				texGenParams[0]=0;
				texGenParams[1]=0;
				texGenParams[2]=0;
				texGenParams[3]=0;
				OpenGL.glTexGenfv(OpenGL.GL_R,OpenGL.GL_OBJECT_PLANE,texGenParams,0);
			}else renderer.bindTexture(animation.textures[0]);
		}
	}
	
	@Override
	void setActiveB(boolean flag)
	{
		if(renderer.textureUnits>0)
		{
			// Example with textureUnits 4 and offsetFactor 2: offsetF = -0.125, the plane is (0,
			// 0, -0.125, 0), so S = -0.125 * z in eye space.
			float offsetF=-0.5f/renderer.textureUnits;
			renderer.setActiveUnit(1);
			texGenParams[0]=0;
			texGenParams[1]=0;
			texGenParams[2]=offsetF;
			texGenParams[3]=0.25f+renderer.offsetFactor*offsetF;
			OpenGL.glPushMatrix();
			// An eye plane is transformed by the inverse of the current modelview when it is set;
			// loading identity makes it apply in eye space as given, and the push/pop keeps the
			// caller's modelview.
			OpenGL.glLoadIdentity();
			OpenGL.glTexGenfv(OpenGL.GL_S,OpenGL.GL_EYE_PLANE,texGenParams,0);
			OpenGL.glPopMatrix();
			renderer.translateTexture(0.5f,renderer.textureUnits);
			renderer.bindTexture(wrapTexture);
			renderer.setActiveUnit(0);
		}
		list.callList(CALL_LIST_ZERO);
		OpenGL.glMatrixMode(OpenGL.GL_TEXTURE);
		// This push must be popped by exactly one teardown call; a second setup before a teardown
		// pushes again.
		OpenGL.glPushMatrix();
		OpenGL.glScalef(0.25f,0.25f,1.0f);
		OpenGL.glMatrixMode(OpenGL.GL_MODELVIEW);
	}
	
	EnvMapSlot(GLToolkit renderer, TextureAnimation animation)
	{
		super(renderer);
		this.animation=animation;
		// Must follow the animation assignment, because the lists are compiled from
		// animation.autoGen.
		initEnvironment();
		wrapTexture=new Texture1D(renderer,TextureFormat.formatDefault,TextureFilter.filterDefault,2,new byte[]{0,(byte)0xFF},TextureFormat.formatDefault);
		wrapTexture.setWrapS(false);
	}
	
	@Override
	void flush()
	{
		// Undoes setup: list 1 first, then unit 1 is unbound and its texture translation reset,
		// the combine returns to modulate and the texture matrix pushed by setup is popped.
		list.callList(CALL_LIST_ONE);
		if(renderer.textureUnits>0)
		{
			renderer.setActiveUnit(1);
			renderer.bindTexture(null);
			renderer.translateTexture(1,0);
			renderer.setActiveUnit(0);
		}
		renderer.setCombine(OpenGL.GL_MODULATE,OpenGL.GL_MODULATE);
		OpenGL.glMatrixMode(OpenGL.GL_TEXTURE);
		// Requires an earlier setup call, since this pops the matrix that setup pushed.
		OpenGL.glPopMatrix();
		OpenGL.glMatrixMode(OpenGL.GL_MODELVIEW);
	}
	
	@Override
	void setViewport(int flags, int value)
	{
		// Same time-based texture choice as setOffset.
		if((flags&1)==1)
		{
			if(animation.autoGen==true)
			{
				renderer.bindTexture(animation.genTexture);
				texGenParams[0]=0;
				texGenParams[1]=0;
				texGenParams[2]=0;
				texGenParams[3]=(float)(renderer.time%4000)/(float)4000;
				OpenGL.glTexGenfv(OpenGL.GL_R,OpenGL.GL_OBJECT_PLANE,texGenParams,0);
			}else
			{
				int index=(renderer.time%4000)*16/4000;
				renderer.bindTexture(animation.textures[index]);
			}
		}else
		{
			if(animation.autoGen==true)
			{
				renderer.bindTexture(animation.genTexture);
				texGenParams[0]=0;
				texGenParams[1]=0;
				texGenParams[2]=0;
				texGenParams[3]=0;
				OpenGL.glTexGenfv(OpenGL.GL_R,OpenGL.GL_OBJECT_PLANE,texGenParams,0);
			}else renderer.bindTexture(animation.textures[0]);
		}
	}
	
	@Override
	void applyMaterial(Texture texture, int unit)
	{
		// Ignores its arguments; this slot binds its textures from animation and wrapTexture.
		;
	}
	
	@Override
	void setVisibleB(boolean flag)
	{
		// Sets an add combine, which the teardown methods return to GL_MODULATE.
		renderer.setCombine(OpenGL.GL_ADD,OpenGL.GL_MODULATE);
	}
	
	@Override
	void bindMaterial(Texture texture, int unit)
	{
		;
	}
	
	@Override
	boolean isBusy()
	{
		return true;
	}
	
	@Override
	void release()
	{
		list.callList(CALL_LIST_ONE);
		if(renderer.textureUnits>0)
		{
			renderer.setActiveUnit(1);
			renderer.bindTexture(null);
			renderer.translateTexture(1,0);
			renderer.setActiveUnit(0);
		}
		renderer.setCombine(OpenGL.GL_MODULATE,OpenGL.GL_MODULATE);
		OpenGL.glMatrixMode(OpenGL.GL_TEXTURE);
		OpenGL.glPopMatrix();
		OpenGL.glMatrixMode(OpenGL.GL_MODELVIEW);
	}
	
	@Override
	void setEnabledA(boolean flag)
	{
		if(renderer.textureUnits>0)
		{
			float offsetF=-0.5f/renderer.textureUnits;
			renderer.setActiveUnit(1);
			texGenParams[0]=0;
			texGenParams[1]=0;
			texGenParams[2]=offsetF;
			texGenParams[3]=0.25f+renderer.offsetFactor*offsetF;
			OpenGL.glPushMatrix();
			OpenGL.glLoadIdentity();
			OpenGL.glTexGenfv(OpenGL.GL_S,OpenGL.GL_EYE_PLANE,texGenParams,0);
			OpenGL.glPopMatrix();
			renderer.translateTexture(0.5f,renderer.textureUnits);
			renderer.bindTexture(wrapTexture);
			renderer.setActiveUnit(0);
		}
		list.callList(CALL_LIST_ZERO);
		OpenGL.glMatrixMode(OpenGL.GL_TEXTURE);
		OpenGL.glPushMatrix();
		OpenGL.glScalef(0.25f,0.25f,1.0f);
		OpenGL.glMatrixMode(OpenGL.GL_MODELVIEW);
	}
	
	@Override
	void setEnabledB(boolean flag)
	{
		if(renderer.textureUnits>0)
		{
			float offsetF=-0.5f/renderer.textureUnits;
			renderer.setActiveUnit(1);
			texGenParams[0]=0;
			texGenParams[1]=0;
			texGenParams[2]=offsetF;
			texGenParams[3]=0.25f+renderer.offsetFactor*offsetF;
			OpenGL.glPushMatrix();
			OpenGL.glLoadIdentity();
			OpenGL.glTexGenfv(OpenGL.GL_S,OpenGL.GL_EYE_PLANE,texGenParams,0);
			OpenGL.glPopMatrix();
			renderer.translateTexture(0.5f,renderer.textureUnits);
			renderer.bindTexture(wrapTexture);
			renderer.setActiveUnit(0);
		}
		list.callList(CALL_LIST_ZERO);
		OpenGL.glMatrixMode(OpenGL.GL_TEXTURE);
		OpenGL.glPushMatrix();
		OpenGL.glScalef(0.25f,0.25f,1.0f);
		OpenGL.glMatrixMode(OpenGL.GL_MODELVIEW);
	}
	
	@Override
	boolean isValid()
	{
		return true;
	}
	
	@Override
	void setVisibleA(boolean flag)
	{
		renderer.setCombine(OpenGL.GL_ADD,OpenGL.GL_MODULATE);
	}
	
	@Override
	void begin()
	{
		list.callList(CALL_LIST_ONE);
		if(renderer.textureUnits>0)
		{
			renderer.setActiveUnit(1);
			renderer.bindTexture(null);
			renderer.translateTexture(1,0);
			renderer.setActiveUnit(0);
		}
		renderer.setCombine(OpenGL.GL_MODULATE,OpenGL.GL_MODULATE);
		OpenGL.glMatrixMode(OpenGL.GL_TEXTURE);
		OpenGL.glPopMatrix();
		OpenGL.glMatrixMode(OpenGL.GL_MODELVIEW);
	}
	
	@Override
	void end()
	{
		list.callList(CALL_LIST_ONE);
		if(renderer.textureUnits>0)
		{
			renderer.setActiveUnit(1);
			renderer.bindTexture(null);
			renderer.translateTexture(1,0);
			renderer.setActiveUnit(0);
		}
		renderer.setCombine(OpenGL.GL_MODULATE,OpenGL.GL_MODULATE);
		OpenGL.glMatrixMode(OpenGL.GL_TEXTURE);
		OpenGL.glPopMatrix();
		OpenGL.glMatrixMode(OpenGL.GL_MODELVIEW);
	}
	
	// list 0 sets up the environment-map texture state, list 1 restores the defaults
	void initEnvironment()
	{
		// Reserves two consecutive list ids; under GL_COMPILE the commands between begin and end
		// are recorded rather than run.
		list=new DisplayList(renderer,2);
		list.beginListAt(0);
		renderer.setActiveUnit(1);
		renderer.setCombine(OpenGL.GL_REPLACE,OpenGL.GL_ADD);
		renderer.setCombineSource(0,OpenGL.GL_PREVIOUS,OpenGL.GL_SRC_COLOR);
		OpenGL.glTexGeni(OpenGL.GL_S,OpenGL.GL_TEXTURE_GEN_MODE,OpenGL.GL_EYE_LINEAR);
		OpenGL.glEnable(OpenGL.GL_TEXTURE_GEN_S);
		renderer.setActiveUnit(0);
		// Doubles unit 0's RGB output while list 0 is in effect; list 1 sets it back to 1.
		OpenGL.glTexEnvf(OpenGL.GL_TEXTURE_ENV,OpenGL.GL_RGB_SCALE,2.0f);
		// autoGen is read only here, so the lists keep the generation setup chosen at
		// construction.
		if(animation.autoGen==true)
		{
			OpenGL.glTexGeni(OpenGL.GL_R,OpenGL.GL_TEXTURE_GEN_MODE,OpenGL.GL_OBJECT_LINEAR);
			OpenGL.glTexGeni(OpenGL.GL_Q,OpenGL.GL_TEXTURE_GEN_MODE,OpenGL.GL_OBJECT_LINEAR);
			// Q = w, which cancels the w in the R coordinate set by the time-based plane.
			OpenGL.glTexGenfv(OpenGL.GL_Q,OpenGL.GL_OBJECT_PLANE,new float[]{0,0,0,1},0);
			OpenGL.glEnable(OpenGL.GL_TEXTURE_GEN_R);
			OpenGL.glEnable(OpenGL.GL_TEXTURE_GEN_Q);
		}
		list.endList();
		list.beginListAt(1);
		renderer.setActiveUnit(1);
		renderer.setCombine(OpenGL.GL_MODULATE,OpenGL.GL_MODULATE);
		renderer.setCombineSource(0,OpenGL.GL_TEXTURE,OpenGL.GL_SRC_COLOR);
		OpenGL.glDisable(OpenGL.GL_TEXTURE_GEN_S);
		renderer.setActiveUnit(0);
		OpenGL.glTexEnvf(OpenGL.GL_TEXTURE_ENV,OpenGL.GL_RGB_SCALE,1.0f);
		// R and Q generation are turned off only under the same autoGen value that turned them on.
		if(animation.autoGen==true)
		{
			OpenGL.glDisable(OpenGL.GL_TEXTURE_GEN_R);
			OpenGL.glDisable(OpenGL.GL_TEXTURE_GEN_Q);
		}
		list.endList();
	}
	
	@Override
	void setScale(int flags, int value)
	{
		// Same time-based texture choice as setOffset.
		if((flags&1)==1)
		{
			if(animation.autoGen==true)
			{
				renderer.bindTexture(animation.genTexture);
				texGenParams[0]=0;
				texGenParams[1]=0;
				texGenParams[2]=0;
				texGenParams[3]=(float)(renderer.time%4000)/(float)4000;
				OpenGL.glTexGenfv(OpenGL.GL_R,OpenGL.GL_OBJECT_PLANE,texGenParams,0);
			}else
			{
				int index=(renderer.time%4000)*16/4000;
				renderer.bindTexture(animation.textures[index]);
			}
		}else
		{
			if(animation.autoGen==true)
			{
				renderer.bindTexture(animation.genTexture);
				texGenParams[0]=0;
				texGenParams[1]=0;
				texGenParams[2]=0;
				texGenParams[3]=0;
				OpenGL.glTexGenfv(OpenGL.GL_R,OpenGL.GL_OBJECT_PLANE,texGenParams,0);
			}else renderer.bindTexture(animation.textures[0]);
		}
	}
	
	@Override
	void setActiveA(boolean flag)
	{
		// Same combine as setVisibleA and setVisibleB.
		renderer.setCombine(OpenGL.GL_ADD,OpenGL.GL_MODULATE);
	}
}
