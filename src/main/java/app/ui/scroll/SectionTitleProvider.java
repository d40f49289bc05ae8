/*
 * Gives the section title text for a given position in the list.
 */
package app.ui.scroll;

public interface SectionTitleProvider {
    String getSectionTitle(int position);
}
