/**
 * A RenderableSlot for ordinary texturing: setActiveB, setEnabledA and setEnabledB turn texturing
 * on, while begin, end, flush and release turn it off. bindMaterial and applyMaterial bind the
 * given texture and pass the unit to setTextureUnit. isReady, isBusy and isValid always return
 * true, and the viewport, scale, offset, setVisibleA, setVisibleB and setActiveA callbacks do
 * nothing.
 */
public class PlainSlot extends RenderableSlot
{
	@Override
	void setViewport(int flags,int value)
	{
		;
	}
	
	@Override
	boolean isReady()
	{
		return true;
	}
	
	@Override
	void setActiveB(boolean flag)
	{
		renderer.setTexturingEnabled(true);
	}
	
	PlainSlot(GLToolkit renderer)
	{
		super(renderer);
	}
	
	@Override
	void flush()
	{
		renderer.setTexturingEnabled(false);
	}
	
	@Override
	void bindMaterial(Texture texture, int unit)
	{
		renderer.bindTexture(texture);
		renderer.setTextureUnit(unit);
	}
	
	@Override
	void begin()
	{
		renderer.setTexturingEnabled(false);
	}
	
	@Override
	boolean isBusy()
	{
		return true;
	}
	
	@Override
	boolean isValid()
	{
		return true;
	}
	
	@Override
	void setEnabledA(boolean flag)
	{
		renderer.setTexturingEnabled(true);
	}
	
	@Override
	void setEnabledB(boolean flag)
	{
		renderer.setTexturingEnabled(true);
	}
	
	@Override
	void setVisibleA(boolean flag)
	{
		;
	}
	
	@Override
	void setActiveA(boolean flag)
	{
		;
	}
	
	@Override
	void applyMaterial(Texture texture, int unit)
	{
		renderer.bindTexture(texture);
		renderer.setTextureUnit(unit);
	}
	
	@Override
	void end()
	{
		renderer.setTexturingEnabled(false);
	}
	
	@Override
	void release()
	{
		renderer.setTexturingEnabled(false);
	}
	
	@Override
	void setScale(int flags,int value)
	{
		;
	}
	
	@Override
	void setOffset(int flags,int value)
	{
		;
	}
	
	@Override
	void setVisibleB(boolean flag)
	{
		;
	}
}
