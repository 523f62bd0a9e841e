/*
 * Lists the Dtc records of the selected vehicle and opens a detail dialog when a row is tapped.
 * Observers are registered in onCreate, and each vehicle selection then asks DtcViewModel to load
 * content. The ViewModel's LiveData drive the view. A non-empty list builds a fresh DtcListAdapter
 * and shows the RecyclerView, while null or empty hides it and shows the empty label. Separate
 * signals toggle the loader and the empty label. Row taps come back through onClick with a
 * position that is resolved against the ViewModel's current list, not the adapter's copy.
 */
package com.veldevan.viper.features.dtc

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.veldevan.common.models.InsuredVehicle
import com.veldevan.portalapiclient.models.Dtc
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsSlidingPanelFragment
import com.veldevan.viper.dialog.DtcDetailedDialog
import com.veldevan.viper.interfaces.ItemClickListener
import es.dmoral.toasty.Toasty

class DtcListFragment : AbsSlidingPanelFragment(), ItemClickListener {

    override val mainLayout = R.layout.fragment_dtc_list

    override val loaderViewId = com.alrajhitakaful.tarffag.R.id.dtcListLoader

    /**
     * Created on first access, which is setupObservables in onCreate, and scoped to this fragment
     * through ViewModelProvider(this).
     */
    private val viewModel: DtcViewModel by lazy {
        ViewModelProvider(this).get(DtcViewModel::class.java)
    }

    /**
     * Stays null until the first non-empty list arrives, and is replaced by a new instance on
     * every later non-empty list.
     */
    private var adapter: DtcListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupObservables()
    }

    override fun onVehicleSelected(vehicle: InsuredVehicle) {
        super.onVehicleSelected(vehicle)
        // Every selection starts a new load, and the results reach the view only through the
        // observers set up in onCreate.
        viewModel.getContent()
    }

    override fun onClick(position: Int) {
        // Null only when dtcContent holds no value; a position past the end of the list throws
        // from List.get.
        val selectedDtcCode = viewModel.getDtcCode(position)
        if (selectedDtcCode != null) {
            openDetailedDtcDialogFragment(selectedDtcCode)
        } else {
            Toasty.info(requireContext(), R.string.no_data_error, Toast.LENGTH_SHORT).show()
        }
    }

    private fun openDetailedDtcDialogFragment(dtcCode: Dtc) {
        val fragmentTag = "DtcDetailedDialog"
        // Looking the dialog up by tag stops repeated taps from stacking several copies of the
        // same dialog.
        val dtcFragment = requireFragmentManager().findFragmentByTag(fragmentTag)

        // Make sure the dialog is only opened once
        if (dtcFragment == null) {
            DtcDetailedDialog.createInstance(dtcCode).show(requireFragmentManager(), fragmentTag)
        }
    }

    private fun setupObservables() {
        viewModel.dtcContent.observe(this, {
            // Null and empty lists both take the empty-state branch.
            if (it != null && it.isNotEmpty()) {
                view!!.findViewById<TextView>(R.id.dtcListEmptyLabel).visibility = View.GONE
                onContentReceived(it)
            } else {
                adapter?.notifyDataSetChanged()
                view!!.findViewById<RecyclerView>(R.id.dtcListContent).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.dtcListEmptyLabel).visibility =
                    View.VISIBLE
            }
        })
        // Only the emission matters to these observers; the value each one carries is ignored.
        viewModel.showLoader.observe(this, {
            view!!.findViewById<ProgressBar>(R.id.dtcListLoader).visibility = View.VISIBLE
        })
        viewModel.hideLoader.observe(this, {
            view!!.findViewById<ProgressBar>(R.id.dtcListLoader).visibility = View.GONE
        })
        viewModel.showEmptyScreen.observe(this, {
            view!!.findViewById<TextView>(R.id.dtcListEmptyLabel).visibility = View.VISIBLE
        })
        viewModel.hideEmptyScreen.observe(this, {
            view!!.findViewById<TextView>(R.id.dtcListEmptyLabel).visibility = View.GONE
        })
    }

    private fun onContentReceived(dtcs: List<Dtc>) {
        view!!.findViewById<RecyclerView>(R.id.dtcListContent).visibility = View.VISIBLE

        // The list is copied into a new ArrayList, so the adapter does not share the LiveData's
        // list instance.
        adapter = DtcListAdapter(ArrayList(dtcs), this)
        view!!.findViewById<RecyclerView>(R.id.dtcListContent).adapter = adapter
    }

}
