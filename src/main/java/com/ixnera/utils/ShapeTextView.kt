package com.ixnera.utils

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView whose plain colour background is drawn as a pill: a rounded shape whose corner
 * radius is half the view's height.
 */
class ShapeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val shape: GradientDrawable? = (background as? ColorDrawable)?.let {
        GradientDrawable().apply { setColor(it.color) }
    }

    init {
        shape?.let { background = it }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        shape?.cornerRadius = h / 2f
    }
}
