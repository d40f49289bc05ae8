/*
 * Custom ConstraintLayout that inflates the info_view layout into itself and adds no further
 * behavior.
 */
package com.seldeno.android.ui.extra

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.tokoko.and.R

class InfoView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.info_view, this, true)
    }
}
