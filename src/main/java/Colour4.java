/** A colour as four float channels, red, green, blue and alpha, each 0 to 1, as shader uniforms take it. */
public class Colour4 {
	float r;
	float g;
	float b;
	float a;
}
