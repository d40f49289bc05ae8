/*
 * Declares eleven callbacks about a request tied to a Message: cache key, headers, saved file,
 * view binding, placeholder, start, progress, completion, failure, cancellation and reset. No call
 * order is enforced here.
 */
package app.listener;

import android.widget.ImageView;

import app.message.Message;

import java.io.File;

public interface ImageLoaderListener {
    void onCacheKeyResolved(String cacheKey, String appliedInput);
    void onFileSaved(File file);
    void onHeadersReceived(String dataSource, String mimeType);
    void onImageViewBound(ImageView imageView, Message message);
    void onLoadCancelled();
    void onPlaceholderSet(Message message, int placeholderResId);
    void onRequestCompleted(Message message);
    void onRequestFailed(Message message);
    void onRequestProgress(Message message, int read);
    void onRequestReset();
    void onRequestStarted(Message message);
}
