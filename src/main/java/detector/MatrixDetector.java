/*
 * Helpers for locating and sampling a barcode grid in a BitMatrix. calculateTransitions walks the
 * pixel line between two points and counts colour changes into a TransitionPair, which
 * CountComparator orders by fewest changes. incrementCount tallies points in a map. sampleGrid
 * reads a dimensionX by dimensionY grid from four corner points through a perspective transform.
 */
package detector;

import app.order.helpers.OrderUtils;
import app.tasks.PerspectiveTransform;
import com.google.zxing.NotFoundException;
import detector2.BoundingBoxDetector;
import geometry.ResultPoint;
import imaging.BitMatrix;
import imaging.GridSampler;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

public final class MatrixDetector {
   public final BitMatrix image;
   public final BoundingBoxDetector detector;

   public MatrixDetector(BitMatrix image) throws NotFoundException {
      this.image = image;
      this.detector = new BoundingBoxDetector(image, 10, image.width / 2, image.height / 2);
   }

   public static int distance(ResultPoint from, ResultPoint to) {
      return OrderUtils.roundToInt(OrderUtils.distance(from.x, from.y, to.x, to.y));
   }

   public static void incrementCount(Map<ResultPoint, Integer> counts, ResultPoint point) {
      Integer current = counts.get(point);
      Integer updated;
      // A point not yet in the map starts at 1; lookups rely on ResultPoint's equals and hashCode.
      if (current == null) {
         updated = 1;
      } else {
         updated = current + 1;
      }

      counts.put(point, updated);
   }

   public static BitMatrix sampleGrid(BitMatrix image, ResultPoint topLeft, ResultPoint bottomLeft, ResultPoint bottomRight, ResultPoint topRight, int dimensionX, int dimensionY) throws NotFoundException {
      GridSampler sampler = GridSampler.INSTANCE;
      // Sample positions are cell centres: with dimensionX 10 the grid runs from 0.5 to 9.5, so
      // each read lands mid-cell rather than on an edge. The grid corners and the image corners
      // are passed in the same order: top-left, top-right, bottom-right, bottom-left.
      float maxX = (float)dimensionX - 0.5F;
      float maxY = (float)dimensionY - 0.5F;
      return sampler.sample(image, dimensionX, dimensionY, PerspectiveTransform.quadToQuad(0.5F, 0.5F, maxX, 0.5F, maxX, maxY, 0.5F, maxY, topLeft.x, topLeft.y, topRight.x, topRight.y, bottomRight.x, bottomRight.y, bottomLeft.x, bottomLeft.y));
   }

   public final boolean isInside(ResultPoint point) {
      boolean inside;
      // x may be 0 but y must be above 0; both must stay below the image size.
      if (point.x >= 0.0F && point.x < (float)this.image.width && point.y > 0.0F && point.y < (float)this.image.height) {
         inside = true;
      } else {
         inside = false;
      }

      return inside;
   }

   // Walks the line between the two points (Bresenham) and counts colour changes.
   public final MatrixDetector.TransitionPair calculateTransitions(ResultPoint from, ResultPoint to) {
      int fromX = (int)from.x;
      int fromY = (int)from.y;
      int toX = (int)to.x;
      int toY = (int)to.y;
      boolean steep;
      if (Math.abs(toY - fromY) > Math.abs(toX - fromX)) {
         steep = true;
      } else {
         steep = false;
      }

      // Swapping x and y for steep lines makes the loop always step along the longer axis, so no
      // pixel along it is skipped.
      if (steep) {
         int swap = fromY;
         fromY = fromX;
         fromX = swap;
         swap = toY;
         toY = toX;
         toX = swap;
      }

      int deltaX = Math.abs(toX - fromX);
      int deltaY = Math.abs(toY - fromY);
      int error = -deltaX / 2;
      int stepY;
      if (fromY < toY) {
         stepY = 1;
      } else {
         stepY = -1;
      }

      int stepX;
      if (fromX < toX) {
         stepX = 1;
      } else {
         stepX = -1;
      }

      // Reads swap the coordinates back for steep lines, so pixels are fetched at their real x and
      // y.
      boolean inBlack = this.image.get(steep ? fromY : fromX, steep ? fromX : fromY);
      int transitions = 0;

      // The end pixel is not read. Example: (0,0) to (4,2) reads (0,0), (1,0), (2,1) and (3,1).
      // The start pixel is read twice, which never adds a transition.
      for(; fromX != toX; fromX += stepX) {
         boolean isBlack = this.image.get(steep ? fromY : fromX, steep ? fromX : fromY);
         if (isBlack != inBlack) {
            ++transitions;
            inBlack = isBlack;
         }

         error += deltaY;
         if (error > 0) {
            // Stops early once the minor coordinate has reached its target and would otherwise
            // step past it.
            if (fromY == toY) {
               break;
            }

            fromY += stepY;
            error -= deltaX;
         }
      }

      return new MatrixDetector.TransitionPair(from, to, transitions);
   }

   public static final class CountComparator implements Serializable, Comparator<MatrixDetector.TransitionPair> {
      public CountComparator() {
      }

      @Override
      public int compare(MatrixDetector.TransitionPair first, MatrixDetector.TransitionPair second) {
         // Ascending order, fewest transitions first; subtraction cannot overflow because the
         // counts are non-negative.
         return first.transitions - second.transitions;
      }
   }

   public static final class TransitionPair {
      public final ResultPoint from;
      public final ResultPoint to;
      public final int transitions;

      public TransitionPair(ResultPoint from, ResultPoint to, int transitions) {
         this.from = from;
         this.to = to;
         this.transitions = transitions;
      }

      @Override
      public String toString() {
         return this.from + "/" + this.to + '/' + this.transitions;
      }
   }
}
