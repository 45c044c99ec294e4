/**
 * Projects a vertical segment through the middle of an axis-aligned box into screen space, then
 * answers whether a screen point lies within radius pixels of that segment. project transforms the
 * box's bottom-center and top-center points by a 4x4 matrix and clips them against the near plane.
 * It then sets the endpoints, radius and valid. The two hit tests use identical arithmetic and
 * only read those fields, so project must run first; until then valid is false and every point is
 * rejected.
 */
public class ProjectedCircle {
    public int endX;
    public int startX;
    /**
     * False before project runs and when both endpoints fall behind the near plane.
     */
    public boolean valid = false;
    public int startY;
    public int endY;
    /**
     * Screen-space reach in pixels; the hit tests compare squared distances against its square.
     */
    public int radius;

    // True if the point lies within radius of the projected segment.
    public boolean isNearSegment(int x, int y) {
        if (!valid) {
            return false;
        }
        int dx = endX - startX;
        int dy = endY - startY;
        // dot is (point minus start) dotted with the segment direction, so dot <= 0 makes start
        // the nearest point and dot > lenSq makes end the nearest point.
        int lenSq = dx * dx + dy * dy;
        int dot = x * dx + y * dy - (startX * dx + startY * dy);
        if (dot <= 0) {
            int ox = startX - x;
            int oy = startY - y;
            if (ox * ox + oy * oy < radius * radius) {
                return true;
            }
            return false;
        }
        if (dot > lenSq) {
            int ex = endX - x;
            int ey = endY - y;
            if (ex * ex + ey * ey < radius * radius) {
                return true;
            }
            return false;
        }
        // use less fixed-point precision when the dot product is large
        int shift = 10;
        if (dot != (dot & 0x1fffff)) {
            shift = 5;
        }
        // Turns dot into the fraction t = dot/lenSq in fixed point with shift fractional bits; a
        // dot within 21 bits shifted by 10 stays below 2^31. Example: start (0,0), end (100,0),
        // point (25,3) give dot 2500 and t (2500<<10)/10000 = 256, so the nearest point is at x 25
        // and px, py are 0, -3 with squared distance 9.
        dot = (dot << shift) / lenSq;
        int px = startX + (dx * dot >> shift) - x;
        int py = startY + (dy * dot >> shift) - y;
        if (px * px + py * py < radius * radius) {
            return true;
        }
        return false;
    }

