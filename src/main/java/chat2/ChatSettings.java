/*
 * Process-wide static chat state: an enabled flag, false by default, and an unset temporary file.
 */
package chat2;

import java.io.File;

public class ChatSettings {
    public static boolean enabled = false;
    public static File tempFile = null;
}
