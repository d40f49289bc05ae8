/*
 * Compound button built from a layout inflated into this LinearLayout, whose text, text colour,
 * background colour and click callback are set from outside.
 */
package id.lanvira.privypass_merchant_core.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import id.lanvira.privypass_merchant_core.databinding.ButtonCustomColorBinding

class ButtonCustomColor: LinearLayout {

    lateinit var binding: ButtonCustomColorBinding

    constructor(context: Context, attributes: AttributeSet): super(context, attributes) {
        binding = ButtonCustomColorBinding.inflate(LayoutInflater.from(context) ,this, true)
        // The listener reads onClick at click time, so it can be assigned after construction;
        // while it is null, clicks do nothing.
        binding.root.setOnClickListener { onClick?.invoke() }
    }

    fun setText(text: String){
        binding.txt = text
    }

    fun setTextColor(color: Int){
        binding.textColor = color
    }

    var onClick: (() -> Unit)? = null

    fun setBackground(color: Int){
        binding.ivButton.setBackgroundColor(color)
    }
}
