/*
 * Base activity that wraps a subclass layout in a shared sliding-panel frame. onCreate inflates
 * the frame, places mainLayout inside its mainContainer, lets the subclass adjust the tree, then
 * installs it as the content view. The bottom ActionPanel is filled from getActions, and the
 * panel's state drives a curtain view that shows only while the panel is expanded. For the
 * activity's lifetime it observes the selected insured vehicle from PortalApiClient, forwarding
 * non-null selections to onVehicleSelected and then MyApp.checkSmartDrive.
 */
package com.veldevan.viper.app

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.veldevan.common.models.InsuredVehicle
import com.veldevan.portalapiclient.PortalApiClient
import com.veldevan.viper.R
import com.veldevan.viper.dialog.InfoDialog
import com.veldevan.viper.utils.ColorHelper
import com.veldevan.viper.utils.setupStatusBar
import com.veldevan.viper.view.ActionPanel
import com.sothree.slidinguppanel.SlidingUpPanelLayout

import es.dmoral.toasty.Toasty

import timber.log.Timber

abstract class AbsSlidingPanelActivity : MainObserverActivity(), ActionPanel.Listener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent, so the frame is attached only through setContentView below.
        val mainView = layoutInflater.inflate(R.layout.activity_abs_sliding_panel, null)

        val mainLayoutId = mainLayout
        layoutInflater.inflate(mainLayoutId, mainView.findViewById(R.id.mainContainer), true)

        // Runs before setContentView and before the toolbar and panel setup, so subclasses get the
        // complete tree but no action bar yet. The cast assumes the frame's root is a ViewGroup.
        onContentViewInflated(mainView as ViewGroup)

        // Must precede setupActionBar and the panel lookups, because they find views through the
        // activity's content view.
        setContentView(mainView)
        setupStatusBar()

        setupActionBar()

        findViewById<SlidingUpPanelLayout>(R.id.slidingUpPanelLayout).addPanelSlideListener(
            object : SlidingUpPanelLayout.PanelSlideListener {
                override fun onPanelStateChanged(
                    panel: View,
                    previousState: SlidingUpPanelLayout.PanelState?,
                    newState: SlidingUpPanelLayout.PanelState?
                ) {
                    findViewById<FrameLayout>(R.id.curtainView).apply {
                        // The curtain shows only in EXPANDED; COLLAPSED, HIDDEN, DRAGGING or a
                        // null state all hide it.
                        this.visibility = if (newState == SlidingUpPanelLayout.PanelState.EXPANDED) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    }
                }

                override fun onPanelSlide(panel: View, slideOffset: Float) {
                }
            })

        // Uses the subclass actions once at creation; subclasses can call configureActionPanel
        // again to replace them.
        configureActionPanel(getActions())

        // With the activity as lifecycle owner, updates arrive only while it is at least started
        // and stop on destroy. Null selections are logged but otherwise ignored.
        PortalApiClient.getInstance().getSelectedInsuredVehicleLive().observe(this) {
            Timber.d("Selected vehicle: ${it?.fullFriendlyName}")
            it?.let {
                onVehicleSelected(it)
                MyApp.getInstance().checkSmartDrive()
            }
        }
    }

    private fun setupActionBar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(
                ColorHelper.tintedDrawable(
                    MyApp.getContext(),
                    R.drawable.ic_back,
                    R.color.actionMenuTextColor
                )
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // The toolbar's up arrow finishes this activity; any other item returns false and is left
        // unhandled here.
        if (id == android.R.id.home) {
            finish()
            return true
        }

        return false
    }

    protected fun configureActionPanel(actions: List<ActionPanel.Action>, openPanel: Boolean = false) {
        // An empty list detaches the listener and hides the panel completely. A non-empty list
        // collapses the panel or, with openPanel, expands it after a 300 ms delay posted on the
        // ActionPanel view.
        if (actions.isNotEmpty()) {
            findViewById<ActionPanel>(R.id.actionPanel).setActions(actions)
            findViewById<ActionPanel>(R.id.actionPanel).listener = this
            if (openPanel) {
                findViewById<ActionPanel>(R.id.actionPanel).postDelayed({
                    openActionPanel()
                }, 300)
            } else {
                closeActionPanel()
            }
        } else {
            findViewById<ActionPanel>(R.id.actionPanel).listener = null
            hideActionPanel()
        }
    }

    protected open fun getActions(): List<ActionPanel.Action> {
        return listOf()
    }

    /**
     * Read during this class's onCreate, which subclasses reach through super.onCreate, so it must
     * not depend on anything a subclass sets up after that call.
     */
    protected abstract val mainLayout: Int

    protected fun closeActionPanel() {
        findViewById<SlidingUpPanelLayout>(R.id.slidingUpPanelLayout).panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
    }

    protected fun openActionPanel() {
        findViewById<SlidingUpPanelLayout>(R.id.slidingUpPanelLayout).panelState = SlidingUpPanelLayout.PanelState.EXPANDED
    }

    protected fun hideActionPanel() {
        findViewById<SlidingUpPanelLayout>(R.id.slidingUpPanelLayout).panelState = SlidingUpPanelLayout.PanelState.HIDDEN
    }

    protected abstract val loaderViewId: Int

    protected fun showLoader(show: Boolean) {
        // If loaderViewId is not in the current layout, findViewById returns null and the call is
        // skipped.
        findViewById<View>(loaderViewId)?.apply {
            visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    protected fun showMsg(msgResId: Int) {
        Toasty.normal(this, getString(msgResId), Toast.LENGTH_LONG).show()
    }

    protected fun showError(resId: Int = 0) {
        // A resId of 0 selects the generic error string, so calling showError() with no argument
        // shows it.
        val msg = getString(if (resId == 0) R.string.generic_error else resId)
        showError(msg)
    }

    protected fun showError(msg: String) {
        InfoDialog.show(this, null, null, msg)
    }

    protected fun showWarning(msg: String) {
        Toasty.warning(this, msg, Toast.LENGTH_LONG).show()
    }

    protected open fun onContentViewInflated(view: ViewGroup) {

    }

    protected open fun onVehicleSelected(vehicle: InsuredVehicle) {

    }
}
