/*
 * Shows a vehicle's fuel history as a row of monthly summaries above a list of single refuelings,
 * both fed from the LiveData of FuelSummaryViewModel. onViewCreated creates both adapters and
 * registers the observers. Data is reloaded on vehicle selection, on each entryDeleted signal, and
 * on an OK result from FuelEntryActivity under request code 1 (new) or 2 (edit). When summaries
 * arrive, the first one is selected through the model, and summarySelected flows back into
 * MonthlyAdapter.select to highlight it.
 */
package com.veldevan.viper.features.fuel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter
import com.veldevan.common.models.InsuredVehicle
import com.veldevan.portalapiclient.models.fuel.FuelEntry
import com.veldevan.portalapiclient.models.fuel.FuelSummary
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseFragment
import com.veldevan.viper.utils.PrefUtil
import com.veldevan.viper.utils.UserSettings
import com.veldevan.viper.view.ActionPanel
import com.veldevan.viper.view.ChevronsRecyclerView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Currency

import kotlinx.android.synthetic.main.fragment_fuel_summary.*

import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

class FuelSummaryFragment : BaseFragment() {
	override fun getAnalyticsScreenName(): String =
		getString(R.string.analytics_screen_fuel)
	override val contentLayout: Int
		get() = R.layout.fragment_fuel_summary
	override val headerIconResId: Int
		get() = R.drawable.fuel_header_icon
	override val headerTitleResId: Int
		get() = R.string.title_fuel

