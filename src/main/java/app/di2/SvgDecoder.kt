/*
 * Glide ResourceDecoder that parses an SVG stream with AndroidSVG and wraps the result in a
 * SimpleResource. When Glide passes a concrete target size, that size is set as the document's
 * width and height first.
 */
package app.di2

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.caverock.androidsvg.SVG
import com.caverock.androidsvg.SVGParseException
import java.io.IOException
import java.io.InputStream

class SvgDecoder : ResourceDecoder<InputStream, SVG> {
    /**
     * Claims every stream, so a non-SVG source reaches decode and fails there.
     */
    override fun handles(source: InputStream, options: Options): Boolean {
        return true
    }

    @Throws(IOException::class)
    override fun decode(source: InputStream, width: Int, height: Int, options: Options): Resource<SVG>? {
        return try {
            val svg = SVG.getFromInputStream(source)
            // Int.MIN_VALUE is Glide's SIZE_ORIGINAL, so in that case the document keeps its own
            // dimension.
            if (width != Int.MIN_VALUE) {
                svg.setDocumentWidth(width.toFloat())
            }
            if (height != Int.MIN_VALUE) {
                svg.setDocumentHeight(height.toFloat())
            }
            SimpleResource(svg)
        } catch (e: SVGParseException) {
            // Parse errors become IOException, the checked type that decode declares, so Glide
            // reports them as a load failure.
            throw IOException("Cannot load SVG from stream", e)
        }
    }
}
