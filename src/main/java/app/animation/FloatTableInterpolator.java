/*
 * Maps an animation fraction onto a curve given as evenly spaced table samples, blending linearly
 * between the two samples around the input, and clamps inputs at or past 0 and 1 to exactly 0 and
 * 1.
 */
package app.animation;

import android.view.animation.Interpolator;

// Interpolates linearly between evenly spaced values of a lookup table.
public abstract class FloatTableInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public FloatTableInterpolator(float[] values) {
        this.values = values;
        this.step = 1.0f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0.0f) {
            return 0.0f;
        }
        // The min keeps position at most length minus 2, so position + 1 stays in the table; e.g.
        // with 5 values, step 0.25 and input 0.6 give position 2, quantized 0.5 and a blend factor
        // of 0.4.
        int position = Math.min((int) ((((float) (this.values.length - 1)) * input)), this.values.length - 2);
        float quantized = ((float) position) * this.step;
        return (this.values[position] + (((input - quantized) / this.step) * (this.values[position + 1] - this.values[position])));
    }
}
