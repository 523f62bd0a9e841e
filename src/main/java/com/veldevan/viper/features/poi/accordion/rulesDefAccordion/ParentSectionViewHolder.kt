/*
 * Renders one collapsible section header in the rules accordion. bind sets the title, its color,
 * and whether a tap may toggle expansion. onClick reads that flag before passing the tap to the
 * library's toggle. setExpanded snaps the arrow and selection state straight to the final
 * position. onExpansionToggled plays a short rotation on top of that state. Because the click gate
 * is copied from the item in bind, it only reflects the current item after bind has run for it.
 */
package com.veldevan.viper.features.poi.accordion.rulesDefAccordion

import android.graphics.Color
import android.view.View
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bignerdranch.expandablerecyclerview.ParentViewHolder
import com.veldevan.viper.R
import com.veldevan.viper.features.poi.accordion.models.ChildItem
import com.veldevan.viper.features.poi.accordion.models.RulesDefParentItem

class ParentSectionViewHolder(itemView: View) : ParentViewHolder<RulesDefParentItem, ChildItem>(itemView) {

    private val sectionTitle: TextView = itemView.findViewById(R.id.section_title_text_view)
    private val expandArrowIcon: ImageView = itemView.findViewById(R.id.expand_arrow_icon)

    /**
     * Copied from clicksEnabled on every bind, so a recycled holder does not keep the previous
     * section's setting.
     */
    private var shouldItemViewClickToggleExpansion: Boolean = true

    companion object  {
        private const val INITIAL_POSITION: Float = 0.0f
        private const val ROTATED_POSITION: Float = 90.0f
    }

    /**
     * Grayed-out sections use plain gray; all others reload the themed text color, so a recycled
     * holder loses any earlier gray.
     */
    public fun bind(parentItem: RulesDefParentItem) {
        sectionTitle.setText(parentItem.name)
        shouldItemViewClickToggleExpansion = parentItem.clicksEnabled
        if (parentItem.grayedOut) {
            sectionTitle.setTextColor(Color.GRAY)
        } else {
            sectionTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.general_text_color))
        }
    }

    /**
     * When the flag is false, the tap is swallowed and the section stays as it is.
     */
    override fun onClick(v: View?) {
        // prevent parent view from toggling expansion on click
        if (shouldItemViewClickToggleExpansion) {
            super.onClick(v)
        }
    }

    /**
     * Sets the arrow's rotation property with no animation: 90 degrees when expanded, 0 when
     * collapsed. isSelected is mirrored on both the arrow and the title so state-based resources
     * in the layout can follow it.
     */
    override fun setExpanded(expanded: Boolean) {
        super.setExpanded(expanded)
        if (expanded) {
            expandArrowIcon.rotation = ROTATED_POSITION
            expandArrowIcon.isSelected = true
            sectionTitle.isSelected = true
        } else {
            expandArrowIcon.rotation = INITIAL_POSITION
            expandArrowIcon.isSelected = false
            sectionTitle.isSelected = false
        }
    }

    /**
     * The animation is applied on top of the rotation property set in setExpanded. Both branches
     * end at 0 degrees, so once it finishes the arrow shows only that property. For example, with
     * expanded true it swings from an extra 90 degrees back to none. With expanded false it starts
     * from -90 instead.
     */
    override fun onExpansionToggled(expanded: Boolean) {
        super.onExpansionToggled(expanded)

        val rotateAnimation: RotateAnimation
        if (expanded) {
            // The pivot values 0.5f, relative to self, turn the arrow about its own center.
            rotateAnimation = RotateAnimation(ROTATED_POSITION, INITIAL_POSITION, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        } else {
            rotateAnimation = RotateAnimation(-ROTATED_POSITION, INITIAL_POSITION, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        }

        rotateAnimation.duration = 200
        // fillAfter keeps the final transform, which is 0 degrees, after the 200 ms run ends.
        rotateAnimation.fillAfter = true
        expandArrowIcon.startAnimation(rotateAnimation)
    }
}