	/**
	 * Assigned in onViewCreated, then read by onVehicleSelected, onActivityResult and the
	 * adapters' click handlers; any access before that throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var model: FuelSummaryViewModel
	private lateinit var monthlyAdapter: MonthlyAdapter
	private lateinit var dailyAdapter: DailyAdapter


	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Request code 1 marks a new refueling, and onActivityResult reloads data when it comes
		// back with RESULT_OK.
		view.findViewById<AppCompatButton>(R.id.newRefuelingBtn).setOnClickListener {
			startActivityForResult(Intent(context, FuelEntryActivity::class.java), 1)
		}

		monthlyAdapter = MonthlyAdapter(listOf())

        val recyclerView = view.findViewById<ChevronsRecyclerView>(R.id.monthlyRecyclerView).recyclerView
		recyclerView.adapter = monthlyAdapter
		recyclerView.scrollToPosition(recyclerView.adapter!!.itemCount - 1)

		dailyAdapter = DailyAdapter(listOf())
		dailyRecyclerView.setHasFixedSize(true)
		dailyRecyclerView.layoutManager = LinearLayoutManager(dailyRecyclerView.context)
		dailyRecyclerView.adapter = dailyAdapter


		// Scoped to this fragment, so the same view model is kept while the fragment lives, even
		// when its view is recreated.
		model = ViewModelProvider(this).get(FuelSummaryViewModel::class.java)

		// Null values are ignored, so only a non-null flag shows or hides the loader.
		model.jobInProgress.observe(viewLifecycleOwner, { inProgress ->
			inProgress?.let { showLoader(inProgress) }
		})

		model.summaries.observe(viewLifecycleOwner, {
			monthlyAdapter.updateDataSet(it ?: listOf())
			// Null is treated as an empty list: the adapter is cleared and the no-data view takes
			// the place of the monthly row.
			if (it.isNullOrEmpty()) {
				noDataView.visibility = View.VISIBLE
				monthlyRecyclerView.visibility = View.GONE
			}
			else {
				noDataView.visibility = View.GONE
				monthlyRecyclerView.visibility = View.VISIBLE

				// Each non-empty result selects index 0 through the model rather than the adapter,
				// so the highlight arrives through summarySelected.
				model.selectSummary(0)
			}
		})

		model.entries.observe(viewLifecycleOwner, {
			dailyAdapter.updateDataSet(it ?: listOf())
			if (it.isNullOrEmpty()) {
				dailyRecyclerView.visibility = View.GONE
				// Only one empty message is shown: when noDataView already covers the screen, the
				// daily message stays hidden.
				noDailyDataView.visibility = if (noDataView.isVisible) View.GONE else View.VISIBLE
			}
			else {
				dailyRecyclerView.visibility = View.VISIBLE
				noDailyDataView.visibility = View.GONE
			}
		})

		// Each deletion signal runs loadData again, the same reload used after vehicle selection
		// and after edits.
		model.entryDeleted.observe(viewLifecycleOwner, { model.loadData() })
		model.error.observe(viewLifecycleOwner, { it?.let { error -> showError(error) } })
		model.summarySelected.observe(viewLifecycleOwner, { it?.let { position -> monthlyAdapter.select(position) } })
	}

	override fun onVehicleSelected(vehicle: InsuredVehicle) {
		super.onVehicleSelected(vehicle)
		model.loadData()
	}

	override fun getActions() = listOf(
		ActionPanel.Action(R.id.actionStart, getString(R.string.fuel_summary_btn_initial)),
		ActionPanel.Action(R.id.actionRefueling, getString(R.string.fuel_summary_btn_new_refueling))
	)

	override fun onActionClicked(actionId: Int) {
		closeActionPanel()
		when (actionId) {
			R.id.actionStart -> startActivity(Intent(context, FuelInitialsActivity::class.java))
			R.id.actionRefueling -> startActivityForResult(Intent(context, FuelEntryActivity::class.java), 1)
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// Code 1 comes from the new-refueling button or action, and code 2 from tapping an
		// existing row; a cancelled result leaves the data as it is.
		if ((requestCode == 1 || requestCode == 2) && resultCode == Activity.RESULT_OK) {
			model.loadData()
		}

		super.onActivityResult(requestCode, resultCode, data)
	}

	override fun onResume() {
		super.onResume()

		// The welcome panel shows on the first resume while the preference is set; clearing the
		// preference here means every later resume shows the summary and a closed action panel.
		if (PrefUtil.showFuelWelcome) {
			summaryContainer.visibility = View.GONE
			welcomeContainer.visibility = View.VISIBLE
			PrefUtil.showFuelWelcome = false
			hideActionPanel()
		}
		else {
			summaryContainer.visibility = View.VISIBLE
			welcomeContainer.visibility = View.GONE
			closeActionPanel()
		}
	}


	/**
	 * Flattens entries into alternating items: a formatted date String followed by its FuelEntry,
	 * so n entries give 2n rows. For example, 3 entries put headers at 0, 2 and 4 and refuelings
	 * at 1, 3 and 5. A header is added for each entry, not once per day.
	 */
	private inner class DailyAdapter(dataSet: List<FuelEntry>) : RecyclerSwipeAdapter<ViewHolder>() {
		private val ITEM_DAY = 1
		private val ITEM_REFUELING = 2
		/**
		 * Prints day and short month, for example 07 Mar, after the timestamp is converted to the
		 * device's default zone.
		 */
		private val dateFormat = DateTimeFormat.forPattern("dd MMM")
		private val odometerUnit = getString(R.string.fuel_odometer_unit)

		private val items = mutableListOf<Any>()


		init {
			// Skips notifyDataSetChanged during construction, since nothing observes the adapter
			// yet.
			updateDataSet(dataSet, false)
		}


		fun updateDataSet(dataSet: List<FuelEntry>, invalidate: Boolean = true) {
			items.clear()

			dataSet.forEach {
				val date = dateFormat.print(it.getRefueledOnDateTime()?.withZone(DateTimeZone.getDefault()))

				items.add(date)
				items.add(it)
			}

			if (invalidate) {
				notifyDataSetChanged()
			}
		}


		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
			val inflater = LayoutInflater.from(parent.context)

			return when (viewType) {
				ITEM_DAY -> DayViewHolder(inflater.inflate(R.layout.item_fuel_day, parent, false))
				ITEM_REFUELING -> RefuelingViewHolder(inflater.inflate(R.layout.item_fuel_entry, parent, false))
				else -> RefuelingViewHolder(inflater.inflate(R.layout.item_fuel_entry, parent, false))
			}
		}

