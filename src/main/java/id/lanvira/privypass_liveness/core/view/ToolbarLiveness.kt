/*
 * A LinearLayout that inflates the toolbar layout into itself and lets callers load a logo into
 * its image view with Glide from a string source.
 */
package id.lanvira.privypass_liveness.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import id.lanvira.privypass_liveness.databinding.ToolbarBinding

class ToolbarLiveness(context: Context, attributes: AttributeSet) : LinearLayout(context, attributes) {

    private lateinit var binding: ToolbarBinding
    var onClickLanguange: (() -> Unit)? = null


    init {
        binding = ToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    }

    fun setupLogo(image: String) {
        // The string goes straight to Glide as the load model, so any string Glide can resolve
        // works.
        Glide.with(binding.ivLogo).load(image).into(binding.ivLogo)
    }

}
