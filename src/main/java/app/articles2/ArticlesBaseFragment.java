/*
 * Base fragment whose subclasses say whether they use the parent toolbar.
 */
package app.articles2;

import androidx.fragment.app.Fragment;

public abstract class ArticlesBaseFragment extends Fragment {
    public abstract boolean usesParentToolbar();
}
