// Stand-in for the live-chat SDK's attachment downloader (the SDK is not served by any registry),
// written from its callers, the chat's file rows: a download per message into the SDK's files
// folder, which a second tap cancels.
package app.attachments;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import app.articles.ChatUtils;
import app.articles.FileUtils;
import app.chat2.MessagesUtil;

public final class AttachmentCache {
    private static AttachmentCache instance;

    /** The running downloads, by message id. */
    private final Map<String, Future<?>> downloads = new ConcurrentHashMap<>();

    public static synchronized AttachmentCache getInstance() {
        if (instance == null) {
            instance = new AttachmentCache();
        }
        return instance;
    }

    public boolean isDownloading(String messageId) {
        return messageId != null && downloads.containsKey(messageId);
    }

    public void cancelDownload(String messageId) {
        Future<?> download = downloads.remove(messageId);
        if (download != null) {
            download.cancel(true);
        }
    }

    /**
     * Fetches url into the file of that name, which the message then keeps; a partial file is
     * deleted when it fails.
     */
    public void download(String chatId, String messageId, String url, String fileName, long size) {
        File file = FileUtils.getFileFromDisk(fileName);
        FutureTask<Void> task = new FutureTask<>(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                ChatUtils.applyHeaders(connection);
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        if (Thread.currentThread().isInterrupted()) {
                            throw new InterruptedIOException();
                        }
                        out.write(buffer, 0, n);
                    }
                }
                if (Thread.currentThread().isInterrupted()) {
                    throw new InterruptedIOException();
                }
                MessagesUtil.saveDownloadedFile(chatId, messageId, file);
            } catch (Exception e) {
                file.delete();
            } finally {
                downloads.remove(messageId);
            }
        }, null);
        downloads.put(messageId, task);
        ChatUtils.executor.execute(task);
    }
}
