/*
 * Shows the quote one workshop gave for a service job, lets the user pick a booking date from the
 * days the quote allows, and books it. open() packs the vehicle name, job id, workshop id and
 * distance into the intent. onCreate registers observers on BookServiceViewModel and asks it to
 * load the quote from the job and workshop ids, and the observers fill the header, cost, distance
 * row and calendar. The book button sends the selected date to the model, and the booked event
 * shows a message, sets RESULT_OK and closes the screen.
 */
package com.veldevan.viper.features.upcoming_services

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.veldevan.viper.R
import com.veldevan.viper.app.ParallaxActivity
import com.veldevan.viper.utils.setupStatusBar
import com.veldevan.viper.view.CalendarView
import org.joda.time.DateTime

class BookServiceActivity : ParallaxActivity() {

    private lateinit var model: BookServiceViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupStatusBar()

        // ViewModelProvider hands back the same model for this activity while it lives, and
        // loadQuoteDetails ignores a call made while an earlier load is still running.
        model = ViewModelProvider(this).get(BookServiceViewModel::class.java).apply {

            quoteDetails.observe(this@BookServiceActivity, Observer {

                quoteDetails -> quoteDetails?.let {

                    val serviceJob = quoteDetails.serviceJob

                    findViewById<TextView>(R.id.workshopNameView).text = serviceJob.workshop.name

                    val rating = serviceJob.rating

                    // The rating is optional, and when it is null the RatingBar keeps whatever
                    // value the layout gives it.
                    if (rating != null) {
                        findViewById<RatingBar>(R.id.ratingBar).rating = rating.rating.toFloat()
                    }

                    findViewById<TextView>(R.id.costView).text = "${serviceJob.price} ${serviceJob.currency}"

                    // -1 is the default from open() and means no distance is known, so the row is
                    // hidden; 0 still counts as a real distance and shows as "0" followed by the
                    // kilometre abbreviation.
                    val distance = intent.getIntExtra(KEY_DISTANCE, -1)

                    if (distance >= 0) {
                        findViewById<TextView>(R.id.distanceView).text = "$distance ${getString(R.string.abbr_kilometer)}"
                        findViewById<LinearLayout>(R.id.distanceLayout).visibility = View.VISIBLE
                    } else {
                        findViewById<LinearLayout>(R.id.distanceLayout).visibility = View.GONE
                    }

                    // For calendar view
                    val dates = mutableListOf(quoteDetails.minimumBookingDate.toDate())

                    for (i in quoteDetails.availableDatesSinceMinimum) {
                        dates.add(quoteDetails.minimumBookingDate.plusDays(i).toDate())
                    }

                    findViewById<CalendarView>(R.id.calendarView).enableDates(dates)
                }
            })

            jobInProgress.observe(this@BookServiceActivity, Observer {

                inProgress -> inProgress?.let {
                    showLoader(inProgress)
                }
            })

            error.observe(this@BookServiceActivity, Observer {

                error -> error?.let {
                    showError(error)
                }
            })

            // Sets RESULT_OK so the calling fragment's onActivityResult reloads its service list
            // before this screen closes.
            booked.observe(this@BookServiceActivity, Observer {

                showMsg(R.string.msg_service_booked)
                setResult(Activity.RESULT_OK)
                finish()
            })

            // A missing job or workshop extra reaches the API as -1.
            loadQuoteDetails(
                intent.getIntExtra(KEY_JOB_ID, -1),
                intent.getIntExtra(KEY_WORKSHOP_ID, -1))
        }

        title = intent.getStringExtra(KEY_VEHICLE_NAME)

        // Books at midnight using the selected date's year, month and day fields. If no date is
        // selected, nothing is sent and the user is prompted to choose one.
        findViewById<AppCompatButton>(R.id.bookButton).setOnClickListener {

            val date = findViewById<CalendarView>(R.id.calendarView).selectedDate

            if (date != null) {
                model.bookServiceJob(DateTime(date.year, date.month, date.day, 0, 0))
            } else {
                showMsg(R.string.msg_choose_date)
            }
        }
    }

    override val contentLayout: Int
        get() = R.layout.activity_book_service

    override fun getHeaderIconResId(): Int =
        R.drawable.book_service_header_icon

    override fun getHeaderTitleResId(): Int =
        R.string.book_service_header_title

    companion object {
        private const val KEY_VEHICLE_NAME = "KEY_VEHICLE_NAME"
        private const val KEY_JOB_ID = "KEY_JOB_ID"
        private const val KEY_WORKSHOP_ID = "KEY_WORKSHOP_ID"
        private const val KEY_DISTANCE = "KEY_DISTANCE"

        /**
         * Starts this screen for a result from a fragment, and requestCode comes back to that
         * fragment's onActivityResult. distance is in whole kilometres, and the default of -1
         * hides the distance row.
         */
        fun open(fragment: Fragment, vehicleName: String, serviceJobId: Int,
                 workshopId: Int, requestCode: Int, distance: Int = -1) {
            fragment.startActivityForResult(Intent(
                fragment.context,
                BookServiceActivity::class.java)
                .putExtra(KEY_VEHICLE_NAME, vehicleName)
                .putExtra(KEY_JOB_ID, serviceJobId)
                .putExtra(KEY_WORKSHOP_ID, workshopId)
                .putExtra(KEY_DISTANCE, distance), requestCode)
        }
    }
}
