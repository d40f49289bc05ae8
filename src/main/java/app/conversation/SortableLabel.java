/*
 * Orders labels by their sortKey strings using String's lexicographic comparison. Comparing
 * against anything other than a SortableLabel throws ClassCastException.
 */
package app.conversation;

public class SortableLabel implements Comparable {
    public String label, sortKey;
    public SortableLabel(String label, String sortKey) {
        this.label = label;
        this.sortKey = sortKey;
    }

    @Override
    public int compareTo(Object o) {
        return sortKey.compareTo(((SortableLabel) o).sortKey);
    }
}