		override fun onBindViewHolder(holder: ViewHolder, position: Int) {
			when (holder) {
				is DayViewHolder -> holder.bind(items[position] as String)
				is RefuelingViewHolder -> {
					// The next refueling further down the list, used for the price comparison
					val prev = if (position < items.size - 1) {
						(position + 1 until items.size).firstNotNullOfOrNull { items[it] as? FuelEntry }
					}
					else null
					// Scans forward past header Strings to the next FuelEntry. With 6 items,
					// position 1 gets the entry at 3, and the last entry at 5 gets null.
					holder.bind(items[position] as FuelEntry, prev)
				}
			}
		}

		override fun getItemCount() = items.size

		/**
		 * The view type follows the runtime class; anything else gives -1, which
		 * onCreateViewHolder still inflates as a refueling row.
		 */
		override fun getItemViewType(position: Int): Int {
			val item = items[position]
			return when (item) {
				is String -> ITEM_DAY
				is FuelEntry -> ITEM_REFUELING
				else -> -1

			}
		}

		override fun getSwipeLayoutResourceId(position: Int) = R.id.swipe


		inner class DayViewHolder(view: View) : ViewHolder(view) {
			val textView : TextView = view.findViewById(R.id.textView)


			fun bind(day: String) {
				textView.text = day
			}
		}

