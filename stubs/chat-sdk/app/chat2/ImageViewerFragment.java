// Stand-in for the live-chat SDK's full-screen picture viewer (the SDK is not served by any
// registry; the copy in src/main/java/app/chat2 builds on the SDK's pager and message store,
// which the tree lacks, and stays out): what app.callback.CallbackDispatcher's share and download
// menu and app.contacts.ViewClickHandler's close button read of it.
package app.chat2;

import androidx.viewpager.widget.ViewPager;

import app.articles2.ArticlesBaseFragment;

public class ImageViewerFragment extends ArticlesBaseFragment {
    public static final int CLASS_INIT = 0;

    public ImageViewerViewModel viewModel;
    public ViewPager imagePager;
    public String currentFileName = "";
    public boolean isPaused;

    @Override
    public boolean usesParentToolbar() {
        return false;
    }

    /** Closes the viewer. */
    public void dismiss() {
        getParentFragmentManager().popBackStack();
    }
}
