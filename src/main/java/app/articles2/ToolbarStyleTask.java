/*
 * Retry step for ArticleInfoFragment.applyToolbarStyle, posted 50 ms after a failed attempt. It
 * calls applyToolbarStyle again with the same title and subtitle sizes, which can post another
 * task until the retry cap is reached.
 */
package app.articles2;

public final class ToolbarStyleTask implements Runnable {
    public final ArticleInfoFragment fragment;
    public final int titleSize;
    public final int subtitleSize;

    public ToolbarStyleTask(ArticleInfoFragment fragment, int titleSize, int subtitleSize) {
        this.fragment = fragment;
        this.titleSize = titleSize;
        this.subtitleSize = subtitleSize;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ArticleInfoFragment articleInfoFragment = this.fragment;
        int i = ArticleInfoFragment.DEFAULT_VALUE;
        articleInfoFragment.applyToolbarStyle(this.titleSize, this.subtitleSize);
    }
}
