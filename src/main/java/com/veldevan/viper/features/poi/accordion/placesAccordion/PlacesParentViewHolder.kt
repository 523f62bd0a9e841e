/*
 * Shows a section header with its title and an arrow that follows the section's expanded state.
 * setExpanded snaps the arrow to 90 degrees when expanded or 0 when collapsed, and marks the arrow
 * and title selected. onExpansionToggled plays a 200 ms rotation about the icon's center. For
 * expanding it animates from 90 to 0 degrees, and for collapsing from -90 to 0. fillAfter keeps
 * the final frame in place after the animation ends.
 */
package com.veldevan.viper.features.poi.accordion.placesAccordion

import android.view.View
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bignerdranch.expandablerecyclerview.ParentViewHolder
import com.veldevan.viper.R
import com.veldevan.viper.features.poi.accordion.models.ChildItem
import com.veldevan.viper.features.poi.accordion.models.PlacesParentItem

class PlacesParentViewHolder(
        itemView: View
) : ParentViewHolder<PlacesParentItem, ChildItem>(itemView) {

    private val expandArrowIcon: ImageView = itemView.findViewById(R.id.expand_arrow_icon)
    private val sectionTitle: TextView = itemView.findViewById(R.id.section_title_text_view)

    fun bind(parentItem: PlacesParentItem) {
        sectionTitle.text = parentItem.name
        // Sets the text color on every bind, so a recycled header never keeps another color.
        sectionTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.general_text_color))
    }

    override fun setExpanded(expanded: Boolean) {
        super.setExpanded(expanded)
        expandArrowIcon.rotation = if (expanded) {
            ROTATED_POSITION
        } else {
            INITIAL_POSITION
        }

        // The selected state lets the arrow and title pick state-dependent drawables or colors.
        expandArrowIcon.isSelected = expanded
        sectionTitle.isSelected = expanded
    }

    override fun onExpansionToggled(expanded: Boolean) {
        super.onExpansionToggled(expanded)

        val rotateAnimation: RotateAnimation
        if (expanded) {
            rotateAnimation = RotateAnimation(ROTATED_POSITION, INITIAL_POSITION,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        } else {
            // Collapsing starts the animation from -90 instead of 90, turning the arrow the
            // opposite way.
            rotateAnimation = RotateAnimation(-1 * ROTATED_POSITION, INITIAL_POSITION,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        }

        rotateAnimation.duration = 200
        rotateAnimation.fillAfter = true
        expandArrowIcon.startAnimation(rotateAnimation)
    }

    companion object {
        private const val INITIAL_POSITION     = 0f
        private const val ROTATED_POSITION     = 90f
    }
}
