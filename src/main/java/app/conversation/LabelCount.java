/*
 * Pairs a label with an integer count, as set by the constructor.
 */
package app.conversation;

public class LabelCount {
    public String label;
    public int count;

    public LabelCount(String label, int count) {
        this.label = label;
        this.count = count;
    }
}
