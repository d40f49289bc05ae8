// Stand-in for Firebase Storage's error (see FirebaseStorage.java), with its error code.
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

/**
 * Only two error codes exist in this stub; Firebase Storage defines more, such as ERROR_CANCELED.
 */
public class StorageException extends FirebaseException {
    public static final int ERROR_UNKNOWN = -13000;
    public static final int ERROR_OBJECT_NOT_FOUND = -13010;

    private final int errorCode;

    StorageException(int errorCode, Throwable cause) {
        super(errorCode == ERROR_OBJECT_NOT_FOUND ? "Object does not exist at location." : "An unknown error occurred.");
        this.errorCode = errorCode;
        if (cause != null) {
            initCause(cause);
        }
    }

    public int getErrorCode() {
        return errorCode;
    }
}
