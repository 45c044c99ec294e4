/**
 * Holds a row-major ARGB pixel grid of width by height that sits inside a larger full area, with
 * the left, top, right and bottom margins between them. Colour-shift methods add clamped deltas to
 * the RGB channels; outline and shadow methods paint transparent pixels next to opaque ones; pad
 * methods grow the grid into the margins; mirror and rotate methods move the pixels and exchange
 * the margins to match. Most getters are aliases for a few values: the margins, the grid size and
 * the full size. The hasTranslucent flag is recomputed by the constructor, the outline methods and
 * any pad that runs. Colour shifts, shadows, mirrors and rotations leave it unchanged. The buffer
 * methods can return the grid laid out inside the full area.
 */
public class SurfaceRendererSub1 extends SurfaceRenderer {

	/**
	 * left, bottom, right and top are the empty margins around the grid, so full width is left +
	 * width + right and full height is top + height + bottom.
	 */
	int left;
	int bottom;
	int width;
	int right;
	int height;
	int top;
	/**
	 * The pixel at (x, y) is at index x + y * width, so the length must be width * height.
	 */
	int[] pixels;
	/**
	 * True when some pixel has alpha below 0xFF; the -16777216 used throughout is 0xFF000000 as a
	 * signed int, the fully opaque alpha mask.
	 */
	boolean hasTranslucent = false;

	/**
	 * Adds the deltas to each pixel's red, green and blue and clamps each to 0..255; e.g. red 250
	 * with deltaRed 10 gives 260, clamped to 255, and red 5 with deltaRed -20 gives 0.
	 */
	@Override
	public void drawLine(int deltaRed, int deltaGreen, int deltaBlue) {
		int start = 0;
		int length = pixels.length;

		for (int index = start; index < length; index++) {
			int red = (pixels[index] >> 16) & 0xff;
			red += deltaRed;
			//Clamp operation
			if (red < 0)
				red = 0;
			else if (red > 255)
				red = 255;
			int green = (pixels[index] >> 8) & 0xff;
			green += deltaGreen;
			//Clamp operation
			if (green < 0)
				green = 0;
			else if (green > 255)
				green = 255;
			int blue = (pixels[index] >> 0) & 0xff;
			blue += deltaBlue;
			//Clamp operation
			if (blue < 0)
				blue = 0;
			else if (blue > 255)
				blue = 255;
			// Alpha is kept from the original pixel, so transparency and hasTranslucent stay
			// valid.
			pixels[index] = ((pixels[index] & 0xff000000) | (red << 16)
					| (green << 8) | blue);
		}
	}

	/**
	 * Returns 1 if any pixel is not fully opaque, else 0.
	 */
	@Override
	public int getTransparency() {
		return hasTranslucent ? 1 : 0;
	}

	/**
	 * getPixelA, getPixelB and getPixelC read the same row-major index with no range check of
	 * their own; an x at or past width reads from the next row instead of failing.
	 */
	@Override
	public int getPixelC(int x, int y) {
		return pixels[x + (y * width)];
	}

	@Override
	public int getPixelB(int x, int y) {
		return pixels[x + (y * width)];
	}

	@Override
	public int getBufferWidth() {
		return width;
	}

	@Override
	public int getBufferHeight() {
		return height;
	}

	/**
	 * Equals getFullWidth.
	 */
	@Override
	public int getShade() {
		return width + left + right;
	}

	@Override
	public int getFullHeight() {
		return height + top + bottom;
	}

	/**
	 * Returns the left margin.
	 */
	@Override
	public int getDepthBias() {
		return left;
	}

	/**
	 * Returns the right margin.
	 */
	@Override
	public int getHeight() {
		return right;
	}

