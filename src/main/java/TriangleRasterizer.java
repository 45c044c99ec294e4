/**
 * Rasterizes triangles against the integer depth buffer held by `sceneCuller`. When `mode` is 1,
 * each covered pixel keeps the smaller of its stored depth and the triangle's depth. When `mode`
 * is 2, nothing is written, and the call returns false as soon as any vertex or covered pixel has
 * a biased depth below the stored value. `drawTriangle` range-checks the vertices, widens the
 * triangle by one row at top and bottom, and derives 12-bit fixed-point edge slopes and plane
 * depth gradients. It then clips rows to the buffer and walks the rows in an upper and a lower
 * section, handing each row's span to `drawSpan`. `drawSpan` clamps the span to the row and walks
 * it four pixels at a time; any false it returns ends `drawTriangle` at once. `mode` must be set
 * before drawing, and `depthBuffer` must hold at least `bufferWidth` times `bufferHeight` entries,
 * because row spans index it without checks.
 */
public class TriangleRasterizer {
    /**
     * drawTriangle accepts coordinates in minCoord..maxCoord.
     */
    static final int maxCoord = 2002;
    /**
     * Grows only in mode 1, and only by the number of four-pixel groups in each span; the up to
     * three leftover pixels per span are not added.
     */
    int pixelsWritten = 0;
    static final int fixedShift = 12;
    static final int modeOne = 1;
    static final int modeTwo = 2;
    static final int byteShift = 8;
    /**
     * Selects behaviour: 1 makes `drawSpan` write depths. Any other value makes it test them
     * instead. Only 2 also turns on the per-vertex check at the start of `drawTriangle`.
     */
    int mode;
    /**
     * Supplies `depthBuffer`, `bufferWidth` and `bufferHeight`; every row offset is a row number
     * times `bufferWidth`.
     */
    SceneCuller sceneCuller;
    /**
     * Subtracted from depths in the 8-bit-shifted scale before they are tested, so tested geometry
     * counts as nearer than it is. For example, z = 200 becomes 51200 - 38912 = 12288.
     */
    static final int depthBias = 38912;
    static final int minCoord = -2002;

