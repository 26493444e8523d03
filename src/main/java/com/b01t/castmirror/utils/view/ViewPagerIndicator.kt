/*
 * Draws page dots for a ViewPager2. setViewPager reads the page count and current page once, and a
 * registered page-change callback then updates the selected page and redraws. onMeasure sizes the
 * view to fit exactly the dots, the gaps and the padding. onDraw lays the dots out from left to
 * right at the vertical centre.
 */
package com.b01t.castmirror.utils.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.b01t.castmirror.R

/**
 * A row of dots, one per page of the attached ViewPager2; the current page's dot is filled with
 * the primary colour.
 */
class ViewPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * The radius is 4dp converted to pixels; at density 2 it is 8px, which makes the gap 24px.
     */
    private val radius = 4f * resources.displayMetrics.density
    private val gap = 3 * radius
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val selectedColor = ContextCompat.getColor(context, R.color.colorPrimary)
    private val otherColor = ContextCompat.getColor(context, R.color.colorDisabled)

    var pageCount = 0
        private set
    var selectedPage = 0
        private set

    fun setViewPager(viewPager: ViewPager2) {
        // The count is read only here, so pages added later do not change the number of dots until
        // this is called again; with no adapter there are no dots and the width is zero.
        pageCount = viewPager.adapter?.itemCount ?: 0
        selectedPage = viewPager.currentItem
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                selectedPage = position
                invalidate()
            }
        })
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example, 3 pages with radius 8 and gap 24 give 3*16 + 2*24 = 96px, before padding.
        val width = if (pageCount == 0) 0 else (pageCount * 2 * radius + (pageCount - 1) * gap).toInt()
        setMeasuredDimension(
            resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize((2 * radius).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cy = height / 2f
        for (page in 0 until pageCount) {
            paint.color = if (page == selectedPage) selectedColor else otherColor
            // Each dot is one diameter plus one gap to the right of the one before; with
            // paddingLeft 0 and radius 8, page 2 is centred at 8 + 2*(16+24) = 88.
            canvas.drawCircle(paddingLeft + radius + page * (2 * radius + gap), cy, radius, paint)
        }
    }
}
