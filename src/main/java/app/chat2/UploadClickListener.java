/*
 * Removes an overlay view from the window, then uploads a file through
 * ChatFragment.uploadFileDefaults. The upload uses the stream, file, name, size, MIME type and
 * extra value captured at construction. Any exception from the upload is caught and logged, so the
 * click itself never throws because of it.
 */
package app.chat2;

import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import app.articles.ChatUtils;
import app.articles.DebugFlags;
import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ThreadPoolExecutor;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

/**
 * Removes the overlay view, then uploads the file from the given stream.
 */
public final class UploadClickListener implements View.OnClickListener {

    public final WindowManager windowManager;
    public final View view;
    public final CoroutineScope scope;
    public final ChatFragment fragment;
    public final InputStream inputStream;
    /**
     * A mutable holder read at click time, so its File may be set after the listener is built; a
     * non-File value fails the cast inside the try and is logged.
     */
    public final Ref.ObjectRef fileHolder;
    public final String fileName;
    public final long fileSize;
    public final String mimeType;
    public final Long extra;

    @Override
    public final void onClick(View v) {
        final WindowManager windowManager = this.windowManager;
        final View view = this.view;
        final ChatFragment fragment = this.fragment;
        final InputStream inputStream = this.inputStream;
        final Ref.ObjectRef fileHolder = this.fileHolder;
        final String fileName = this.fileName;
        final long fileSize = this.fileSize;
        final String mimeType = this.mimeType;
        final Long extra = this.extra;

        // remove overlay first
        if (windowManager != null) windowManager.removeViewImmediate(view);

        Object result;
        try {
            // Runs on the clicking thread, so onClick returns only after uploadFileDefaults does.
            ChatFragment.uploadFileDefaults(fragment, inputStream, (File) fileHolder.element, fileName, fileSize, mimeType, extra, false, 64);
            result = Unit.INSTANCE;
        } catch (Throwable error) {
            // Catching Throwable turns any error, including a failed cast, into a failure result
            // instead of letting it reach the view's click dispatch.
            result = ResultKt.createFailure(error);
            Log.e("UploadClickListener", "File upload failed", error);
        }

        // a failed upload is logged in the catch block above
        if (result instanceof Result.Failure) {
            ThreadPoolExecutor executor = ChatUtils.executor;
            boolean debugEnabled = DebugFlags.enabled;
        }
    }

    /**
     * Stores every argument as given; nothing is checked until onClick runs.
     */
    public UploadClickListener(WindowManager windowManager,
                               View view,
                               CoroutineScope scope,
                               ChatFragment fragment,
                               InputStream inputStream,
                               Ref.ObjectRef fileHolder,
                               String fileName,
                               long fileSize,
                               String mimeType,
                               Long extra) {
        this.windowManager = windowManager;
        this.view = view;
        this.scope = scope;
        this.fragment = fragment;
        this.inputStream = inputStream;
        this.fileHolder = fileHolder;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.mimeType = mimeType;
        this.extra = extra;
    }
}
