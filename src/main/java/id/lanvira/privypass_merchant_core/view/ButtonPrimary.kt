/*
 * Button whose only constructor applies the primary drawable and a soft white text colour.
 */
package id.lanvira.privypass_merchant_core.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.tokoko.and.R

class ButtonPrimary : AppCompatButton {

    constructor(context: Context, attributeSet: AttributeSet): super(context, attributeSet) {
        // Set after super has read the XML attributes, so these override any background or text
        // colour given in layout XML.
        background = ContextCompat.getDrawable(context, R.drawable.button_primary)
        setTextColor(ContextCompat.getColor(context, R.color.colorWhiteSoft))
    }
}
