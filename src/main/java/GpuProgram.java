/*
 * Wraps an ARB program id. createProgram generates an id, binds it to the target, loads the ASCII
 * text and reads the error position; any value other than -1 means the load failed, so the id is
 * deleted and null returned. The finalizer and each release method delete a nonzero id and then
 * zero it, so a repeated call deletes nothing.
 */
import prinevio.OpenGL;

public class GpuProgram
{
	GLToolkit renderer;
	int programId;
	
	static final int programTarget=OpenGL.GL_VERTEX_PROGRAM_ARB;
	// receives the error position reported after loading a program string
	static int[] queryResult=new int[1];
	
	@Override
	public void finalize()
		throws Throwable
	{
		if(programId!=0)
		{
			renderer.deleteProgram(programId);
			programId=0;
		}
		super.finalize();
	}
	
	GpuProgram(GLToolkit renderer, int target, int id)
	{
		this.renderer=renderer;
		this.programId=id;
	}
	
	void releaseProgramA()
		throws Throwable
	{
		if(programId!=0)
		{
			renderer.deleteProgram(programId);
			programId=0;
		}
		super.finalize();
	}
	
	void releaseProgramB()
		throws Throwable
	{
		if(programId!=0)
		{
			renderer.deleteProgram(programId);
			programId=0;
		}
		super.finalize();
	}
	
	void releaseProgramC()
		throws Throwable
	{
		if(programId!=0)
		{
			renderer.deleteProgram(programId);
			programId=0;
		}
		super.finalize();
	}
	
	static GpuProgram createProgram(GLToolkit renderer, int target, String programCode)
	{
		int id;
		id=OpenGL.glGenProgramARB();
		OpenGL.glBindProgramARB(target,id);
		OpenGL.glProgramStringARB(target,OpenGL.GL_PROGRAM_FORMAT_ASCII_ARB,programCode);
		OpenGL.glGetIntegerv(OpenGL.GL_PROGRAM_ERROR_POSITION_ARB,queryResult,0);
		if(queryResult[0]!=-1)
		{
			OpenGL.glBindProgramARB(target,0);
			renderer.deleteProgram(id);
			return null;
		}
		// Unbinds on success too, so target 0 is bound on either path.
		OpenGL.glBindProgramARB(target,0);
		return new GpuProgram(renderer,target,id);
	}
}
