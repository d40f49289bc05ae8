// Stand-in for Firebase Storage (com.google.firebase:firebase-storage), which no registry serves.
// Files are kept in the app's own folder, filesDir/firebasestorage, under their storage paths (so
// that download URLs name "firebasestorage" as the real ones do: the app tells uploaded images by it).
package com.google.firebase.storage;

import android.content.Context;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    private final File root;
    private long maxDownloadRetryTimeMillis = 600000;

    private FirebaseStorage(Context context) {
        root = new File(context.getFilesDir(), "firebasestorage");
    }

    public static synchronized FirebaseStorage getInstance() {
        Context application;
        try {
            application = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        File root = new File(application.getFilesDir(), "firebasestorage");
        if (instance == null || !instance.root.equals(root)) {
            instance = new FirebaseStorage(application);
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(root, "");
    }

    public long getMaxDownloadRetryTimeMillis() {
        return maxDownloadRetryTimeMillis;
    }

    /** Kept as set; local reads never retry. */
    public void setMaxDownloadRetryTimeMillis(long millis) {
        maxDownloadRetryTimeMillis = millis;
    }
}
