package detector2;

import com.google.zxing.NotFoundException;

import app.order.helpers.c_2;

import oe.g_2;

import ve.b_2;

/**
 * Finds the bounding box of the black region around a given center point of a bit matrix.
 */
public final class BoundingBoxDetector {

    public final b_2 image;

    public final int height;
    public final int width;
    public final int left;
    public final int right;
    public final int top;
    public final int bottom;

    /**
     * @param image matrix to search in
     * @param size initial size of the search box
     * @param xOffset x coordinate of the center of the search box
     * @param yOffset y coordinate of the center of the search box
     * @throws NotFoundException if the initial search box does not fit in the image
     */
    public BoundingBoxDetector(final b_2 image, final int size, final int xOffset, final int yOffset) throws NotFoundException {
        this.image = image;
        this.height = image.t;
        this.width = image.s;
        // Integer division: size 30 centered at (50, 40) gives left 35, right 65, top 25, bottom
        // 55. An odd size 31 also gives a box 30 wide.
        int halfSize = size / 2;
        this.left = xOffset - halfSize;
        this.right = xOffset + halfSize;
        this.top = yOffset - halfSize;
        this.bottom = yOffset + halfSize;

        // Every edge must lie inside the image. A right equal to width, or a bottom equal to
        // height, is already rejected.
        if (this.top < 0 || this.left < 0 || this.bottom >= this.height || this.right >= this.width) {
            throw NotFoundException.u;
        }
    }


