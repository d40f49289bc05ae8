/*
 * Mutable snapshot of an indicator's value, text and min/max flags; toString prints the text and
 * flags but not the numeric value.
 */
package ui.indicator;

public class IndicatorState
{
    public boolean maxReached;
    public float   indicatorValue;
    public String  indicatorText;
    public boolean minReached;

    @Override
    public String toString() {
        return "indicatorText: " + indicatorText + " ," +
               "isMin: "         + minReached    + " ," +
               "isMax: "         + maxReached;
    }
}
