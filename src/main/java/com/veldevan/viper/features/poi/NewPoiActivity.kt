/*
 * An activity that hosts RulesDefinitionFragment in its content area and passes it an optional
 * vehicle id. It reports back to the caller: RESULT_OK once rules are created, and
 * RESULT_ADD_SHARED_VEHICLE_CLICKED when the add-shared-vehicle action is chosen, finishing in
 * both cases. Callers start it through open() from a fragment.
 */
package com.veldevan.viper.features.poi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.veldevan.viper.R
import com.veldevan.viper.app.BaseActivity
import com.veldevan.viper.utils.setupStatusBar
import java.io.Serializable

class NewPoiActivity : BaseActivity(), IPlaceNotificationFragmentEvents, RulesDefinitionFragment.Listener {

    override val showTopBgImage get() = false
    override val contentLayout get() = R.layout.activity_add_new_poi
    override val headerTitleResId get() = R.string.title_poi


    companion object {

        private const val VEHICLE_ID_EXTRA = "VEHICLE_ID_EXTRA"

        /**
         * With no requestCode it uses startActivity, so the calling fragment gets no result.
         */
        fun open(fragment: Fragment, requestCode: Int? = null, vehicleId: Int? = null) {
            val intent = Intent(fragment.context, NewPoiActivity::class.java)
                .putExtra(VEHICLE_ID_EXTRA, vehicleId as Serializable?)
            if (requestCode != null) {
                fragment.startActivityForResult(intent.putExtra(VEHICLE_ID_EXTRA, vehicleId as Serializable?), requestCode)
            } else {
                fragment.startActivity(intent.putExtra(VEHICLE_ID_EXTRA, vehicleId as Serializable?))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Yields -1 when no vehicle id was stored, and that value is passed on to the fragment.
        val vehicleId = intent.getIntExtra(VEHICLE_ID_EXTRA, -1)

        setupStatusBar()
        findViewById<TextView?>(R.id.headerTitle)?.setTextColor(
            ContextCompat.getColor(this, R.color.new_poi_header_color)
        )
        title = ""

        val transaction = supportFragmentManager.beginTransaction()
        // Replace removes any fragment already in layout_content, and the transaction is not added
        // to the back stack.
        transaction.replace(
            R.id.layout_content,
            RulesDefinitionFragment().apply {
                // this@NewPoiActivity names the activity, since a plain this inside apply would be
                // the fragment.
                fragmentEventsListener = this@NewPoiActivity
                preselectedVehicleId = vehicleId
            }
        )
        transaction.commit()
    }

    override fun onRulesCreated() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    /**
     * Does nothing, so the activity stays open.
     */
    override fun onAllRulesDeleted() {
    }

    override fun onAddSharedVehicleClicked() {
        setResult(RESULT_ADD_SHARED_VEHICLE_CLICKED)
        finish()
    }

}
