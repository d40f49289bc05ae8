/*
 * A Double flag always named measurement.test.double_flag, whatever FlagConfig it gets. parse
 * turns a String into a Double.
 */
package app.measurement.config;

import android.util.Log;

public final class DoubleFlag extends Flag<Double> {
    public DoubleFlag(FlagConfig flagConfig, Double defaultValue) {
        super(flagConfig, "measurement.test.double_flag", defaultValue);
    }

    @Override
    public final Object parse(Object obj) {
        try {
            return Double.valueOf(Double.parseDouble((String) obj));
        } catch (NumberFormatException e) {
            Log.e("PhenotypeFlag", "Invalid double value for " + getName() + ": " + ((String) obj));
            return null;
        }
    }
}