		inner class RefuelingViewHolder(val view: View) : ViewHolder(view) {
			val costView : TextView = view.findViewById(R.id.tv_cost)
			val amountView : TextView = view.findViewById(R.id.tv_amount)
			val odometerView : TextView = view.findViewById(R.id.tv_odometer)
			val costPerLitreView : TextView = view.findViewById(R.id.tv_cost_per_litre)
			val arrowView : ImageView = view.findViewById(R.id.iv_arrow)
			val swipeLayout : SwipeLayout = view.findViewById(R.id.swipe)
			val deleteBtn : View = view.findViewById(R.id.iv_remove)



			fun bind(item: FuelEntry, prev: FuelEntry?) {
				swipeLayout.showMode = SwipeLayout.ShowMode.LayDown

				// Currency.getInstance rejects a code it does not know with
				// IllegalArgumentException, and the row then shows amounts with no symbol.
				val currency = try {
					Currency.getInstance(item.currencyCode)!!.symbol
				}
				catch (e: IllegalArgumentException) {
					e.printStackTrace()
					""
				}
				val volumeUnit = UserSettings.getAmountUnit(resources)

				costView.text = "${item.cost} $currency"
				amountView.text = "${item.quantity} $volumeUnit"
				odometerView.text = "${item.odometer} $odometerUnit"
				costPerLitreView.text = "${item.pricePerUnit} $currency/$volumeUnit"
				// Compares this price with the next refueling down the list: higher shows a red up
				// arrow, lower a green down arrow, and equal clears the image with resource 0. For
				// example, 1.60 above 1.55 gives red up.
				if (prev?.pricePerUnit != null && item.pricePerUnit != null) {
					arrowView.setImageResource(when {
						item.pricePerUnit!! > prev.pricePerUnit!! -> R.drawable.arrow_up_red
						item.pricePerUnit!! < prev.pricePerUnit!! -> R.drawable.arrow_down_green
						else -> 0
					})
				}

				// An entry with no id cannot be deleted. Otherwise the model deletes it and
				// signals entryDeleted, which triggers a reload.
				deleteBtn.setOnClickListener {
					item.id?.let { id -> model.deleteEntry(id) }
				}
				// Request code 2 lets onActivityResult reload after an edit.
				view.setOnClickListener { FuelEntryActivity.open(this@FuelSummaryFragment, 2, item) }
			}
		}
	}

	/**
	 * Unlike the daily list, each row compares itself with the item before it, at position - 1.
	 */
	private inner class MonthlyAdapter(dataSet: List<FuelSummary>) : RecyclerView.Adapter<MonthlyAdapter.MonthlyViewHolder>() {
		private val items = mutableListOf<FuelSummary>()
		private val monthFormat = SimpleDateFormat("MMM")
		private val calendar = Calendar.getInstance()

		private val odometerUnit = getString(R.string.fuel_odometer_unit)

		/**
		 * Index of the highlighted month, where -1 means none; updateDataSet does not reset it.
		 */
		private var selected = -1


		init {
			updateDataSet(dataSet, false)
		}


		fun getMonthName(month: Int) : String {
			// Day 1 exists in every month, so setting the month never rolls over
			calendar.set(Calendar.DAY_OF_MONTH, 1)
			// month is 1-based while Calendar.MONTH is 0-based, so 3 becomes Calendar.MARCH and
			// formats as Mar in the default locale.
			calendar.set(Calendar.MONTH, month - 1)
			return monthFormat.format(calendar.time)
		}

		fun updateDataSet(dataSet: List<FuelSummary>, invalidate: Boolean = true) {
			items.clear()
			items.addAll(dataSet)

			if (invalidate) {
				notifyDataSetChanged()
			}
		}

		fun select(position: Int?) {
			selected = position ?: -1
			// Rebinds every row, so the old highlight is cleared and the new one is drawn.
			monthlyAdapter.notifyDataSetChanged()
		}


		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthlyViewHolder {
			val view = LayoutInflater
				.from(parent.context)
				.inflate(R.layout.item_fuel_monthly_summary, parent, false)

			return MonthlyViewHolder(view)
		}

		override fun onBindViewHolder(holder: MonthlyViewHolder, position: Int) {
			// The first row has no previous summary, so its arrow is never set.
			holder.bind(items[position], selected == position, if (position > 0) items[position - 1] else null)
		}

		override fun getItemCount() = items.size


		inner class MonthlyViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
			val monthView : TextView = view.findViewById(R.id.tv_month)
			val costView : TextView = view.findViewById(R.id.tv_cost)
			val amountView : TextView = view.findViewById(R.id.tv_amount)
			val odometerView : TextView = view.findViewById(R.id.tv_odometer)
			val arrowView : ImageView = view.findViewById(R.id.iv_arrow)
			var isSelected: Boolean = false
				set(value) {
					field = value
					view.setBackgroundResource(if (field) R.drawable.selected_item_bg else 0)
				}


			init {
				// A tap goes to the model, not straight to select(). The summarySelected observer
				// registered in onViewCreated then calls select with that position.
				view.setOnClickListener { model.selectSummary(adapterPosition) }
			}

			fun bind(item: FuelSummary, isSelected: Boolean, prev: FuelSummary?) {
				monthView.text = getMonthName(item.month)

				// Only the first cost entry is shown, and first() throws NoSuchElementException if
				// costs is empty.
				val data = item.costs.first()
				val currency = try {
					Currency.getInstance(data.currencyCode)!!.symbol
				}
				catch (e: IllegalArgumentException) {
					e.printStackTrace()
					""
				}
				costView.text = "${data.totalCost} $currency"
				amountView.text = "${data.totalQuantity} ${UserSettings.getAmountUnit(resources)}"
				// Compares averagePrice with the first cost of the previous row, using the same
				// arrow rules as the daily rows.
				if (prev?.costs?.first() != null) {
					arrowView.setImageResource(when {
						data.averagePrice > prev.costs.first().averagePrice -> R.drawable.arrow_up_red
						data.averagePrice < prev.costs.first().averagePrice -> R.drawable.arrow_down_green
						else -> 0
					})
				}
				odometerView.text = "${item.drivingDistance} $odometerUnit"

				// Assigning through the setter resets the background, so a recycled holder does
				// not keep a stale highlight.
				this.isSelected = isSelected
			}
		}
	}
}
