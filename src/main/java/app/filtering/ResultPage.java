/*
 * Holds one page of QueryKey results with its index and a more-pages flag.
 */
package app.filtering;

import java.util.ArrayList;
import java.util.List;

public final class ResultPage {

  public final List<QueryKey> items;
  public final int            pageIndex;
  public final boolean        hasMore;

  public ResultPage(List<QueryKey> items, int pageIndex, boolean hasMore) {
    // The list is copied, so later changes to the caller's list do not show here; a null list
    // throws NullPointerException.
    this.items    = new ArrayList<QueryKey>(items);
    this.pageIndex = pageIndex;
    this.hasMore   = hasMore;
  }

  /** Equal when items and hasMore match; pageIndex is not compared. */
  @Override
  public boolean equals(Object o) {
    if (!(o instanceof ResultPage)) return false;
    ResultPage page = (ResultPage) o;
    return items.equals(page.items) && hasMore == page.hasMore;
  }

  @Override
  public int hashCode() {
    // Leaves out pageIndex to stay consistent with equals.
    return items.hashCode() ^ Boolean.valueOf(hasMore).hashCode();
  }

  @Override
  public String toString() {
    // Shows only the items; pageIndex and hasMore are omitted.
    return "{ " + items + " }";
  }

}