    /**
     * Checks positions x through maxX inclusive against the fixed coordinate y. With the flag set,
     * the loop value is passed to image.b first; otherwise it is passed second. Returns at the
     * first hit, and returns false when x already exceeds maxX.
     */
    public final boolean hasBlackPixels(int x, int maxX, int y, boolean maxYFixed) {
        if (maxYFixed) {
            for (; x <= maxX; x++) {
                if (this.image.b(x, y)) {
                    return true;
                }
            }
        } else {
            for (; x <= maxX; x++) {
                if (this.image.b(y, x)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Grows the search box until its borders are white and computes its four corners.
     *
     * @return array of the four corner points
     * @throws NotFoundException if the box reaches the image edge or no corner is found
     */
    public g_2[] locateCorners() throws NotFoundException {

        // Works on local copies, so the fields keep the initial box.
        int left = this.left;
        int right = this.right;
        int top = this.top;
        int bottom = this.bottom;

        boolean blackPointOnBorder = true;
        boolean foundOnRight = false;
        boolean foundOnBottom = false;
        boolean foundOnLeft = false;
        boolean foundOnTop = false;
        boolean foundAnyOnBorder = false;
        boolean sizeExceeded = false;

        // Grow the box on every side while any border still contains a black pixel
        while (blackPointOnBorder) {
            blackPointOnBorder = false;

            // Scan right towards the edge
            boolean rightInit = true;
            // Until a side first finds black, it keeps stepping outward over white borders. After
            // that, it stops at the first border line without black.
            while ((rightInit || !foundOnRight) && right < this.width) {
                // Tests the column at right over rows top to bottom.
                rightInit = this.hasBlackPixels(top, bottom, right, false);
                if (rightInit) {
                    right++;
                    foundOnRight = true;
                    blackPointOnBorder = true;
                } else if (!foundOnRight) {
                    right++;
                }
            }
            // Reaching the image edge on any side ends the search, and the box is then rejected
            // below.
            if (right >= this.width) {
                sizeExceeded = true;
                break;
            }

            // Scan down towards the edge
            boolean downInit = true;
            while ((downInit || !foundOnBottom) && bottom < this.height) {
                // Tests the row at bottom over columns left to right.
                downInit = this.hasBlackPixels(left, right, bottom, true);
                if (downInit) {
                    bottom++;
                    foundOnBottom = true;
                    blackPointOnBorder = true;
                } else if (!foundOnBottom) {
                    bottom++;
                }
            }
            if (bottom >= this.height) {
                sizeExceeded = true;
                break;
            }

            // Scan left
            boolean leftInit = true;
            while ((leftInit || !foundOnLeft) && left >= 0) {
                leftInit = this.hasBlackPixels(top, bottom, left, false);
                if (leftInit) {
                    left--;
                    foundOnLeft = true;
                    blackPointOnBorder = true;
                } else if (!foundOnLeft) {
                    left--;
                }
            }
            if (left < 0) {
                sizeExceeded = true;
                break;
            }

            // Scan up
            boolean upInit = true;
            while ((upInit || !foundOnTop) && top >= 0) {
                upInit = this.hasBlackPixels(left, right, top, true);
                if (upInit) {
                    top--;
                    foundOnTop = true;
                    blackPointOnBorder = true;
                } else if (!foundOnTop) {
                    top--;
                }
            }
            if (top < 0) {
                sizeExceeded = true;
                break;
            }

            if (blackPointOnBorder) {
                foundAnyOnBorder = true;
            }
        }

        if (sizeExceeded || !foundAnyOnBorder) {
            throw NotFoundException.u;
        }

        // The box width bounds the diagonal length for all four corner searches, including those
        // along the left and right edges.
        int maxSize = right - left;

        // bottom left corner
        g_2 z = null;
        // Tries diagonals of growing length i that cut off the corner, from (left, bottom - i) to
        // (left + i, bottom), and keeps the first point found. i runs from 1 to maxSize - 1.
        for (int i = 1; z == null && i < maxSize; i++) {
            z = findBlackPointOnLine(left, bottom - i, left + i, bottom);
        }

        if (z == null) {
            throw NotFoundException.u;
        }

        // top left corner
        g_2 t = null;
        for (int i = 1; t == null && i < maxSize; i++)
            t = this.findBlackPointOnLine(left, top + i, left + i, top);

        if (t == null) {
            throw NotFoundException.u;
        }

        // top right corner
        g_2 x = null;
        for (int i = 1; x == null && i < maxSize; i++)
            x = this.findBlackPointOnLine(right, top + i, right - i, top);

        if (x == null) {
            throw NotFoundException.u;
        }

        // bottom right corner
        g_2 y = null;
        for (int i = 1; y == null && i < maxSize; i++)
            y = this.findBlackPointOnLine(right, bottom - i, right - i, bottom);

        if (y == null) {
            throw NotFoundException.u;
        }

        float yX = y.a;
        float yY = y.b;
        float zX = z.a;
        float zY = z.b;
        float xX = x.a;
        float xY = x.b;
        float tX = t.a;
        float tY = t.b;

        // Each corner is moved one pixel on each axis. The direction depends on whether the
        // bottom-right point lies in the left half of the image; for example, with width 100, any
        // yX below 50.0 takes the first set.
        if (yX < this.width / 2.0f) {
            // The order is top-left, bottom-left, top-right, bottom-right.
            return new g_2[]{
                    new g_2(tX - 1, tY + 1),
                    new g_2(zX + 1, zY + 1),
                    new g_2(xX - 1, xY - 1),
                    new g_2(yX + 1, yY - 1)};
        } else {
            return new g_2[]{
                    new g_2(tX + 1, tY + 1),
                    new g_2(zX + 1, zY - 1),
                    new g_2(xX - 1, xY + 1),
                    new g_2(yX - 1, yY - 1)};
        }
    }

    /**
     * Samples length points from (x0, y0) towards (x1, y1). The end point itself is never sampled,
     * since i stops at length - 1. Returns the first sampled position for which image.b is true,
     * or null.
     */
    public final g_2 findBlackPointOnLine(float x0, float y0, float x1, float y1) {
        int length = c_2.s(c_2.e(x0, y0, x1, y1));
        // If length is 0, these float divisions throw no exception and the loop body never runs,
        // so null is returned.
        float dx = (x1 - x0) / length;
        float dy = (y1 - y0) / length;
        float x, y;
        int xInt, yInt;
        for (int i = 0; i < length; i++) {
            x = i * dx + x0;
            y = i * dy + y0;
            xInt = c_2.s(x);
            yInt = c_2.s(y);
            if (this.image.b(xInt, yInt)) {
                return new g_2(xInt, yInt);
            }
        }
        return null;
    }
}