    /**
     * Parameters come grouped as three y values, then three x values, then three depths for
     * vertices 0, 1 and 2. Returns false for an out-of-range vertex, for a zero-area triangle, or,
     * outside mode 1, when some tested pixel is nearer than the buffer. Otherwise it returns true,
     * including when no row falls inside the buffer.
     */
    final boolean drawTriangle(int y0, int y1, int y2, int x0, int x1, int x2, int z0, int z1, int z2) {
        // Only x and y are bounded. This limit keeps `x << 12` within `int`: 2002 << 12 is
        // 8,200,192.
        if (y0 <= maxCoord && y1 <= maxCoord && y2 <= maxCoord && x0 <= maxCoord && x1 <= maxCoord && x2 <= maxCoord) {
            if (y0 >= minCoord && y1 >= minCoord && y2 >= minCoord && x0 >= minCoord && x1 >= minCoord && x2 >= minCoord) {
                // Each vertex is tested at its own pixel before any scan-line work, so a near
                // vertex rejects the triangle cheaply.
                if (mode == 2) {
                    // Only the flat index is range-checked; a vertex whose index falls outside the
                    // array is skipped rather than rejected.
                    int index = x0 + y0 * sceneCuller.bufferWidth;
                    // Uses the same biased, 8-bit-shifted depth that `drawSpan` tests, so vertex
                    // and span tests agree.
                    if (index >= 0 && index < sceneCuller.depthBuffer.length && (z0 << 8) - depthBias < sceneCuller.depthBuffer[index]) {
                        return false;
                    }

                    index = x1 + y1 * sceneCuller.bufferWidth;
                    if (index >= 0 && index < sceneCuller.depthBuffer.length && (z1 << 8) - depthBias < sceneCuller.depthBuffer[index]) {
                        return false;
                    }

                    index = x2 + y2 * sceneCuller.bufferWidth;
                    if (index >= 0 && index < sceneCuller.depthBuffer.length && (z2 << 8) - depthBias < sceneCuller.depthBuffer[index]) {
                        return false;
                    }
                }

                // Edge deltas are taken before the rows are widened, so the area and depth
                // gradients below come from the exact vertices.
                int dx01 = x1 - x0;
                int dy01 = y1 - y0;
                int dx02 = x2 - x0;
                int dy02 = y2 - y0;
                int dz01 = z1 - z0;
                int dz02 = z2 - z0;
                // Widens the vertical extent by one row at each end: the top vertex moves up and
                // the lower of the other two moves down. For y = (5, 9, 7), y0 becomes 4 and y1
                // becomes 10. Afterwards the moved-up vertex is strictly the smallest.
                if (y0 < y1 && y0 < y2) {
                    y0--;
                    if (y1 > y2) {
                        y1++;
                    } else {
                        y2++;
                    }
                } else if (y1 < y2) {
                    y1--;
                    if (y0 > y2) {
                        y0++;
                    } else {
                        y2++;
                    }
                } else {
                    y2--;
                    if (y0 > y1) {
                        y0++;
                    } else {
                        y1++;
                    }
                }

                // Slopes are x change per row with 12 fractional bits. From (0,0) to (10,5): (10
                // << 12) / 5 = 8192, which is two pixels per row. A horizontal edge keeps slope 0
                // instead of dividing by zero.
                int slope01 = 0;
                if (y1 != y0) {
                    slope01 = (x1 - x0 << 12) / (y1 - y0);
                }

                int slope12 = 0;
                if (y2 != y1) {
                    slope12 = (x2 - x1 << 12) / (y2 - y1);
                }

                int slope20 = 0;
                if (y2 != y0) {
                    // Written as (x0 - x2) / (y0 - y2), which equals (x2 - x0) / (y2 - y0), so the
                    // value works for walking down the edge from either end.
                    slope20 = (x0 - x2 << 12) / (y0 - y2);
                }

                // Twice the signed area of the original triangle. Zero means the vertices are
                // collinear, and the triangle is rejected as false rather than skipped.
                int det = dx01 * dy02 - dx02 * dy01;
                if (det == 0) {
                    return false;
                } else {
                    // Depth change per pixel in x, scaled by 256, found by Cramer's rule on the
                    // two edges. For vertices (0,0,0), (10,0,10), (0,10,0): det = 100 and dzdx =
                    // (100 << 8) / 100 = 256, one depth unit per pixel.
                    int dzdx = (dz01 * dy02 - dz02 * dy01 << 8) / det;
                    // Depth change per row, on the same scale. For vertices (0,0,0), (10,0,0),
                    // (0,10,10): det = 100 and dzdy = 256.
                    int dzdy = (dz02 * dx01 - dz01 * dx02 << 8) / det;
                    // The widening step left exactly one vertex strictly topmost, so these three
                    // branches pick that vertex. Each branch then splits on which remaining vertex
                    // is the middle one.
                    if (y0 <= y1 && y0 <= y2) {
                        // The top row is at or past the last buffer row, so nothing can be
                        // covered; this counts as success.
                        if (y0 >= sceneCuller.bufferHeight) {
                            return true;
                        } else {
                            // Lower vertices are clamped so that the row counts stop at the
                            // buffer's last row.
                            if (y1 > sceneCuller.bufferHeight) {
                                y1 = sceneCuller.bufferHeight;
                            }

                            if (y2 > sceneCuller.bufferHeight) {
                                y2 = sceneCuller.bufferHeight;
                            }

                            // Plane depth at column 0 of the top row, scaled by 256, plus one
                            // extra `dzdx` step; `drawSpan` adds `dzdx * xStart` to reach the
                            // span's first pixel.
                            z0 = (z0 << 8) - dzdx * x0 + dzdx;
                            // Vertex 1 is the middle vertex. x2 follows the long edge 0→2; x0
                            // follows edge 0→1 for the upper section, and x1 follows edge 1→2 for
                            // the lower one.
                            if (y1 < y2) {
                                // Both upper edges start at the top vertex's x in 12-bit fixed
                                // point.
                                x2 = x0 <<= 12;
                                // Clips rows above the screen by advancing both edges and the
                                // depth by -y0 rows. With y0 = -3, x2 gains 3 * slope20, and
                                // drawing starts at row 0.
                                if (y0 < 0) {
                                    x2 -= slope20 * y0;
                                    x0 -= slope01 * y0;
                                    z0 -= dzdy * y0;
                                    y0 = 0;
                                }

                                // The lower short edge starts at the middle vertex; if that vertex
                                // is also above the screen, the edge is advanced to row 0 in the
                                // same way.
                                x1 <<= 12;
                                if (y1 < 0) {
                                    x1 -= slope12 * y1;
                                    y1 = 0;
                                }

                                // Decides whether the long edge is the left boundary. y0 equals y1
                                // only when both were clipped to row 0; the upper section is then
                                // empty, so the lower edge's slope decides instead.
                                if (y0 != y1 && slope20 < slope01 || y0 == y1 && slope20 > slope12) {
                                    // Turns the vertex rows into row counts for each section and
                                    // y0 into the array offset of the current row. With y = 2, 5,
                                    // 9 and width 100: 3 upper rows, 4 lower rows, offset 200.
                                    y2 -= y1;
                                    y1 -= y0;
                                    y0 *= sceneCuller.bufferWidth;

                                    // Upper section with the long edge on the left. Each span is
                                    // widened by one pixel on each side through the -1 and +1 on
                                    // the integer parts.
                                    while (--y1 >= 0) {
                                        // A false from `drawSpan` can only come from a failed
                                        // depth test, and it ends the whole triangle without
                                        // drawing further rows.
                                        if (!drawSpan(sceneCuller.depthBuffer, y0, 0, (x2 >> 12) - 1, (x0 >> 12) + 1, z0, dzdx, sceneCuller.bufferWidth)) {
                                            return false;
                                        }

                                        x2 += slope20;
                                        x0 += slope01;
                                        z0 += dzdy;
                                        y0 += sceneCuller.bufferWidth;
                                    }

                                    // Lower section: the right boundary switches to edge 1→2 while
                                    // x2 continues down the long edge.
                                    while (--y2 >= 0) {
                                        if (!drawSpan(sceneCuller.depthBuffer, y0, 0, (x2 >> 12) - 1, (x1 >> 12) + 1, z0, dzdx, sceneCuller.bufferWidth)) {
                                            return false;
                                        }

                                        x2 += slope20;
                                        x1 += slope12;
                                        z0 += dzdy;
                                        y0 += sceneCuller.bufferWidth;
                                    }
                                } else {
                                    // Mirror case: the long edge x2 is the right boundary, and the
                                    // short edges supply the left.
                                    y2 -= y1;
                                    y1 -= y0;
                                    y0 *= sceneCuller.bufferWidth;

                                    while (--y1 >= 0) {
                                        if (!drawSpan(sceneCuller.depthBuffer, y0, 0, (x0 >> 12) - 1, (x2 >> 12) + 1, z0, dzdx, sceneCuller.bufferWidth)) {
                                            return false;
                                        }

                                        x2 += slope20;
                                        x0 += slope01;
                                        z0 += dzdy;
                                        y0 += sceneCuller.bufferWidth;
                                    }

                                    while (--y2 >= 0) {
                                        if (!drawSpan(sceneCuller.depthBuffer, y0, 0, (x1 >> 12) - 1, (x2 >> 12) + 1, z0, dzdx, sceneCuller.bufferWidth)) {
                                            return false;
                                        }

                                        x2 += slope20;
                                        x1 += slope12;
                                        z0 += dzdy;
                                        y0 += sceneCuller.bufferWidth;
                                    }
                                }

                                // Every row passed, or in mode 1 every row was written.
                                return true;
                            } else {
                                // Vertex 2 is the middle vertex here, which includes y2 equal to
                                // y1 after clamping. x0 follows the long edge 0→1, x1 follows edge
                                // 0→2, and x2 later follows edge 2→1.
                                x1 = x0 <<= 12;
                                if (y0 < 0) {
                                    x1 -= slope20 * y0;
                                    x0 -= slope01 * y0;
                                    z0 -= dzdy * y0;
                                    y0 = 0;
                                }

                                // x2 starts at the middle vertex 2 and is advanced to row 0 if
                                // that vertex is above the screen.
                                x2 <<= 12;
                                if (y2 < 0) {
                                    x2 -= slope12 * y2;
                                    y2 = 0;
                                }

                                // The short edge 0→2 is on the left when its slope is smaller. If
                                // both upper vertices were clipped to row 0, edge 2→1 is compared
                                // with the long edge instead.
                                if (y0 != y2 && slope20 < slope01 || y0 == y2 && slope12 > slope01) {
                                    // y1 becomes the number of rows below the middle vertex, and
                                    // y2 the number of rows above it.
                                    y1 -= y2;
                                    y2 -= y0;
                                    y0 *= sceneCuller.bufferWidth;

                                    while (--y2 >= 0) {
                                        if (!drawSpan(sceneCuller.depthBuffer, y0, 0, (x1 >> 12) - 1, (x0 >> 12) + 1, z0, dzdx, sceneCuller.bufferWidth)) {
                                            return false;
                                        }

                                        x1 += slope20;
                                        x0 += slope01;
                                        z0 += dzdy;
                                        y0 += sceneCuller.bufferWidth;
                                    }

                                    // Lower section: edge 2→1 in x2 replaces edge 0→2 as the left
                                    // boundary.
                                    while (--y1 >= 0) {
                                        if (!drawSpan(sceneCuller.depthBuffer, y0, 0, (x2 >> 12) - 1, (x0 >> 12) + 1, z0, dzdx, sceneCuller.bufferWidth)) {
                                            return false;
                                        }

                                        x2 += slope12;
                                        x0 += slope01;
                                        z0 += dzdy;
                                        y0 += sceneCuller.bufferWidth;
                                    }
                                } else {
                                    // Mirror case: the long edge x0 is on the left, with the short
                                    // edges on the right.
                                    y1 -= y2;
                                    y2 -= y0;
                                    y0 *= sceneCuller.bufferWidth;

                                    while (--y2 >= 0) {
                                        if (!drawSpan(sceneCuller.depthBuffer, y0, 0, (x0 >> 12) - 1, (x1 >> 12) + 1, z0, dzdx, sceneCuller.bufferWidth)) {
                                            return false;
                                        }

                                        x1 += slope20;
                                        x0 += slope01;
                                        z0 += dzdy;
                                        y0 += sceneCuller.bufferWidth;
                                    }

                                    while (--y1 >= 0) {
                                        if (!drawSpan(sceneCuller.depthBuffer, y0, 0, (x0 >> 12) - 1, (x2 >> 12) + 1, z0, dzdx, sceneCuller.bufferWidth)) {
                                            return false;
                                        }

                                        x2 += slope12;
                                        x0 += slope01;
                                        z0 += dzdy;
                                        y0 += sceneCuller.bufferWidth;
                                    }
                                }

                                return true;
                            }
                        }
                    } else if (y1 <= y2) {
                        // The whole triangle lies at or below the last buffer row.
                        if (y1 >= sceneCuller.bufferHeight) {
                            return true;
                        } else {
                            if (y2 > sceneCuller.bufferHeight) {
                                y2 = sceneCuller.bufferHeight;
                            }

                            if (y0 > sceneCuller.bufferHeight) {
                                y0 = sceneCuller.bufferHeight;
                            }

                            // Row-start depth taken from vertex 1, on the same scale as in the
                            // first branch.
                            z1 = (z1 << 8) - dzdx * x1 + dzdx;
                            // Vertex 2 is the middle vertex. x0 follows the long edge 1→0, x1
                            // follows edge 1→2, and x2 later follows edge 2→0.
                            if (y2 < y0) {
                                x0 = x1 <<= 12;
                                if (y1 < 0) {
                                    x0 -= slope01 * y1;
                                    x1 -= slope12 * y1;
                                    z1 -= dzdy * y1;
                                    y1 = 0;
                                }

                                x2 <<= 12;
                                if (y2 < 0) {
                                    x2 -= slope20 * y2;
                                    y2 = 0;
                                }

                                // The long edge is on the left when its slope is smaller. In the
                                // clipped flat-top case, it is compared with the lower edge 2→0.
                                if (y1 != y2 && slope01 < slope12 || y1 == y2 && slope01 > slope20) {
                                    y0 -= y2;
                                    y2 -= y1;
                                    y1 *= sceneCuller.bufferWidth;

                                    while (--y2 >= 0) {
                                        if (!drawSpan(sceneCuller.depthBuffer, y1, 0, (x0 >> 12) - 1, (x1 >> 12) + 1, z1, dzdx, sceneCuller.bufferWidth)) {
                                            return false;
                                        }

                                        x0 += slope01;
                                        x1 += slope12;
                                        z1 += dzdy;
                                        y1 += sceneCuller.bufferWidth;
                                    }

                                    // Lower section: x2 on edge 2→0 replaces x1 as the right
                                    // boundary.
                                    while (--y0 >= 0) {
                                        if (!drawSpan(sceneCuller.depthBuffer, y1, 0, (x0 >> 12) - 1, (x2 >> 12) + 1, z1, dzdx, sceneCuller.bufferWidth)) {
                                            return false;
                                        }

                                        x0 += slope01;
                                        x2 += slope20;
                                        z1 += dzdy;
                                        y1 += sceneCuller.bufferWidth;
                                    }
                                } else {
                                    // Mirror case: x1 on edge 1→2 is on the left above the middle
                                    // row, and x2 is on the left below it.
                                    y0 -= y2;
                                    y2 -= y1;
                                    y1 *= sceneCuller.bufferWidth;

                                    while (--y2 >= 0) {
                                        if (!drawSpan(sceneCuller.depthBuffer, y1, 0, (x1 >> 12) - 1, (x0 >> 12) + 1, z1, dzdx, sceneCuller.bufferWidth)) {
                                            return false;
                                        }

                                        x0 += slope01;
                                        x1 += slope12;
                                        z1 += dzdy;
                                        y1 += sceneCuller.bufferWidth;
                                    }

                                    while (--y0 >= 0) {
                                        if (!drawSpan(sceneCuller.depthBuffer, y1, 0, (x2 >> 12) - 1, (x0 >> 12) + 1, z1, dzdx, sceneCuller.bufferWidth)) {
                                            return false;
                                        }

                                        x0 += slope01;
                                        x2 += slope20;
                                        z1 += dzdy;
                                        y1 += sceneCuller.bufferWidth;
                                    }
                                }

                                return true;
                            } else {
                                // Vertex 0 is the middle vertex, including equal y0 and y2 after
                                // clamping. x2 follows edge 1→0, x1 follows the long edge 1→2, and
                                // x0 later follows edge 0→2.
                                x2 = x1 <<= 12;
                                if (y1 < 0) {
                                    x2 -= slope01 * y1;
                                    x1 -= slope12 * y1;
                                    z1 -= dzdy * y1;
                                    y1 = 0;
                                }

                                x0 <<= 12;
                                if (y0 < 0) {
                                    x0 -= slope20 * y0;
                                    y0 = 0;
                                }

                                // Only the two upper edges' slopes decide the sides here; there is
                                // no separate test for both upper vertices sharing a row.
                                if (slope01 < slope12) {
                                    y2 -= y0;
                                    y0 -= y1;
                                    y1 *= sceneCuller.bufferWidth;

                                    // Upper section from the top row down to vertex 0's row,
                                    // between edge 1→0 and the long edge.
                                    while (--y0 >= 0) {
                                        if (!drawSpan(sceneCuller.depthBuffer, y1, 0, (x2 >> 12) - 1, (x1 >> 12) + 1, z1, dzdx, sceneCuller.bufferWidth)) {
                                            return false;
                                        }

                                        x2 += slope01;
                                        x1 += slope12;
                                        z1 += dzdy;
                                        y1 += sceneCuller.bufferWidth;
                                    }

                                    // Lower section: x0 on edge 0→2 takes over from x2 as the left
                                    // boundary.
                                    while (--y2 >= 0) {
                                        if (!drawSpan(sceneCuller.depthBuffer, y1, 0, (x0 >> 12) - 1, (x1 >> 12) + 1, z1, dzdx, sceneCuller.bufferWidth)) {
                                            return false;
                                        }

                                        x0 += slope20;
                                        x1 += slope12;
                                        z1 += dzdy;
                                        y1 += sceneCuller.bufferWidth;
                                    }
                                } else {
                                    // Mirror case: the long edge x1 is on the left for both
                                    // sections.
                                    y2 -= y0;
                                    y0 -= y1;
                                    y1 *= sceneCuller.bufferWidth;

                                    while (--y0 >= 0) {
                                        if (!drawSpan(sceneCuller.depthBuffer, y1, 0, (x1 >> 12) - 1, (x2 >> 12) + 1, z1, dzdx, sceneCuller.bufferWidth)) {
                                            return false;
                                        }

                                        x2 += slope01;
                                        x1 += slope12;
                                        z1 += dzdy;
                                        y1 += sceneCuller.bufferWidth;
                                    }

                                    while (--y2 >= 0) {
                                        if (!drawSpan(sceneCuller.depthBuffer, y1, 0, (x1 >> 12) - 1, (x0 >> 12) + 1, z1, dzdx, sceneCuller.bufferWidth)) {
                                            return false;
                                        }

                                        x0 += slope20;
                                        x1 += slope12;
                                        z1 += dzdy;
                                        y1 += sceneCuller.bufferWidth;
                                    }
                                }

                                return true;
                            }
                        }
                    } else if (y2 >= sceneCuller.bufferHeight) {
                        return true;
                    } else {
                        // Clamp the two lower vertices to the buffer height, as in the other
                        // branches.
                        if (y0 > sceneCuller.bufferHeight) {
                            y0 = sceneCuller.bufferHeight;
                        }

                        if (y1 > sceneCuller.bufferHeight) {
                            y1 = sceneCuller.bufferHeight;
                        }

                        // Row-start depth from vertex 2.
                        z2 = (z2 << 8) - dzdx * x2 + dzdx;
                        // Vertex 0 is the middle vertex. x1 follows the long edge 2→1, x2 follows
                        // edge 2→0, and x0 later follows edge 0→1.
                        if (y0 < y1) {
                            x1 = x2 <<= 12;
                            if (y2 < 0) {
                                x1 -= slope12 * y2;
                                x2 -= slope20 * y2;
                                z2 -= dzdy * y2;
                                y2 = 0;
                            }

                            x0 <<= 12;
                            if (y0 < 0) {
                                x0 -= slope01 * y0;
                                y0 = 0;
                            }

                            // The long edge is on the left when its slope is smaller than that of
                            // the upper short edge.
                            if (slope12 < slope20) {
                                y1 -= y0;
                                y0 -= y2;
                                // In this branch y2 serves as the running row offset into the
                                // buffer.
                                y2 *= sceneCuller.bufferWidth;

                                while (--y0 >= 0) {
                                    if (!drawSpan(sceneCuller.depthBuffer, y2, 0, (x1 >> 12) - 1, (x2 >> 12) + 1, z2, dzdx, sceneCuller.bufferWidth)) {
                                        return false;
                                    }

                                    x1 += slope12;
                                    x2 += slope20;
                                    z2 += dzdy;
                                    y2 += sceneCuller.bufferWidth;
                                }

                                // Lower section: x0 on edge 0→1 replaces x2 as the right boundary.
                                while (--y1 >= 0) {
                                    if (!drawSpan(sceneCuller.depthBuffer, y2, 0, (x1 >> 12) - 1, (x0 >> 12) + 1, z2, dzdx, sceneCuller.bufferWidth)) {
                                        return false;
                                    }

                                    x1 += slope12;
                                    x0 += slope01;
                                    z2 += dzdy;
                                    y2 += sceneCuller.bufferWidth;
                                }
                            } else {
                                // Mirror case: the long edge x1 is the right boundary throughout.
                                y1 -= y0;
                                y0 -= y2;
                                y2 *= sceneCuller.bufferWidth;

                                while (--y0 >= 0) {
                                    if (!drawSpan(sceneCuller.depthBuffer, y2, 0, (x2 >> 12) - 1, (x1 >> 12) + 1, z2, dzdx, sceneCuller.bufferWidth)) {
                                        return false;
                                    }

                                    x1 += slope12;
                                    x2 += slope20;
                                    z2 += dzdy;
                                    y2 += sceneCuller.bufferWidth;
                                }

                                while (--y1 >= 0) {
                                    if (!drawSpan(sceneCuller.depthBuffer, y2, 0, (x0 >> 12) - 1, (x1 >> 12) + 1, z2, dzdx, sceneCuller.bufferWidth)) {
                                        return false;
                                    }

                                    x1 += slope12;
                                    x0 += slope01;
                                    z2 += dzdy;
                                    y2 += sceneCuller.bufferWidth;
                                }
                            }

                            return true;
                        } else {
                            // Vertex 1 is the middle vertex, including ties with y0 after
                            // clamping. x0 follows edge 2→1, x2 follows the long edge 2→0, and x1
                            // later follows edge 1→0.
                            x0 = x2 <<= 12;
                            if (y2 < 0) {
                                x0 -= slope12 * y2;
                                x2 -= slope20 * y2;
                                z2 -= dzdy * y2;
                                y2 = 0;
                            }

                            x1 <<= 12;
                            if (y1 < 0) {
                                x1 -= slope01 * y1;
                                y1 = 0;
                            }

                            // The short edge in x0 is on the left when slope12 is smaller than the
                            // long edge's slope20.
                            if (slope12 < slope20) {
                                y0 -= y1;
                                y1 -= y2;
                                y2 *= sceneCuller.bufferWidth;

                                while (--y1 >= 0) {
                                    if (!drawSpan(sceneCuller.depthBuffer, y2, 0, (x0 >> 12) - 1, (x2 >> 12) + 1, z2, dzdx, sceneCuller.bufferWidth)) {
                                        return false;
                                    }

                                    x0 += slope12;
                                    x2 += slope20;
                                    z2 += dzdy;
                                    y2 += sceneCuller.bufferWidth;
                                }

                                // Lower section: x1 on edge 1→0 replaces x0 as the left boundary.
                                while (--y0 >= 0) {
                                    if (!drawSpan(sceneCuller.depthBuffer, y2, 0, (x1 >> 12) - 1, (x2 >> 12) + 1, z2, dzdx, sceneCuller.bufferWidth)) {
                                        return false;
                                    }

                                    x1 += slope01;
                                    x2 += slope20;
                                    z2 += dzdy;
                                    y2 += sceneCuller.bufferWidth;
                                }
                            } else {
                                // Mirror case: the long edge x2 is the left boundary throughout.
                                y0 -= y1;
                                y1 -= y2;
                                y2 *= sceneCuller.bufferWidth;

                                while (--y1 >= 0) {
                                    if (!drawSpan(sceneCuller.depthBuffer, y2, 0, (x2 >> 12) - 1, (x0 >> 12) + 1, z2, dzdx, sceneCuller.bufferWidth)) {
                                        return false;
                                    }

                                    x0 += slope12;
                                    x2 += slope20;
                                    z2 += dzdy;
                                    y2 += sceneCuller.bufferWidth;
                                }

                                while (--y0 >= 0) {
                                    if (!drawSpan(sceneCuller.depthBuffer, y2, 0, (x2 >> 12) - 1, (x1 >> 12) + 1, z2, dzdx, sceneCuller.bufferWidth)) {
                                        return false;
                                    }

                                    x1 += slope01;
                                    x2 += slope20;
                                    z2 += dzdy;
                                    y2 += sceneCuller.bufferWidth;
                                }
                            }

                            return true;
                        }
                    }
                }
            } else {
                // A coordinate below `minCoord` yields the same false as a failed depth test, so
                // the two cannot be told apart from the result.
                return false;
            }
        } else {
            return false;
        }
    }

