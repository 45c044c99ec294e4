/*
 * Reserves a run of consecutive display-list ids; each begin method starts compiling the list at
 * listBase + index, the end methods close the open list, and callList replays the list at the same
 * offset.
 */
import prinevio.OpenGL;

public class DisplayList
{	
	int listBase;
	
	void beginList(int index)
	{
		OpenGL.glNewList(listBase+index,OpenGL.GL_COMPILE);
	}
	
	void beginListAt(int index)
	{
		OpenGL.glNewList(listBase+index,OpenGL.GL_COMPILE);
	}
	
	void endList()
	{
		OpenGL.glEndList();
	}
	
	void callList(char index)
	{
		OpenGL.glCallList(listBase+index);
	}

	void beginListOffset(int index)
	{
		OpenGL.glNewList(listBase+index,OpenGL.GL_COMPILE);
	}

	void beginListIndexed(int index)
	{
		OpenGL.glNewList(listBase+index,OpenGL.GL_COMPILE);
	}

	void endListAlt()
	{
		OpenGL.glEndList();
	}
	
	DisplayList(GLToolkit renderer, int listCount)
	{
		// glGenLists returns the first of listCount consecutive ids, or 0 when it cannot reserve
		// them.
		listBase=OpenGL.glGenLists(listCount);
	}
}
