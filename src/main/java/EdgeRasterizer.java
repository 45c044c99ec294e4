    /**
     * Fills a polygon one scanline at a time using the even-odd rule, and draws each span with
     * RenderContext.fillHorizontalLine. rasterize clears the shared edge list. addEdges turns the
     * closed list of x,y points into edges stored top first, and initActiveEdges sorts them by top
     * y and prepares the first row. nextSpan then returns one span per call until it passes the
     * clip bottom or the last edge. All state lives in static fields shared by these methods, so
     * the calls must come in this order and one fill must finish before the next starts. Several
     * methods repeat the steps of others under other names.
     */
    public class EdgeRasterizer{

    	/**
    	 * Index one past the last activated edge. Edges in [edgeHead, activeStart) form the active
    	 * set, kept sorted by x, and edges from here on have not been reached yet.
    	 */
    	static int activeStart;

    	/**
    	 * Current scanline. It is set one row above the start because nextSpan increments it
    	 * before use.
    	 */
    	static int scanY;

    	/**
    	 * Index of the first active edge. Edges that have ended are moved in front of it and left
    	 * behind.
    	 */
    	static int edgeHead;

    	// Edges stored as groups of four ints: x, y, x/slope, end y
    	static int[] edgeData;

    	/**
    	 * Counts ints in use, four per edge, not edges.
    	 */
    	static int edgeCount;

    	/**
    	 * Whole-pixel x of the left edge of the span last returned by nextSpan; spanEndX holds the
    	 * right edge.
    	 */
    	static int spanStartX;

    	static int spanEndX;

    	/**
    	 * Index of the next left edge to pair within the active set. Once it reaches activeStart,
    	 * the current row has no spans left.
    	 */
    	static int edgeCursor;

    	/**
    	 * Fills every point in arr as one polygon, with n passed on as the colour and no per-row
    	 * limits.
    	 */
    	public static void fillSpans(RenderContext r, int[] arr, int n) {
    		rasterize(r, arr, 0, arr.length, n, null, null);
    	}

    	/**
    	 * Each clip row r narrows its spans to [left + rowOffsets[r], left + rowOffsets[r] +
    	 * rowWidths[r]).
    	 */
    	public static void fillMaskedSpans(RenderContext r, int[] arr, int n, int[] rowOffsets, int[] rowWidths) {
    		rasterize(r, arr, 0, arr.length, n, rowOffsets, rowWidths);
    	}

    	/**
    	 * Only the count is reset; the array keeps its capacity for the next polygon.
    	 */
    	static void resetEdges() {
    		edgeCount = 0;
    	}

    	/**
    	 * Sorts the edges by top y, picks the first row as the highest top clamped down to minY,
    	 * and converts every edge that has started by that row into a 16.16 x, with the slope
    	 * stored in place of the bottom x.
    	 */
    	static void initActiveEdges(int minY) {
    		if (edgeCount > 0) {
    			quickSortEdges(0, edgeCount);
    			int startY = edgeData[1];
    			if (startY < minY) {
    				startY = minY;
    			}

    			int head = 0;

    			int i;
    			int y0;
    			int x0;
    			int x1;
    			int y1;
    			int slope;
    			// Edges are sorted, so the loop stops at the first edge starting below startY and
    			// leaves i at the first edge not yet activated.
    			for (i = 0; i < edgeCount; i += 4) {
    				y0 = edgeData[i + 1];
    				if (startY < y0) {
    					break;
    				}

    				x0 = edgeData[i];
    				x1 = edgeData[i + 2];
    				y1 = edgeData[i + 3];
    				// 16.16 fixed-point slope and x advanced to the first scanline
    				slope = (x1 - x0 << 16) / (y1 - y0);
    				// Adding 32768 adds half a pixel, so the later >> 16 rounds to the nearest
    				// pixel. For an edge from (10,0) to (20,10), the slope is 65536 (1.0 per row)
    				// and x starts at 10.5, giving pixels 10, 11 and so on. Coordinates must fit
    				// in 16 signed bits to survive the shift.
    				x0 = (x0 << 16) + 32768;
    				// When minY clamps startY below an edge's top, the edge is moved on by the
    				// rows it skipped. With y0 0, minY 5 and slope 1.0, x 10.5 becomes 15.5.
    				edgeData[i] = x0 + (startY - y0) * slope;
    				edgeData[i + 2] = slope;
    			}

    			edgeHead = head;
    			activeStart = i;
    			// Setting the cursor equal to activeStart makes the first nextSpan call start a
    			// new row instead of pairing edges.
    			edgeCursor = i;
    			scanY = startY - 1;
    		} else {
    			edgeCursor = 0;
    			activeStart = 0;
    			edgeHead = 0;
    			// Integer.MAX_VALUE - 1, so the first increment in nextSpan gives MAX_VALUE, which
    			// reaches any endY without overflow.
    			scanY = 2147483646;
    		}

    	}

    	/**
    	 * Points are x,y pairs starting at offset, and length counts ints. The array only grows,
    	 * and the existing edges are copied into the larger one.
    	 */
    	static void addEdges(int[] points, int offset, int length) {
    		// Each point adds at most one edge of four ints, so length points' worth of ints need
    		// 2 * length slots.
    		int required = edgeCount + (length << 1);
    		int index;
    		if (edgeData == null || edgeData.length < required) {
    			int[] grown = new int[required];

    			for (index = 0; index < edgeCount; ++index) {
    				grown[index] = edgeData[index];
    			}

    			edgeData = grown;
    		}

    		length += offset;
    		// Starting at the last point makes the first edge close the polygon from the last
    		// point back to the first. The square (0,0),(4,0),(4,4),(0,4) yields only two edges,
    		// (0,0,0,4) and (4,0,4,4).
    		index = length - 2;

    		// Each edge runs from the previous point to the current one, top point first; horizontal edges are skipped
    		for (int current = offset; current < length; current += 2) {
    			int prevY = points[index + 1];
    			int currentY = points[current + 1];
    			if (prevY < currentY) {
    				edgeData[edgeCount++] = points[index];
    				edgeData[edgeCount++] = prevY;
    				edgeData[edgeCount++] = points[current];
    				edgeData[edgeCount++] = currentY;
    			} else if (currentY < prevY) {
    				edgeData[edgeCount++] = points[current];
    				edgeData[edgeCount++] = currentY;
    				edgeData[edgeCount++] = points[index];
    				edgeData[edgeCount++] = prevY;
    			}

    			index = current;
    		}

    	}

    	static void clearEdges() {
    		edgeCount = 0;
    	}

    	/**
    	 * Returns the next span in spanStartX and spanEndX on row scanY, or false once endY is
    	 * reached or every edge has ended. Before a row's first span it activates new edges, drops
    	 * finished ones and re-sorts by x.
    	 */
    	static boolean nextSpan(int endY) {
    		int next = activeStart;
    		int cursor = edgeCursor;
    		int head;

    		// Repeats for each following row while the current row has no edge pair left to
    		// return.
    		for (int y = scanY; cursor >= next; cursor = head) {
    			++y;
    			scanY = y;
    			if (y >= endY) {
    				return false;
    			}

    			head = edgeHead;

    			int k;
    			int value;
    			int x1;
    			int y1;
    			// Newly reached edges start on this row, so unlike initActiveEdges no extra rows
    			// are added to x.
    			for (; next < edgeCount; next += 4) {
    				k = edgeData[next + 1];
    				if (y < k) {
    					break;
    				}

    				value = edgeData[next];
    				x1 = edgeData[next + 2];
    				y1 = edgeData[next + 3];
    				int slope = (x1 - value << 16) / (y1 - k);
    				value = (value << 16) + 32768;
    				edgeData[next] = value;
    				edgeData[next + 2] = slope;
    			}

    			// Drop edges that ended above this scanline
    			for (k = head; k < next; k += 4) {
    				value = edgeData[k + 3];
    				if (y >= value) {
    					// Each edge covers rows y0 <= y < y1. The edge at head is copied over the
    					// finished one at k and head moves past it, which shrinks the set from the
    					// front. The sort below restores x order.
    					edgeData[k] = edgeData[head];
    					edgeData[k + 1] = edgeData[head + 1];
    					edgeData[k + 2] = edgeData[head + 2];
    					edgeData[k + 3] = edgeData[head + 3];
    					head += 4;
    				}
    			}

    			// If the active set is empty but edges are still waiting, cursor becomes head,
    			// which equals next, so the loop moves on to the following row.
    			if (head == edgeCount) {
    				edgeCount = 0;
    				return false;
    			}

    			// Bubble sort fits here because x order changes little from one row to the next.
    			bubbleSortEdges(head, next);
    			edgeHead = head;
    			activeStart = next;
    		}

    		// Consecutive edges pair up as left and right, which gives even-odd filling. For the
    		// square above, each of rows 0 to 3 yields the span 0 to 4.
    		spanStartX = edgeData[cursor] >> 16;
    		spanEndX = edgeData[cursor + 4] >> 16;
    		// Steps both edges by their slopes, ready for the next row.
    		edgeData[cursor] += edgeData[cursor + 2];
    		edgeData[cursor + 4] += edgeData[cursor + 6];
    		cursor += 8;
    		edgeCursor = cursor;
    		return true;
    	}

    	/**
    	 * Sorts the four-int groups in [lo, hi) by top y (offset 1) in place, using the first
    	 * group as pivot. Groups with equal y go to the right, so the order is not stable.
    	 */
    	static void quickSortEdges(int lo, int hi) {
    		if (hi > 4 + lo) {
    			int store = lo;
    			int pivotX = edgeData[store];
    			int pivotY = edgeData[store + 1];
    			int pivotXB = edgeData[store + 2];
    			int pivotYB = edgeData[store + 3];

    			// The slot at store acts as a hole. A group with smaller y fills it, and the group
    			// just after the new store moves out to j, so [lo, store) always holds groups
    			// below the pivot.
    			for (int j = lo + 4; j < hi; j += 4) {
    				int yj = edgeData[j + 1];
    				if (yj < pivotY) {
    					edgeData[store] = edgeData[j];
    					edgeData[store + 1] = yj;
    					edgeData[store + 2] = edgeData[j + 2];
    					edgeData[store + 3] = edgeData[j + 3];
    					store += 4;
    					edgeData[j] = edgeData[store];
    					edgeData[j + 1] = edgeData[store + 1];
    					edgeData[j + 2] = edgeData[store + 2];
    					edgeData[j + 3] = edgeData[store + 3];
    				}
    			}

    			// Writes the saved pivot into the final hole, between the two parts that are then
    			// sorted recursively.
    			edgeData[store] = pivotX;
    			edgeData[store + 1] = pivotY;
    			edgeData[store + 2] = pivotXB;
    			edgeData[store + 3] = pivotYB;
    			quickSortEdges(lo, store);
    			quickSortEdges(store + 4, hi);

    		}
    	}

    	/**
    	 * Sorts active groups in [lo, hi) by x (offset 0). Each pass settles the largest x at the
    	 * end, and the sort returns early after a pass without swaps.
    	 */
    	static void bubbleSortEdges(int lo, int hi) {
    		while (hi >= lo + 8) {
    			boolean sorted = true;

    			for (int k = lo + 4; k < hi; k += 4) {
    				int left = edgeData[k - 4];
    				int right = edgeData[k];
    				if (left > right) {
    					sorted = false;
    					edgeData[k - 4] = right;
    					edgeData[k] = left;
    					// Offset 1 is not swapped, because active edges only read x, slope and end
    					// y.
    					left = edgeData[k - 2];
    					edgeData[k - 2] = edgeData[k + 2];
    					edgeData[k + 2] = left;
    					left = edgeData[k - 1];
    					edgeData[k - 1] = edgeData[k + 3];
    					edgeData[k + 3] = left;
    				}
    			}

    			if (sorted) {
    				return;
    			}

    			hi -= 4;
    		}

    	}

    	static void startScan(int minY) {
    		if (edgeCount > 0) {
    			quickSortEdges(0, edgeCount);
    			int startY = edgeData[1];
    			if (startY < minY) {
    				startY = minY;
    			}

    			int head = 0;

    			int i;
    			int y0;
    			int x0;
    			int x1;
    			int y1;
    			int slope;
    			for (i = 0; i < edgeCount; i += 4) {
    				y0 = edgeData[i + 1];
    				if (startY < y0) {
    					break;
    				}

    				x0 = edgeData[i];
    				x1 = edgeData[i + 2];
    				y1 = edgeData[i + 3];
    				slope = (x1 - x0 << 16) / (y1 - y0);
    				x0 = (x0 << 16) + 32768;
    				edgeData[i] = x0 + (startY - y0) * slope;
    				edgeData[i + 2] = slope;
    			}

    			edgeHead = head;
    			activeStart = i;
    			edgeCursor = i;
    			scanY = startY - 1;
    		} else {
    			edgeCursor = 0;
    			activeStart = 0;
    			edgeHead = 0;
    			scanY = 2147483646;
    		}

    	}


    	/**
    	 * Always throws, so no instance can exist and the class is used only through its static
    	 * members.
    	 */
    	EdgeRasterizer() throws Throwable {
    		throw new Error();
    	}

    	/**
    	 * Same partition as quickSortEdges, and it recurses through quickSortEdges.
    	 */
    	static void quickSortEdgesCopy(int lo, int hi) {
    		if (hi > 4 + lo) {
    			int store = lo;
    			int pivotX = edgeData[store];
    			int pivotY = edgeData[store + 1];
    			int pivotXB = edgeData[store + 2];
    			int pivotYB = edgeData[store + 3];

    			for (int j = lo + 4; j < hi; j += 4) {
    				int yj = edgeData[j + 1];
    				if (yj < pivotY) {
    					edgeData[store] = edgeData[j];
    					edgeData[store + 1] = yj;
    					edgeData[store + 2] = edgeData[j + 2];
    					edgeData[store + 3] = edgeData[j + 3];
    					store += 4;
    					edgeData[j] = edgeData[store];
    					edgeData[j + 1] = edgeData[store + 1];
    					edgeData[j + 2] = edgeData[store + 2];
    					edgeData[j + 3] = edgeData[store + 3];
    				}
    			}

    			edgeData[store] = pivotX;
    			edgeData[store + 1] = pivotY;
    			edgeData[store + 2] = pivotXB;
    			edgeData[store + 3] = pivotYB;
    			quickSortEdges(lo, store);
    			quickSortEdges(store + 4, hi);

    		}
    	}

    	/**
    	 * Same as resetEdges.
    	 */
    	static void emptyEdges() {
    		edgeCount = 0;
    	}

    	/**
    	 * Same steps as initActiveEdges.
    	 */
    	static void beginScan(int minY) {
    		if (edgeCount > 0) {
    			quickSortEdges(0, edgeCount);
    			int startY = edgeData[1];
    			if (startY < minY) {
    				startY = minY;
    			}

    			int head = 0;

    			int i;
    			int y0;
    			int x0;
    			int x1;
    			int y1;
    			int slope;
    			for (i = 0; i < edgeCount; i += 4) {
    				y0 = edgeData[i + 1];
    				if (startY < y0) {
    					break;
    				}

    				x0 = edgeData[i];
    				x1 = edgeData[i + 2];
    				y1 = edgeData[i + 3];
    				slope = (x1 - x0 << 16) / (y1 - y0);
    				x0 = (x0 << 16) + 32768;
    				edgeData[i] = x0 + (startY - y0) * slope;
    				edgeData[i + 2] = slope;
    			}

    			edgeHead = head;
    			activeStart = i;
    			edgeCursor = i;
    			scanY = startY - 1;
    		} else {
    			edgeCursor = 0;
    			activeStart = 0;
    			edgeHead = 0;
    			scanY = 2147483646;
    		}

    	}

    	/**
    	 * Builds edges from points, starts at the clip top and draws each span that nextSpan
    	 * returns until the clip bottom. With row limits given, spans are clamped to them first.
    	 */
    	static void rasterize(RenderContext r, int[] points, int offset, int length, int color, int[] rowOffsets, int[] rowWidths) {
    		// Clip bounds: left, top, right, bottom
    		int[] clip = new int[4];
    		r.getClipBounds(clip);
    		// One row offset per clip row is required. The length of rowWidths is not checked
    		// here.
    		if (rowOffsets != null && clip[3] - clip[1] != rowOffsets.length) {
    			throw new IllegalStateException();
    		} else {
    			emptyEdges();
    			addEdges(points, offset, length);
    			initActiveEdges(clip[1]);

    			while (true) {
    				while (true) {
    					// When nextSpan returns false the method returns, so the outer loops never
    					// run a second time.
    					while (nextSpan(clip[3])) {

    						int startX = spanStartX;
    						int endX = spanEndX;
    						int y = scanY;
    						if (rowOffsets != null) {
    							// Rows run from the clip top to one above the clip bottom, so row
    							// stays within rowOffsets.
    							int row = y - clip[1];
    							// With clip left 10 and rowOffsets[row] 5, a span starting at 12
    							// is moved to 15.
    							if (startX < clip[0] + rowOffsets[row]) {
    								startX = clip[0] + rowOffsets[row];
    							}

    							if (endX > clip[0] + rowOffsets[row] + rowWidths[row]) {
    								endX = clip[0] + rowOffsets[row] + rowWidths[row];
    							}

    							// Spans clamped to nothing are skipped. Unmasked spans are passed
    							// on without this check.
    							if (endX - startX <= 0) {
    								continue;
    							}
    						}

    						r.fillHorizontalLine(startX, y, endX - startX, color, 1);
    					}

    					return;
    				}
    			}
    		}
    	}

    	/**
    	 * Same steps as nextSpan.
    	 */
    	static boolean advanceSpan(int endY) {
    		int next = activeStart;
    		int cursor = edgeCursor;
    		int head;

    		for (int y = scanY; cursor >= next; cursor = head) {
    			++y;
    			scanY = y;
    			if (y >= endY) {
    				return false;
    			}

    			head = edgeHead;

    			int k;
    			int value;
    			int x1;
    			int y1;
    			for (; next < edgeCount; next += 4) {
    				k = edgeData[next + 1];
    				if (y < k) {
    					break;
    				}

    				value = edgeData[next];
    				x1 = edgeData[next + 2];
    				y1 = edgeData[next + 3];
    				int slope = (x1 - value << 16) / (y1 - k);
    				value = (value << 16) + 32768;
    				edgeData[next] = value;
    				edgeData[next + 2] = slope;
    			}

    			for (k = head; k < next; k += 4) {
    				value = edgeData[k + 3];
    				if (y >= value) {
    					edgeData[k] = edgeData[head];
    					edgeData[k + 1] = edgeData[head + 1];
    					edgeData[k + 2] = edgeData[head + 2];
    					edgeData[k + 3] = edgeData[head + 3];
    					head += 4;
    				}
    			}

    			if (head == edgeCount) {
    				edgeCount = 0;
    				return false;
    			}

    			bubbleSortEdges(head, next);
    			edgeHead = head;
    			activeStart = next;
    		}

    		spanStartX = edgeData[cursor] >> 16;
    		spanEndX = edgeData[cursor + 4] >> 16;
    		edgeData[cursor] += edgeData[cursor + 2];
    		edgeData[cursor + 4] += edgeData[cursor + 6];
    		cursor += 8;
    		edgeCursor = cursor;
    		return true;
    	}

    	/**
    	 * Same steps as nextSpan.
    	 */
    	static boolean stepSpan(int endY){
    		int next = activeStart;
    		int cursor = edgeCursor;
    		int head;

    		for (int y = scanY; cursor >= next; cursor = head) {
    			++y;
    			scanY = y;
    			if (y >= endY) {
    				return false;
    			}

    			head = edgeHead;

    			int k;
    			int value;
    			int x1;
    			int y1;
    			for (; next < edgeCount; next += 4) {
    				k = edgeData[next + 1];
    				if (y < k) {
    					break;
    				}

    				value = edgeData[next];
    				x1 = edgeData[next + 2];
    				y1 = edgeData[next + 3];
    				int slope = (x1 - value << 16) / (y1 - k);
    				value = (value << 16) + 32768;
    				edgeData[next] = value;
    				edgeData[next + 2] = slope;
    			}

    			for (k = head; k < next; k += 4) {
    				value = edgeData[k + 3];
    				if (y >= value) {
    					edgeData[k] = edgeData[head];
    					edgeData[k + 1] = edgeData[head + 1];
    					edgeData[k + 2] = edgeData[head + 2];
    					edgeData[k + 3] = edgeData[head + 3];
    					head += 4;
    				}
    			}

    			if (head == edgeCount) {
    				edgeCount = 0;
    				return false;
    			}

    			bubbleSortEdges(head, next);
    			edgeHead = head;
    			activeStart = next;
    		}

    		spanStartX = edgeData[cursor] >> 16;
    		spanEndX = edgeData[cursor + 4] >> 16;
    		edgeData[cursor] += edgeData[cursor + 2];
    		edgeData[cursor + 4] += edgeData[cursor + 6];
    		cursor += 8;
    		edgeCursor = cursor;
    		return true;
    	}


    /**
     * Same as quickSortEdgesCopy, recursing through quickSortEdges.
     */
    static void quickSortEdgesRange(int lo, int hi) {
    	if (hi > lo + 4) {
    		int store = lo;
    		int pivotX = edgeData[store];
    		int pivotY = edgeData[store + 1];
    		int pivotXB = edgeData[store + 2];
    		int pivotYB = edgeData[store + 3];
    		for (int j = lo + 4; j < hi; j += 4) {
    			int yj = edgeData[j + 1];
    			if (yj < pivotY) {
    				edgeData[store] = edgeData[j];
    				edgeData[store + 1] = yj;
    				edgeData[store + 2] = edgeData[j + 2];
    				edgeData[store + 3] = edgeData[j + 3];
    				store += 4;
    				edgeData[j] = edgeData[store];
    				edgeData[j + 1] = edgeData[store + 1];
    				edgeData[j + 2] = edgeData[store + 2];
    				edgeData[j + 3] = edgeData[store + 3];
    			}
    		}
    		edgeData[store] = pivotX;
    		edgeData[store + 1] = pivotY;
    		edgeData[store + 2] = pivotXB;
    		edgeData[store + 3] = pivotYB;
    		quickSortEdges(lo, store);
    		quickSortEdges(store + 4, hi);
    	}
    }


    /**
     * Same as bubbleSortEdges.
     */
    static void bubbleSortEdgesCopy(int lo, int hi) {
    	while (hi >= lo + 8) {
    		boolean sorted = true;
    		for (int k = lo + 4; k < hi; k += 4) {
    			int left = edgeData[k - 4];
    			int right = edgeData[k];
    			if (left > right) {
    				sorted = false;
    				edgeData[k - 4] = right;
    				edgeData[k] = left;
    				left = edgeData[k - 2];
    				edgeData[k - 2] = edgeData[k + 2];
    				edgeData[k + 2] = left;
    				left = edgeData[k - 1];
    				edgeData[k - 1] = edgeData[k + 3];
    				edgeData[k + 3] = left;
    			}
    		}
    		if (sorted) {
    			return;
    		}
    		hi -= 4;
    	}
    }
    }
