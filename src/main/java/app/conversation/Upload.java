/*
 * Describes an uploaded file by name, MIME type, creation and modification times, URL and local
 * File, with the constructor copying each argument into its matching field.
 */
package app.conversation;

import java.io.File;

public class Upload {

    public String name;
    public long createdTime;
    public long modifiedTime;
    public String url;
    public String mimeType;
    public File file;

    public Upload(String name, String mimeType, long createdTime, long modifiedTime, String url, File file) {
        this.createdTime = createdTime;
        this.mimeType = mimeType;
        this.name = name;
        this.url = url;
        this.modifiedTime = modifiedTime;
        this.file = file;
    }
}
