package app.listener;

import android.widget.ImageView;

import app.message.Message2;

import java.io.File;

/**
 * Hooks for each stage of an image load: cache key, headers, placeholder, start, progress,
 * completion, failure, cancel and reset.
 */
public interface ImageLoaderListener {
    void onCacheKeyResolved(String cacheKey, String appliedInput);
    void onFileSaved(File file);
    void onHeadersReceived(String dataSource, String mimeType);
    void onImageViewBound(ImageView imageView, Message2 message);
    void onLoadCancelled();
    void onPlaceholderSet(Message2 message, int placeholderResId);
    void onRequestCompleted(Message2 message);
    void onRequestFailed(Message2 message);
    void onRequestProgress(Message2 message, int read);
    void onRequestReset();
    void onRequestStarted(Message2 message);
}
