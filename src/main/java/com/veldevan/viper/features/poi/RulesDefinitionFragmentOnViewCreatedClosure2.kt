/*
 * Acts as a no-argument function that sets up the rules list of the RulesDefinitionFragment it
 * holds, after restoring the chosen mode from saved state. The mode decides which parent items are
 * built: tutorial items around a preselected rule, the normal items, or the initial items when no
 * mode is chosen yet. Those items go into the owner's adapter, which is attached to the recycler
 * view before parents are expanded and the save button is shown.
 */
package com.veldevan.viper.features.poi

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.veldevan.viper.R

internal class RulesDefinitionFragmentOnViewCreatedClosure2(
    private val savedInstanceState: Bundle?,
    private val owner: RulesDefinitionFragment,
) : Function0<Unit> {
    override fun invoke() {
        // Restore the chosen mode from the saved state
        if (savedInstanceState != null) {
            owner.someModeChosen =
                savedInstanceState.getBoolean("KEY_SOME_MODE_CHOSEN")
            // The tutorial flag and preselected rule are read only when a chosen mode was saved;
            // otherwise the owner keeps its current values.
            if (owner.someModeChosen) {
                owner.tutorialModeChosen =
                    savedInstanceState.getBoolean(
                        "KEY_TUTORIAL_MODE_CHOSEN"
                    )
                owner.preselectedRuleId =
                    savedInstanceState.getInt("KEY_PRESELECTED_RULE_ID")
            }
        }
        val data =
            if (owner.someModeChosen) {
                // Only a true flag builds the tutorial items; any other value builds the normal
                // items.
                if (owner.tutorialModeChosen == true) {
                    val preselectedRuleId = owner.preselectedRuleId
                    owner.prepareTutorialModeParentItems(preselectedRuleId)
                } else {
                    owner.prepareParentItems()
                }
            } else {
                owner.prepareInitialParentItems()
            }
        owner.rulesAdapter.setParentList(data, false)
        (owner.view!!.findViewById<View>(R.id.rules_recycler_view) as RecyclerView?)
            ?.apply {
                adapter = owner.rulesAdapter
                layoutManager = LinearLayoutManager(context)
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                    false
            }

        // The guard avoids expanding index 0 on an empty list.
        if (owner.rulesAdapter.itemCount > 0) {
            owner.rulesAdapter.expandParent(0)
        }
        if (owner.someModeChosen) {
            if (owner.tutorialModeChosen == true) {
                // Tutorial mode also opens the second parent and validates the data, and any
                // chosen mode reveals the save button.
                owner.rulesAdapter.expandParent(1)
                owner.validateData()
            }
            owner.saveBtn.visibility = View.VISIBLE
        }
    }
}