	/**
	 * Gives every fully transparent pixel that touches a non-transparent
	 * neighbour the given colour.
	 */
	@Override
	public void setClipTop(int colour) {
		// Neighbours are read from the old array and results go to a new one, so a pixel coloured
		// in this pass never counts as opaque for its neighbours; the outline is one pixel thick.
		int i = 0;
		hasTranslucent = false;
		int[] tempData = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int pixel = pixels[i];
				// Only pixels with alpha 0 change; the left, upper, right and lower neighbours are
				// checked in turn, and the edge tests keep each lookup inside the grid.
				if ((pixel & 0xFF000000) == 0) {
					if (x > 0 && (pixels[i - 1] & 0xFF000000) != 0) {
						pixel = colour;
					} else {
						if (y > 0 && (pixels[i - width] & 0xFF000000) != 0) {
							pixel = colour;
						} else {
							if (x < width - 1 && (pixels[i + 1] & 0xFF000000) != 0) {
								pixel = colour;
							} else {
								if (y < height - 1 && (pixels[i + width] & 0xFF000000) != 0) {
									pixel = colour;
								}
							}
						}
					}
				}
				// The flag is rebuilt over the result, so a colour argument with alpha below 0xFF
				// makes it true.
				if ((pixel & 0xFF000000) != -16777216) {
					hasTranslucent = true;
				}
				tempData[i++] = pixel;
			}
		}
		pixels = tempData;
	}

	/**
	 * Returns the bottom margin.
	 */
	@Override
	public int getWidth() {
		return bottom;
	}

	/**
	 * Drops all margins so the full area equals the grid; the pad methods then do nothing until
	 * margins are set again.
	 */
	@Override
	public void clearBuffer() {
		bottom = 0;
		top = 0;
		right = 0;
		left = 0;
	}

	/**
	 * Grows the pixel buffer by up to the given padding on each side,
	 * limited by the surrounding offsets.
	 */
	@Override
	public void setClipLeft(int padding) {
		// Example: width 10, left 3 and right 5 (full 18) with padding 4 give nextLeft 3 and
		// nextRight 4, so the grid becomes 17 wide with left 0 and right 1, and the full width
		// stays 18.
		int fullWidth = getFullWidth();
		int fullHeight = getFullHeight();
		// With no margins there is nothing to grow into, so the grid and the flag are left as they
		// are.
		if (width != fullWidth || height != fullHeight) {
			int nextLeft = padding;
			if (nextLeft > (left)) {
				nextLeft = (left);
			}
			int nextRight = padding;
			// Keeps the new right edge within the full width; because this uses the old left, the
			// cap works out to the right margin.
			if (nextRight + (left) + width > fullWidth) {
				nextRight = fullWidth - (left) - width;
			}
			int nextTop = padding;
			if (nextTop > (top)) {
				nextTop = (top);
			}
			int nextBottom = padding;
			if (nextBottom + (top) + height > fullHeight) {
				nextBottom = fullHeight - (top) - height;
			}
			int newWidth = width + nextLeft + nextRight;
			int newHeight = height + nextTop + nextBottom;
			// The new array starts as zeros, so the added border pixels are fully transparent.
			int[] newData = new int[newWidth * newHeight];
			hasTranslucent = false;
			for (int y = 0; y < height; y++) {
				int start = y * width;
				// Each source row lands nextTop rows down and nextLeft columns in.
				int offset = (y + nextTop) * newWidth + nextLeft;
				for (int x = 0; x < width; x++) {
					if ((pixels[start] & 0xFF000000) != -16777216) {
						hasTranslucent = true;
					}
					newData[offset++] = pixels[start++];
				}
			}
			// The margins shrink by what was added, so the full width and height do not change.
			left -= nextLeft;
			top -= nextTop;
			right -= nextRight;
			bottom -= nextBottom;
			width = newWidth;
			height = newHeight;
			pixels = newData;
		}
	}

	@Override
	public int getAlpha() {
		return left;
	}

	/**
	 * Paints each transparent pixel whose up-left diagonal neighbour has nonzero alpha, giving a
	 * one-pixel shadow toward the lower right; row 0 and column 0 never change, and hasTranslucent
	 * is not updated.
	 */
	@Override
	public void setClipRight(int colour) {
		// The walk starts at the bottom-right, so the neighbour read at (x-1, y-1) has not been
		// visited yet; shading done in this pass never spreads further in place.
		for (int y = height - 1; y > 0; y--) {
			int topW = y * width;
			for (int x = width - 1; x > 0; x--) {
				if ((pixels[x + topW] & 0xFF000000) == 0) {
					if ((pixels[x + topW - 1 - width] & 0xFF000000) != 0) {
						pixels[x + topW] = colour;
					}
				}
			}
		}
	}

	/**
	 * Mirrors the pixels horizontally.
	 */
	@Override
	public void resetClip() {
		// Each row is reversed by swapping its ends inward; e.g. width 3 swaps indices 0 and 2,
		// then swaps 1 with itself, and stops.
		int[] data = pixels;
		for (int y = height - 1; y >= 0; y--) {
			int start = y * width;
			int end = (y + 1) * width;
			for (; start < end; start++) {
				int temp = data[start];
				data[start] = data[--end];
				data[end] = temp;
			}
		}

		// The left and right margins trade places so the mirrored grid keeps its position in the
		// full area.
		int swap = left;
		left = right;
		right = swap;
	}

	/**
	 * Same bounded growth into the margins as setClipLeft, with the same clamping and margin
	 * update.
	 */
	@Override
	public void setPalette(int padding) {
		int fullWidth = getFullWidth();
		int fullHeight = getFullHeight();
		if (width != fullWidth || height != fullHeight) {
			int padLeft = padding;
			if (padLeft > left) {
				padLeft = left;
			}
			int padRight = padding;
			if (padRight + left + width > fullWidth) {
				padRight = fullWidth - left - width;
			}
			int padTop = padding;
			if (padTop > top) {
				padTop = top;
			}
			int padBottom = padding;
			if (padBottom + top + height > fullHeight) {
				padBottom = fullHeight - top - height;
			}
			int newWidth = width + padLeft + padRight;
			int newHeight = height + padTop + padBottom;
			int[] pixelBuffer = new int[newWidth * newHeight];
			hasTranslucent = false;
			for (int y = 0; y < height; y++) {
				int start = y * width;
				int offset = (y + padTop) * newWidth + padLeft;
				for (int x = 0; x < width; x++) {
					if ((pixels[start] & 0xFF000000) != -16777216) {
						hasTranslucent = true;
					}
					pixelBuffer[offset++] = pixels[start++];
				}
			}
			left -= padLeft;
			top -= padTop;
			right -= padRight;
			bottom -= padBottom;
			width = newWidth;
			height = newHeight;
			pixels = pixelBuffer;
		}
	}

	@Override
	public int getFullWidth() {
		return width + left + right;
	}

	@Override
	public int getLineCount() {
		return bottom;
	}

	/**
	 * Same clamped channel shift as drawLine.
	 */
	@Override
	public void fillRect(int deltaRed, int deltaGreen, int deltaBlue) {
		int start = 0;
		int length = pixels.length;
		for (int index = start; index < length; index++) {
			int red = (pixels[index] >> 16) & 0xff;
			red += deltaRed;
			//Clamp operation
			if (red < 0)
				red = 0;
			else if (red > 255)
				red = 255;
			int green = (pixels[index] >> 8) & 0xff;
			green += deltaGreen;
			//Clamp operation
			if (green < 0)
				green = 0;
			else if (green > 255)
				green = 255;
			int blue = (pixels[index] >> 0) & 0xff;
			blue += deltaBlue;
			//Clamp operation
			if (blue < 0)
				blue = 0;
			else if (blue > 255)
				blue = 255;
			pixels[index] = ((pixels[index] & 0xff000000) | (red << 16)
					| (green << 8) | blue);
		}
	}

	@Override
	public int getPixelA(int x, int y) {
		return pixels[x + (y * width)];
	}

	@Override
	public boolean isDepthEnabled() {
		return hasTranslucent;
	}

	@Override
	public int getPixelCount() {
		return width;
	}

	/**
	 * Rotates a quarter turn clockwise: each source column, read from the bottom row up, becomes
	 * one destination row, so source (x, y) lands at row x, column height-1-y.
	 */
	@Override
	public void flush() {
		int[] tempData = new int[width * height];
		int offset = 0;
		for (int x = 0; x < width; x++) {
			for (int y = height - 1; y >= 0; y--) {
				tempData[offset++] = pixels[x + y * width];
			}
		}
		//Sort of a .rotateClockwise();
		pixels = tempData;
		// The margins rotate with the grid: old left becomes top, bottom becomes left, right
		// becomes bottom and top becomes right.
		int t = top;
		top = left;
		left = bottom;
		bottom = right;
		right = t;

		// Width and height swap only after the loop, which needs the old width as the source
		// stride.
		t = height;
		height = width;
		width = t;
	}

	/**
	 * Same one-pixel diagonal shadow as setClipRight.
	 */
	@Override
	public void setTransparency(int colour) {
		for (int y = height - 1; y > 0; y--) {
			int topW = y * width;
			for (int x = width - 1; x > 0; x--) {
				if ((pixels[x + topW] & 0xFF000000) == 0) {
					if ((pixels[x + topW - 1 - width] & 0xFF000000) != 0) {
						pixels[x + topW] = colour;
					}
				}
			}
		}
	}

	@Override
	public int getLightLevel() {
		return height;
	}

	@Override
	public int getFogLevel() {
		return width + left + right;
	}

	/**
	 * Same bounded growth into the margins as setClipLeft.
	 */
	@Override
	public void setAlpha(int padding) {
		int fullWidth = getFullWidth();
		int fullHeight = getFullHeight();
		if (width != fullWidth || height != fullHeight) {
			int nextLeft = padding;
			if (nextLeft > (left)) {
				nextLeft = (left);
			}
			int nextRight = padding;
			if (nextRight + (left) + width > fullWidth) {
				nextRight = fullWidth - (left) - width;
			}
			int nextTop = padding;
			if (nextTop > (top)) {
				nextTop = (top);
			}
			int nextBottom = padding;
			if (nextBottom + (top) + height > fullHeight) {
				nextBottom = fullHeight - (top) - height;
			}
			int newWidth = width + nextLeft + nextRight;
			int newHeight = height + nextTop + nextBottom;
			int[] newData = new int[newWidth * newHeight];
			hasTranslucent = false;
			for (int y = 0; y < height; y++) {
				int start = y * width;
				int offset = (y + nextTop) * newWidth + nextLeft;
				for (int x = 0; x < width; x++) {
					if ((pixels[start] & 0xFF000000) != -16777216) {
						hasTranslucent = true;
					}
					newData[offset++] = pixels[start++];
				}
			}
			left -= nextLeft;
			top -= nextTop;
			right -= nextRight;
			bottom -= nextBottom;
			width = newWidth;
			height = newHeight;
			pixels = newData;
		}
	}

	/**
	 * Equals getFullWidth, as do getShade and getFogLevel.
	 */
	@Override
	public int getDepth() {
		return width + left + right;
	}

	/**
	 * getColor and getOffset both equal getFullHeight.
	 */
	@Override
	public int getColor() {
		return height + top + bottom;
	}

	@Override
	public int getOffset() {
		return height + top + bottom;
	}

	/**
	 * getStride, getMaxY and getTopInset each return the top margin.
	 */
	@Override
	public int getStride() {
		return top;
	}

	/**
	 * getMinY, getTextureIndex and getMinX each return the right margin.
	 */
	@Override
	public int getMinY() {
		return right;
	}

	@Override
	public int getTextureIndex() {
		return right;
	}

	@Override
	public int getMaxY() {
		return top;
	}

	@Override
	public int getTopInset() {
		return top;
	}

	@Override
	public int getFilter() {
		return width;
	}

	@Override
	public int getBlend() {
		return bottom;
	}

	@Override
	public int getMinX() {
		return right;
	}

	/**
	 * Mirrors the pixels vertically.
	 */
	@Override
	public void saveClip() {
		int[] data = pixels;
		// Swaps row y with row height-1-y for the upper half only; with height 5, rows 0 and 4 and
		// rows 1 and 3 swap, and row 2 stays.
		for (int y = (height >> 1) - 1; y >= 0; y--) {
			int upper = y * width;
			int lower = (height - y - 1) * width;
			// x only counts width steps; upper and lower do the indexing.
			for (int x = -width; x < 0; x++) {
				int temp = data[upper];
				data[upper] = data[lower];
				data[lower] = temp;
				upper++;
				lower++;
			}
		}
		// The top and bottom margins trade places to match the flipped grid.
		int swap = top;
		top = bottom;
		bottom = swap;
	}

	@Override
	public boolean isTextured() {
		return false;
	}

	@Override
	public void setMode(int colour) {
		// Same one-pixel outline as setClipTop, with the flag rebuilt.
		int i = 0;
		hasTranslucent = false;
		int[] tempData = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int pixel = pixels[i];
				if ((pixel & 0xFF000000) == 0) {
					if (x > 0 && (pixels[i - 1] & 0xFF000000) != 0) {
						pixel = colour;
					} else {
						if (y > 0 && (pixels[i - width] & 0xFF000000) != 0) {
							pixel = colour;
						} else {
							if (x < width - 1 && (pixels[i + 1] & 0xFF000000) != 0) {
								pixel = colour;
							} else {
								if (y < height - 1 && (pixels[i + width] & 0xFF000000) != 0) {
									pixel = colour;
								}
							}
						}
					}
				}
				if ((pixel & 0xFF000000) != -16777216) {
					hasTranslucent = true;
				}
				tempData[i++] = pixel;
			}
		}
		pixels = tempData;
	}

	@Override
	public void setBlend(int colour) {
		// Same one-pixel outline as setClipTop.
		int i = 0;
		hasTranslucent = false;
		int[] tempData = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int pixel = pixels[i];
				if ((pixel & 0xFF000000) == 0) {
					if (x > 0 && (pixels[i - 1] & 0xFF000000) != 0) {
						pixel = colour;
					} else {
						if (y > 0 && (pixels[i - width] & 0xFF000000) != 0) {
							pixel = colour;
						} else {
							if (x < width - 1 && (pixels[i + 1] & 0xFF000000) != 0) {
								pixel = colour;
							} else {
								if (y < height - 1 && (pixels[i + width] & 0xFF000000) != 0) {
									pixel = colour;
								}
							}
						}
					}
				}
				if ((pixel & 0xFF000000) != -16777216) {
					hasTranslucent = true;
				}
				tempData[i++] = pixel;
			}
		}
		pixels = tempData;
	}

	@Override
	public void setShade(int colour) {
		// Same one-pixel outline as setClipTop.
		int i = 0;
		hasTranslucent = false;
		int[] tempData = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int pixel = pixels[i];
				if ((pixel & 0xFF000000) == 0) {
					if (x > 0 && (pixels[i - 1] & 0xFF000000) != 0) {
						pixel = colour;
					} else {
						if (y > 0 && (pixels[i - width] & 0xFF000000) != 0) {
							pixel = colour;
						} else {
							if (x < width - 1 && (pixels[i + 1] & 0xFF000000) != 0) {
								pixel = colour;
							} else {
								if (y < height - 1 && (pixels[i + width] & 0xFF000000) != 0) {
									pixel = colour;
								}
							}
						}
					}
				}
				if ((pixel & 0xFF000000) != -16777216) {
					hasTranslucent = true;
				}
				tempData[i++] = pixel;
			}
		}
		pixels = tempData;
	}

	/**
	 * Same one-pixel diagonal shadow as setClipRight.
	 */
	@Override
	public void setFilter(int colour) {
		for (int y = height - 1; y > 0; y--) {
			int topW = y * width;
			for (int x = width - 1; x > 0; x--) {
				if ((pixels[x + topW] & 0xFF000000) == 0) {
					if ((pixels[x + topW - 1 - width] & 0xFF000000) != 0) {
						pixels[x + topW] = colour;
					}
				}
			}
		}
	}

	@Override
	public boolean isFlagA() {
		return false;
	}

	/**
	 * Same horizontal mirror as resetClip, with the left and right margins swapped.
	 */
	@Override
	public void enableDepth() {
		int[] data = pixels;
		for (int y = height - 1; y >= 0; y--) {
			int start = y * width;
			int end = (y + 1) * width;
			for (; start < end; start++) {
				int temp = data[start];
				data[start] = data[--end];
				data[end] = temp;
			}
		}
		int swap = left;
		left = right;
		right = swap;
	}

	/**
	 * Same vertical mirror as saveClip, with the top and bottom margins swapped.
	 */
	@Override
	public void disableDepth() {
		int[] data = pixels;
		for (int y = (height >> 1) - 1; y >= 0; y--) {
			int upper = y * width;
			int lower = (height - y - 1) * width;
			for (int x = -width; x < 0; x++) {
				int temp = data[upper];
				data[upper] = data[lower];
				data[lower] = temp;
				upper++;
				lower++;
			}
		}
		int t = top;
		top = bottom;
		bottom = t;
	}

	/**
	 * Same clockwise rotation as flush, with the margins and size rotated too.
	 */
	@Override
	public void resetState() {
		int[] tempData = new int[width * height];
		int offset = 0;
		for (int x = 0; x < width; x++) {
			for (int y = height - 1; y >= 0; y--) {
				tempData[offset++] = pixels[x + y * width];
			}
		}
		//Sort of a .rotateClockwise();
		pixels = tempData;
		int t = top;
		top = left;
		left = bottom;
		bottom = right;
		right = t;

		t = height;
		height = width;
		width = t;
	}

	/**
	 * Zeroes all four margins, as clearBuffer does.
	 */
	@Override
	public void beginFrame() {
		bottom = 0;
		top = 0;
		right = 0;
		left = 0;
	}

	/**
	 * Returns the pixels, placed inside the full padded area when requested
	 * and the padding is not empty.
	 */
	@Override
	public int[] getRowBuffer(boolean duplicate) {
		// Without duplicate, or with no margins, the grid array itself is returned, so writes to
		// it change this object.
		if (duplicate) {
			int fullWidth = getFullWidth();
			int fullHeight = getFullHeight();
			if (fullWidth != width || fullHeight != height) {
				int rawWidth = getFullWidth();
				int rawHeight = getFullHeight();
				// The margins come out as zeros (transparent); e.g. left 2, top 1 and full width 6
				// put source row 0 at index 2 + 1 * 6 = 8.
				int[] newData = new int[rawWidth * rawHeight];
				for (int y = 0; y < height; y++) {
					int start = y * width;
					int offset = left + (y + top) * rawWidth;
					for (int x = 0; x < width; x++) {
						newData[offset++] = pixels[start++];
					}
				}
				return newData;
			}
		}
		return pixels;
	}

	/**
	 * Stores the given array itself, so in-place edits here show in the caller's array; the
	 * margins start at 0, so the full area equals the grid, and the scan stops at the first pixel
	 * whose alpha is not 0xFF.
	 */
	SurfaceRendererSub1(int surfaceWidth, int surfaceHeight, int[] surfacePixels) {
		width = surfaceWidth;
		height = surfaceHeight;
		pixels = surfacePixels;
		for (int i = 0; i < pixels.length; i++) {
			if ((pixels[i] & 0xFF000000) != -16777216) {
				hasTranslucent = true;
				break;
			}
		}

	}

	@Override
	public boolean isTransparent() {
		return false;
	}

	@Override
	public int getMaxX() {
		return width;
	}

	@Override
	public int getGamma() {
		return left;
	}

	/**
	 * Same result as getRowBuffer.
	 */
	@Override
	public int[] getColorBuffer(boolean duplicate) {
		if (duplicate) {
			int fullWidth = getFullWidth();
			int fullHeight = getFullHeight();
			if (fullWidth != width || fullHeight != height) {
				int rawWidth = getFullWidth();
				int rawHeight = getFullHeight();
				int[] newData = new int[rawWidth * rawHeight];
				for (int y = 0; y < height; y++) {
					int start = y * width;
					int offset = left + (y + top) * rawWidth;
					for (int x = 0; x < width; x++) {
						newData[offset++] = pixels[start++];
					}
				}
				return newData;
			}
		}
		return pixels;
	}

	/**
	 * Same clamped channel shift as drawLine.
	 */
	@Override
	public void drawTriangle(int deltaRed, int deltaGreen, int deltaBlue) {
		int start = 0;
		int length = pixels.length;
		for (int index = start; index < length; index++) {
			int red = (pixels[index] >> 16) & 0xff;
			red += deltaRed;
			//Clamp operation
			if (red < 0)
				red = 0;
			else if (red > 255)
				red = 255;
			int green = (pixels[index] >> 8) & 0xff;
			green += deltaGreen;
			//Clamp operation
			if (green < 0)
				green = 0;
			else if (green > 255)
				green = 255;
			int blue = (pixels[index] >> 0) & 0xff;
			blue += deltaBlue;
			//Clamp operation
			if (blue < 0)
				blue = 0;
			else if (blue > 255)
				blue = 255;
			pixels[index] = ((pixels[index] & 0xff000000) | (red << 16)
					| (green << 8) | blue);
		}
	}

	/**
	 * Returns hasTranslucent, as isDepthEnabled does.
	 */
	@Override
	public boolean isFlagB() {
		return hasTranslucent;
	}

	/**
	 * Same clamped channel shift as drawLine.
	 */
	@Override
	public void drawPoint(int deltaRed, int deltaGreen, int deltaBlue) {
		int start = 0;
		int length = pixels.length;

		for (int index = start; index < length; index++) {
			int red = (pixels[index] >> 16) & 0xff;
			red += deltaRed;
			//Clamp operation
			if (red < 0)
				red = 0;
			else if (red > 255)
				red = 255;
			int green = (pixels[index] >> 8) & 0xff;
			green += deltaGreen;
			//Clamp operation
			if (green < 0)
				green = 0;
			else if (green > 255)
				green = 255;
			int blue = (pixels[index] >> 0) & 0xff;
			blue += deltaBlue;
			//Clamp operation
			if (blue < 0)
				blue = 0;
			else if (blue > 255)
				blue = 255;
			pixels[index] = ((pixels[index] & 0xff000000) | (red << 16)
					| (green << 8) | blue);
		}
	}

	/**
	 * Same clamped channel shift as drawLine.
	 */
	@Override
	public void drawQuad(int deltaRed, int deltaGreen, int deltaBlue) {
		int start = 0;
		int length = pixels.length;
		for (int index = start; index < length; index++) {
			int red = (pixels[index] >> 16) & 0xff;
			red += deltaRed;
			//Clamp operation
			if (red < 0)
				red = 0;
			else if (red > 255)
				red = 255;
			int green = (pixels[index] >> 8) & 0xff;
			green += deltaGreen;
			//Clamp operation
			if (green < 0)
				green = 0;
			else if (green > 255)
				green = 255;
			int blue = (pixels[index] >> 0) & 0xff;
			blue += deltaBlue;
			//Clamp operation
			if (blue < 0)
				blue = 0;
			else if (blue > 255)
				blue = 255;
			pixels[index] = ((pixels[index] & 0xff000000) | (red << 16)
					| (green << 8) | blue);
		}
	}

}
