/*
 * Holds bytes in a native buffer taken from renderer.nativeHeap; uploads copy size bytes from the
 * start of the array, allocating a new buffer first when none exists or method1() reports less
 * than size.
 */
import jaclib.memory.Buffer;

public class NativeBufferHolder
{
	GLToolkit renderer;
	Buffer buffer;
	
	void uploadData(byte[] data, int size)
	{
		// A large enough buffer is kept: a 64-sized buffer receiving 32 bytes is reused, not
		// shrunk.
		if(buffer==null||buffer.method1()<size)
		{
			buffer=renderer.nativeHeap.method1145(size,false);
		}
		buffer.method3(data,0,0,size);
	}
	
	NativeBufferHolder(GLToolkit renderer, byte[] data, int size)
	{
		this.renderer=renderer;
		buffer=renderer.nativeHeap.method1145(size,false);
		// With null data the buffer is allocated but left unwritten.
		if(data!=null)
		{
			buffer.method3(data,0,0,size);
		}
	}
	
	NativeBufferHolder(GLToolkit renderer, Buffer buffer)
	{
		this.renderer=renderer;
		this.buffer=buffer;
	}
	
	void uploadDataCopy(byte[] data, int size)
	{
		if(buffer==null||buffer.method1()<size)
		{
			buffer=renderer.nativeHeap.method1145(size,false);
		}
		buffer.method3(data,0,0,size);
	}
}
