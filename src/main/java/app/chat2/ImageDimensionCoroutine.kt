/*
 * Passes the image through FileUtils.checkImageDimension under a name built from the file name and
 * timestamp. It stores the resulting file and its length, 0 if null, in the given holders.
 */
package app.chat2

import app.articles.FileUtils
import java.io.File
import kotlin.jvm.internal.Ref

internal suspend fun imageDimensionCoroutine(file: Ref.ObjectRef<File?>, fileRef: File?, fileName: String?, currentTimeMillis: Long, fileSize: Ref.LongRef) {
    file.element = FileUtils.checkImageDimension(
        fileRef,
        FileUtils.getFileName(fileName, currentTimeMillis)
    )
    fileSize.element = file.element?.length() ?: 0L
}
