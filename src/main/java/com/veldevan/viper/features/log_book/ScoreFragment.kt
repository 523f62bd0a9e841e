/*
 * Shows the driver's score for the last configured number of days. onViewCreated wires the logout
 * button and starts loadScore. loadScore requests a driving summary off the main thread and writes
 * the score, or a not-available text, into the title.
 */
package com.veldevan.viper.features.log_book

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.veldevan.portalapiclient.PortalApi
import com.veldevan.viper.R
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.databinding.FragmentScoreBinding
import com.veldevan.viper.utils.ConfigHelper
import com.veldevan.viper.utils.toPrecision
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

/** The score screen (ScreenScore): the driver's score over the configured summary period. */
class ScoreFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the load coroutine writes through it with
     * safe calls.
     */
    private var binding: FragmentScoreBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentScoreBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.logoutButton?.setOnClickListener {
            MyApp.instance.logout("Logout from the score screen")
        }
        loadScore()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun loadScore() {
        val days = ConfigHelper.getDashboardSummaryPeriod()
        // The range ends today at 23:59 and starts days − 1 days earlier at midnight, so days = 7
        // covers today plus the six days before it.
        val endDate = DateTime.now().withTime(23, 59, 0, 0)
        val startDate = endDate.minusDays(days - 1).withTimeAtStartOfDay()
        // Scoped to the view lifecycle, so the response is dropped if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            val response = withContext(Dispatchers.IO) { PortalApi.getDrivingSummary(startDate, endDate) }
            val summary = response.result
            // A score appears only when the call succeeded and returned a summary, rounded to the
            // configured number of decimals.
            binding?.titleTextView?.text = if (response.isSuccessful && summary != null)
                getString(R.string.score_over_period, summary.score.toPrecision(ConfigHelper.scoreDigitsAfterDecimal()), days)
            else
                getString(R.string.score_not_available)
        }
    }
}
