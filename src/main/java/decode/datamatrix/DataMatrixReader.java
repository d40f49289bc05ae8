/*
 * Finds and decodes a Data Matrix symbol in a binary image, then wraps the decoded text, raw bytes
 * and corner points in a Result. When the PURE_BARCODE hint is present, it assumes an unrotated
 * symbol and reads one pixel per module directly. Otherwise a MatrixDetector supplies four
 * corners, and edge transition counts identify the solid L and the free corner before the
 * top-right corner is refined and the grid resampled. Both paths hand the sampled BitMatrix to the
 * shared Decoder, then copy byte segments and error-correction level into the result metadata when
 * present.
 */
package decode.datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.ResultMetadataType;

import common.BitMatrix;
import common.DecoderResult;

import core.Result;
import core.ResultPoint;

import decoder.Decoder;

import detector.MatrixDetector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DataMatrixReader implements Reader {
    /**
     * A shared zero-length array used as the points of every pure-barcode result, since that path
     * detects no corners.
     */
    public static final ResultPoint[] EMPTY_POINTS = new ResultPoint[0];
    /**
     * One Decoder instance is reused by every decode call on this reader.
     */
    public final Decoder decoder = new Decoder();

    @Override
    public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
        // Null hints always select the detector path.
        return decode(image, null);
    }

    @Override
    public Result decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
        throws NotFoundException, ChecksumException, FormatException {
        DecoderResult decoderResult;
        ResultPoint[] points;
        // Only the key's presence is tested, so PURE_BARCODE mapped to false still takes the pure
        // path.
        if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
            BitMatrix bits = image.a();
            int[] leftTopBlack = bits.getTopLeftOnBit();
            int[] rightBottomBlack = bits.getBottomRightOnBit();
            if (leftTopBlack == null || rightBottomBlack == null) {
                throw NotFoundException.u;
            }

            // The module size is the length of the dark run that starts at the top-left dark pixel.
            int width = bits.width;
            int scanX = leftTopBlack[0];
            int scanY = leftTopBlack[1];
            // Scans right along the row of the top-left dark pixel. Reaching the image edge means
            // no light pixel ended the run, which throws below. Example: a top-left pixel at
            // (10,10) with dark pixels through x=13 stops at scanX=14, giving a module size of 4.
            while (scanX < width && bits.get(scanX, scanY)) {
                scanX++;
            }
            if (scanX == width) {
                throw NotFoundException.u;
            }
            int moduleSize = scanX - leftTopBlack[0];
            if (moduleSize == 0) {
                throw NotFoundException.u;
            }

            int top = leftTopBlack[1];
            int bottom = rightBottomBlack[1];
            int left = leftTopBlack[0];
            int right = rightBottomBlack[0];

            // The bounding pixels are inclusive, hence the +1. Continuing the example, left 10 and
            // right 89 span 80 pixels, so 80 / 4 = 20 modules; integer division drops any partial
            // module.
            int matrixWidth = (right - left + 1) / moduleSize;
            int matrixHeight = (bottom - top + 1) / moduleSize;
            if (matrixWidth <= 0 || matrixHeight <= 0) {
                throw NotFoundException.u;
            }

            // Push in the "border" by half the module width so that we start
            // sampling in the middle of the module. Just in case the image is a
            // little off, this will help recover.
            int nudge = moduleSize >> 1;
            top += nudge;
            left += nudge;

            BitMatrix bits2 = new BitMatrix(matrixWidth, matrixHeight);
            for (int y = 0; y < matrixHeight; y++) {
                // With the example's nudge of 2, samples fall at 12, 16, 20 and so on, one pixel
                // per module.
                int iOffset = top + y * moduleSize;
                for (int x = 0; x < matrixWidth; x++) {
                    if (bits.get(left + x * moduleSize, iOffset)) {
                        bits2.set(x, y);
                    }
                }
            }
            decoderResult = decoder.decode(bits2);
            points = EMPTY_POINTS;
        } else {
            // The four pairs below treat A–D and B–C as diagonals, so each pair is one edge of the
            // detected quadrilateral.
            MatrixDetector detector = new MatrixDetector(image.a());
            ResultPoint[] cornerPoints = detector.rectangleDetector.detect();
            ResultPoint pointA = cornerPoints[0];
            ResultPoint pointB = cornerPoints[1];
            ResultPoint pointC = cornerPoints[2];
            ResultPoint pointD = cornerPoints[3];

            // Count the transitions along each edge; the two edges with the fewest form the solid "L".
            List<MatrixDetector.ResultPointsAndTransitions> transitions = new ArrayList<>(4);
            transitions.add(detector.transitionsBetween(pointA, pointB));
            transitions.add(detector.transitionsBetween(pointA, pointC));
            transitions.add(detector.transitionsBetween(pointB, pointD));
            transitions.add(detector.transitionsBetween(pointC, pointD));
            Collections.sort(transitions, new MatrixDetector.ResultPointsAndTransitionsComparator(null));

            MatrixDetector.ResultPointsAndTransitions lSideOne = transitions.get(0);
            MatrixDetector.ResultPointsAndTransitions lSideTwo = transitions.get(1);

            // Counts how often each point ends one of the two L sides: the shared corner reaches 2
            // and the far ends reach 1. If the two sides are opposite edges, no point reaches 2,
            // cornerOfL stays null and the check below throws.
            HashMap<ResultPoint, Integer> pointCount = new HashMap<>();
            MatrixDetector.increment(pointCount, lSideOne.from);
            MatrixDetector.increment(pointCount, lSideOne.to);
            MatrixDetector.increment(pointCount, lSideTwo.from);
            MatrixDetector.increment(pointCount, lSideTwo.to);

            // The point shared by both sides is the corner of the "L".
            ResultPoint maybeTopLeft = null;
            ResultPoint cornerOfL = null;
            ResultPoint maybeBottomRight = null;
            for (Map.Entry<ResultPoint, Integer> entry : pointCount.entrySet()) {
                ResultPoint point = entry.getKey();
                // Example: sides A–B and A–C give A=2, B=1, C=1, so A becomes cornerOfL, and B and
                // C fill the other two slots in whatever order the HashMap iterates.
                if (entry.getValue().intValue() == 2) {
                    cornerOfL = point;
                    continue;
                }
                if (maybeTopLeft == null) {
                    maybeTopLeft = point;
                    continue;
                }
                maybeBottomRight = point;
            }
            if (maybeTopLeft == null || cornerOfL == null || maybeBottomRight == null) {
                throw NotFoundException.u;
            }

            ResultPoint[] corners = {maybeTopLeft, cornerOfL, maybeBottomRight};
            // Because that iteration order is arbitrary, the three points are reordered by
            // ResultPoint.orderPoints and read back by index as bottomRight, bottomLeft and
            // topLeft.
            ResultPoint.orderPoints(corners);
            ResultPoint bottomRight = corners[0];
            ResultPoint bottomLeft = corners[1];
            ResultPoint topLeft = corners[2];

            // The remaining corner is the one that lies on neither side of the "L".
            ResultPoint topRight = pointA;
            // Once the L is found, exactly one of the four corners is missing from pointCount, and
            // that corner becomes topRight; with sides A–B and A–C, that is D.
            if (pointCount.containsKey(topRight)) {
                if (!pointCount.containsKey(pointB)) {
                    topRight = pointB;
                } else if (!pointCount.containsKey(pointC)) {
                    topRight = pointC;
                } else {
                    topRight = pointD;
                }
            }

            // Transition counts along the two edges away from the L are rounded up to even, then
            // raised by 2. Example: 15 transitions becomes 16, then 18.
            int dimensionTop = detector.transitionsBetween(topLeft, topRight).transitions;
            int dimensionRight = detector.transitionsBetween(bottomRight, topRight).transitions;
            if ((dimensionTop & 1) == 1) {
                dimensionTop++;
            }
            dimensionTop += 2;
            if ((dimensionRight & 1) == 1) {
                dimensionRight++;
            }
            dimensionRight += 2;

            BitMatrix sampled;
            // The symbol counts as square when neither estimate reaches 7/4 of the other. Example:
            // 18 and 18 pass. With 12 and 26 the test fails, because 26*4=104 is not below
            // 12*7=84, so the rectangular branch runs.
            if (dimensionTop * 4 < dimensionRight * 7 && dimensionRight * 4 < dimensionTop * 7) {
                // Square symbol
                int dimension = Math.min(dimensionRight, dimensionTop);
                // candidate1 pushes topRight one estimated module further along the top-edge
                // direction, with the bottom edge length divided by the dimension as the step.
                // candidate2 does the same along the right-edge direction, with the left edge
                // length as the step source.
                float correction = MatrixDetector.distance(bottomLeft, bottomRight) / (float) dimension;
                int norm = MatrixDetector.distance(topLeft, topRight);
                float cos = (topRight.x - topLeft.x) / norm;
                float sin = (topRight.y - topLeft.y) / norm;
                ResultPoint candidate1 = new ResultPoint(topRight.x + correction * cos, topRight.y + correction * sin);

                correction = MatrixDetector.distance(bottomLeft, topLeft) / (float) dimension;
                norm = MatrixDetector.distance(bottomRight, topRight);
                cos = (topRight.x - bottomRight.x) / norm;
                sin = (topRight.y - bottomRight.y) / norm;
                ResultPoint candidate2 = new ResultPoint(topRight.x + correction * cos, topRight.y + correction * sin);

                ResultPoint corrected = candidate2;
                // If both candidates are invalid, topRight stays as detected; if only one is
                // valid, it wins. When both are valid, the one whose transition counts from
                // topLeft and bottomRight are closer to each other wins, and a tie goes to
                // candidate1.
                if (!detector.isValid(candidate1)) {
                    if (!detector.isValid(candidate2)) {
                        corrected = null;
                    }
                } else if (!detector.isValid(candidate2)
                        || Math.abs(detector.transitionsBetween(topLeft, candidate1).transitions
                                - detector.transitionsBetween(bottomRight, candidate1).transitions)
                        <= Math.abs(detector.transitionsBetween(topLeft, candidate2).transitions
                                - detector.transitionsBetween(bottomRight, candidate2).transitions)) {
                    corrected = candidate1;
                }
                if (corrected != null) {
                    topRight = corrected;
                }

                // The final size is the larger edge count plus one, rounded up to even, so counts
                // of 17 and 16 both become 18.
                int dimensionCorrected = Math.max(detector.transitionsBetween(topLeft, topRight).transitions,
                        detector.transitionsBetween(bottomRight, topRight).transitions) + 1;
                if ((dimensionCorrected & 1) == 1) {
                    dimensionCorrected++;
                }
                sampled = MatrixDetector.sampleGrid(detector.image, topLeft, bottomLeft, bottomRight, topRight,
                        dimensionCorrected, dimensionCorrected);
            } else {
                // Rectangular symbol
                float correction = MatrixDetector.distance(bottomLeft, bottomRight) / (float) dimensionTop;
                int norm = MatrixDetector.distance(topLeft, topRight);
                float cos = (topRight.x - topLeft.x) / norm;
                float sin = (topRight.y - topLeft.y) / norm;
                ResultPoint candidate1 = new ResultPoint(topRight.x + correction * cos, topRight.y + correction * sin);

                correction = MatrixDetector.distance(bottomLeft, topLeft) / (float) dimensionRight;
                norm = MatrixDetector.distance(bottomRight, topRight);
                cos = (topRight.x - bottomRight.x) / norm;
                sin = (topRight.y - bottomRight.y) / norm;
                ResultPoint candidate2 = new ResultPoint(topRight.x + correction * cos, topRight.y + correction * sin);

                ResultPoint corrected = candidate2;
                // The choice mirrors the square case, except that when both are valid, the
                // candidate whose two edge counts deviate least in total from dimensionTop and
                // dimensionRight wins; ties again favour candidate1.
                if (!detector.isValid(candidate1)) {
                    if (!detector.isValid(candidate2)) {
                        corrected = null;
                    }
                } else if (detector.isValid(candidate2)) {
                    int deviation1 = Math.abs(dimensionTop - detector.transitionsBetween(topLeft, candidate1).transitions)
                            + Math.abs(dimensionRight - detector.transitionsBetween(bottomRight, candidate1).transitions);
                    int deviation2 = Math.abs(dimensionTop - detector.transitionsBetween(topLeft, candidate2).transitions)
                            + Math.abs(dimensionRight - detector.transitionsBetween(bottomRight, candidate2).transitions);
                    if (deviation1 <= deviation2) {
                        corrected = candidate1;
                    }
                } else {
                    corrected = candidate1;
                }
                if (corrected != null) {
                    topRight = corrected;
                }

                // Unlike the square branch, these counts are only rounded up to even, with nothing
                // added, and the two sizes are passed to sampleGrid separately.
                int dimensionTopCorrected = detector.transitionsBetween(topLeft, topRight).transitions;
                int dimensionRightCorrected = detector.transitionsBetween(bottomRight, topRight).transitions;
                if ((dimensionTopCorrected & 1) == 1) {
                    dimensionTopCorrected++;
                }
                if ((dimensionRightCorrected & 1) == 1) {
                    dimensionRightCorrected++;
                }
                sampled = MatrixDetector.sampleGrid(detector.image, topLeft, bottomLeft, bottomRight, topRight,
                        dimensionTopCorrected, dimensionRightCorrected);
            }
            // Corners are reported in topLeft, bottomLeft, bottomRight, topRight order.
            points = new ResultPoint[]{topLeft, bottomLeft, bottomRight, topRight};
            decoderResult = decoder.decode(sampled);
        }
        Result result = new Result(decoderResult.text, decoderResult.rawBytes, points,
                BarcodeFormat.DATA_MATRIX);
        List<byte[]> byteSegments = decoderResult.byteSegments;
        // Metadata is added only for values the decoder filled in; a null segment list or level
        // leaves the result without that key.
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoderResult.ecLevel;
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    /**
     * Clears nothing: besides the constant, the reader's only field is the reused decoder, which
     * this leaves untouched.
     */
    @Override
    public void reset() {
    }
}