    // In mode 1 the span is written into the depth buffer; otherwise it is only tested against it.
    final boolean drawSpan(int[] depthBuffer, int index, int count, int xStart, int xEnd, int z, int dzdx, int width) {
        // `xEnd` is exclusive. Together with the clamp of `xStart` to 0, these two lines are what
        // keep the one-pixel widened spans inside the current row.
        if (xEnd > width) {
            xEnd = width;
        }

        if (xStart < 0) {
            xStart = 0;
        }

        // An empty or fully clipped span counts as passing in both modes.
        if (xStart >= xEnd) {
            return true;
        } else {
            // Starts one pixel before the first one, because every step below pre-increments
            // `index`. The incoming `count` is ignored and overwritten.
            index += xStart - 1;
            // Number of whole four-pixel groups. For `xStart` 3 and `xEnd` 10 there are 7 pixels:
            // one group of four, then 3 left for the remainder loop.
            count = xEnd - xStart >> 2;
            // Moves the row-start depth to column `xStart`.
            z += dzdx * xStart;
            if (mode == 1) {
                pixelsWritten += count;

                while (--count >= 0) {
                    ++index;
                    // Keeps the smaller value, so after every triangle each pixel holds the
                    // nearest depth drawn there.
                    if (z < depthBuffer[index]) {
                        depthBuffer[index] = z;
                    }

                    z += dzdx;
                    ++index;
                    if (z < depthBuffer[index]) {
                        depthBuffer[index] = z;
                    }

                    z += dzdx;
                    ++index;
                    if (z < depthBuffer[index]) {
                        depthBuffer[index] = z;
                    }

                    z += dzdx;
                    ++index;
                    if (z < depthBuffer[index]) {
                        depthBuffer[index] = z;
                    }

                    z += dzdx;
                }

                // Pixels left after the four-pixel groups, from 0 to 3.
                count = xEnd - xStart & 3;

                while (--count >= 0) {
                    ++index;
                    if (z < depthBuffer[index]) {
                        depthBuffer[index] = z;
                    }

                    z += dzdx;
                }

                // Mode 1 never rejects, so `drawTriangle` in this mode fails only on range or zero
                // area.
                return true;
            } else {
                // The bias is applied once; the later `dzdx` steps keep the same offset for every
                // pixel in the span.
                z -= depthBias;

                while (--count >= 0) {
                    ++index;
                    // Stops at the first pixel whose biased depth is below the stored one; this
                    // mode never modifies the buffer.
                    if (z < depthBuffer[index]) {
                        return false;
                    }

                    z += dzdx;
                    ++index;
                    if (z < depthBuffer[index]) {
                        return false;
                    }

                    z += dzdx;
                    ++index;
                    if (z < depthBuffer[index]) {
                        return false;
                    }

                    z += dzdx;
                    ++index;
                    if (z < depthBuffer[index]) {
                        return false;
                    }

                    z += dzdx;
                }

                count = xEnd - xStart & 3;

                while (--count >= 0) {
                    ++index;
                    if (z < depthBuffer[index]) {
                        return false;
                    }

                    z += dzdx;
                }

                // Every pixel in the span lies at or behind the stored depth after biasing.
                return true;
            }
        }
    }

    TriangleRasterizer(SceneCuller sceneCuller) {
        this.sceneCuller = sceneCuller;
    }
}