    /**
     * The endpoints are the box's x and z midpoints at minY and at maxY. Each is transformed by
     * the column-major elements of transform, with translation in 12 to 14, and then mapped to
     * screen as center plus scale times x/w and y/w.
     */
    public void project(ProjectedBoundsChecker bounds, Matrix4 axes,
                        Matrix4 transform, float centerX, float centerY,
                        float scaleX, float scaleY) {
        boolean behind = false;
        valid = true;
        // The float sum is cast to int before >> 1, so the midpoint rounds toward negative
        // infinity.
        int cx = (int) (bounds.minX + bounds.maxX) >> 1;
        int cz = (int) (bounds.nearZ + bounds.farZ) >> 1;
        int x = cx;
        int y = (int) bounds.minY;
        int z = cz;
        float x1 = (transform.elements[0] * x
                    + transform.elements[4] * y
                    + transform.elements[8] * z
                    + transform.elements[12]);
        float y1 = (transform.elements[1] * x
                    + transform.elements[5] * y
                    + transform.elements[9] * z
                    + transform.elements[13]);
        float z1 = (transform.elements[2] * x
                    + transform.elements[6] * y
                    + transform.elements[10] * z
                    + transform.elements[14]);
        float w1 = (transform.elements[3] * x
                    + transform.elements[7] * y
                    + transform.elements[11] * z
                    + transform.elements[15]);
        // z >= -w puts the point on the visible side of the near clip plane; otherwise the screen
        // fields keep their old values and behind is set.
        if (z1 >= -w1) {
            startX = (int) (centerX + scaleX * x1 / w1);
            startY = (int) (centerY + scaleY * y1 / w1);
        } else {
            behind = true;
        }
        x = cx;
        y = (int) bounds.maxY;
        z = cz;
        float x2 = (transform.elements[0] * x
                    + transform.elements[4] * y
                    + transform.elements[8] * z
                    + transform.elements[12]);
        float y2 = (transform.elements[1] * x
                    + transform.elements[5] * y
                    + transform.elements[9] * z
                    + transform.elements[13]);
        float z2 = (transform.elements[2] * x
                    + transform.elements[6] * y
                    + transform.elements[10] * z
                    + transform.elements[14]);
        float w2 = (transform.elements[3] * x
                    + transform.elements[7] * y
                    + transform.elements[11] * z
                    + transform.elements[15]);
        if (z2 >= -w2) {
            endX = (int) (centerX + scaleX * x2 / w2);
            endY = (int) (centerY + scaleY * y2 / w2);
        } else {
            behind = true;
        }
        if (behind) {
            if (z1 < -w1 && z2 < -w2) {
                valid = false;
            } else if (z1 < -w1) {
                // t1 is where z + w reaches zero going from start to end; for example, z1+w1 = -2
                // and z2+w2 = 6 give t1 = 0.25, so start is moved a quarter of the way toward end
                // before it is projected.
                float t1 = (z1 + w1) / ((z1 + w1) - (z2 + w2));
                float clippedX = x1 + t1 * (x2 - x1);
                float clippedY = y1 + t1 * (y2 - y1);
                float clippedW = w1 + t1 * (w2 - w1);
                startX = (int) (centerX + scaleX * clippedX / clippedW);
                startY = (int) (centerY + scaleY * clippedY / clippedW);
            } else if (z2 < -w2) {
                float t2 = (z2 + w2) / ((z2 + w2) - (z1 + w1));
                float clippedX2 = x2 + t2 * (x1 - x2);
                float clippedY2 = y2 + t2 * (y1 - y2);
                float clippedW2 = w2 + t2 * (w1 - w2);
                endX = (int) (centerX + scaleX * clippedX2 / clippedW2);
                endY = (int) (centerY + scaleY * clippedY2 / clippedW2);
            }
        }
        if (valid) {
            // Half the diagonal of the box's x-z footprint; for example, a width of 6 and a depth
            // of 8 give 5.
            float radius = ((float) Math.sqrt
                            (Math.pow((double) (bounds.maxX
                                                - bounds.minX),
                                      2.0)
                             + Math.pow((double) (bounds.farZ
                                                  - bounds.nearZ),
                                        2.0))
                           / 2.0F);
            // Uses the endpoint with the larger z/w. It offsets that endpoint's x and w by radius
            // along axes elements 0 and 3 plus translation 12 and 15, and stores the projected
            // edge x minus that endpoint's screen x as this.radius.
            if (z1 / w1 > z2 / w2) {
                float edgeX
                    = (x1 + axes.elements[0] * radius
                       + axes.elements[12]);
                float edgeW
                    = (w1 + axes.elements[3] * radius
                       + axes.elements[15]);
                this.radius
                    = (int) (centerX - startX + scaleX * edgeX / edgeW);
            } else {
                float edgeX
                    = (x2 + axes.elements[0] * radius
                       + axes.elements[12]);
                float edgeW
                    = (w2 + axes.elements[3] * radius
                       + axes.elements[15]);
                this.radius = (int) (centerX - endX + scaleX * edgeX / edgeW);
            }
            valid = true;
        }
    }

    /**
     * Same arithmetic and results as isNearSegment.
     */
    public boolean isNearSegmentFast(int x, int y) {
        if (!valid) {
            return false;
        }
        int dx = endX - startX;
        int dy = endY - startY;
        int lenSq = dx * dx + dy * dy;
        int dot = x * dx + y * dy - (startX * dx + startY * dy);
        if (dot <= 0) {
            int ox = startX - x;
            int oy = startY - y;
            if (ox * ox + oy * oy < radius * radius) {
                return true;
            }
            return false;
        }
        if (dot > lenSq) {
            int ex = endX - x;
            int ey = endY - y;
            if (ex * ex + ey * ey < radius * radius) {
                return true;
            }
            return false;
        }
        int shift = 10;
        if (dot != (dot & 0x1fffff)) {
            shift = 5;
        }
        dot = (dot << shift) / lenSq;
        int px = startX + (dx * dot >> shift) - x;
        int py = startY + (dy * dot >> shift) - y;
        if (px * px + py * py < radius * radius) {
            return true;
        }
        return false;
    }
}
