/*
 * Accepts files last modified at or before cutoff; File.lastModified returns 0 for a missing file,
 * so such files pass too.
 */
package cache;

import java.io.File;
import java.io.FileFilter;

public final class OlderThanFilter implements FileFilter {

    public final long cutoff;

    public OlderThanFilter(long cutoff) {
        this.cutoff = cutoff;
    }

    @Override
    public final boolean accept(File file) {
        return file.lastModified() <= this.cutoff;
    }
}
