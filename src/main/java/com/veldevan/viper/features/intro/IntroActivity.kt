/*
 * Runs onboarding as a ViewPager of pages whose sequence is computed once in onCreate from config
 * flags, the Android version and the permissions still missing. The activity is the
 * IntroPageListener for every page, so pages call back into it to request permissions, advance or
 * finish. Every permission request uses code 0, and its result handler advances to the next page
 * whether or not access was granted. Finishing stores a completion marker, starts the Bluetooth
 * scanner service and opens either the M Hub wizard or the main screen.
 */
package com.veldevan.viper.features.intro

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.veldevan.viper.R
import com.veldevan.viper.app.AbsActivity
import com.veldevan.viper.app.MyApp
import com.veldevan.viper.features.intro.IntroPagerFragment.PageType
import com.veldevan.viper.utils.BleHelper
import com.veldevan.viper.utils.ConfigHelper
import com.veldevan.viper.utils.PermissionUtil
import com.veldevan.viper.utils.PrefUtil
import com.veldevan.viper.utils.openMainScreen
import com.veldevan.viper.utils.setupStatusBar
import me.relex.circleindicator.CircleIndicator

/**
 * We use this Activity to show an onboarding process for the app.
 * The intro screen is configurable and can display one or more of the following:
 * - Welcome screen
 * - Screen for each required permission
 * - Bluetooth screen if needed
 * - Battery optimization screen if SmartDrive is enabled
 * - Finish screen
 */
class IntroActivity : AbsActivity(), IntroPageListener {
    /**
     * These are nullable because the lookups may return null, and onNextClicked null-checks the
     * pager before using it.
     */
    private var viewPager: ViewPager? = null
    private var pageIndicator: CircleIndicator? = null
    private var pagerAdapter: PagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)

        setupStatusBar()
        viewPager = findViewById(R.id.pager)
        pageIndicator = findViewById(R.id.pagingIndicator)

        // The page list is fixed here, so a permission granted later in the session does not
        // remove its page.
        pagerAdapter = IntroPagerAdapter(supportFragmentManager, this, screensList)
        if (viewPager != null) {
            viewPager!!.adapter = pagerAdapter
        }
        if (pageIndicator != null) {
            pageIndicator!!.setViewPager(viewPager)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // checkSmartDrive runs once per granted entry, so granting two permissions in one request
        // calls it twice, while denied entries do nothing.
        for (i in permissions.indices) {
            when (grantResults[i]) {
                PackageManager.PERMISSION_GRANTED -> {
                    MyApp.instance.checkSmartDrive()
                }

                else -> {}
            }
        }

        // Code 0 is the only code onPermissionRequested sends, so a page's request moves the pager
        // on after any answer.
        when (requestCode) {
            0 -> {
                onNextClicked()
            }
            else -> {
                // Ignore all other requests.
            }
        }
    }

    /**
     * The list is rebuilt on every read, in this order: start, then pages in config list order,
     * then Bluetooth, battery and finish. Unknown names add nothing, and a duplicated name adds
     * its pages twice. For example, config [Camera, Microphone] with the camera granted and audio
     * missing gives START, RECORD_AUDIO, then any optional pages and FINISH.
     */
    private val screensList: List<PageType>
        get() {
            val screens: MutableList<PageType> = ArrayList()
            screens.add(PageType.TYPE_START)
            for (perm in ConfigHelper.getIntroScreenRequiredPermissionsList()) {
                when (perm) {
                    "UserPermissionLocation" -> {
                        // On Android 10+, both location pages are added when either permission is
                        // missing, so a user with only fine location still sees the fine location
                        // page.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (PermissionUtil.permissionNotGranted(
                                    this,
                                    Manifest.permission.ACCESS_FINE_LOCATION
                                )
                                ||
                                PermissionUtil.permissionNotGranted(
                                    this,
                                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                                )
                            ) {
                                screens.add(PageType.TYPE_PERM_ACCESS_FINE_LOCATION)
                                screens.add(PageType.TYPE_PERM_ACCESS_BACKGROUND_LOCATION)
                            }
                        } else {
                            if (PermissionUtil.permissionNotGranted(
                                    this,
                                    Manifest.permission.ACCESS_FINE_LOCATION
                                )
                            ) {
                                screens.add(PageType.TYPE_PERM_ACCESS_FINE_LOCATION)
                            }
                        }
                    }

                    "UserPermissionMotionFitness" -> {
                        // Activity recognition became a runtime permission only in Android 10, so
                        // older versions get no page.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            if (PermissionUtil.permissionNotGranted(
                                    this,
                                    Manifest.permission.ACTIVITY_RECOGNITION
                                )
                            ) {
                                screens.add(PageType.TYPE_ACTIVITY_RECOGNITION)
                            }
                        }
                    }

                    "UserPermissionCamera" -> {
                        // A listed camera permission adds a page only when image recognition is
                        // enabled.
                        if (ConfigHelper.isImageRecognitionEnabled()) {
                            if (PermissionUtil.permissionNotGranted(
                                    this,
                                    Manifest.permission.CAMERA
                                )
                            ) {
                                screens.add(PageType.TYPE_PERM_CAMERA)
                            }
                        }
                    }

                    "UserPermissionMicrophone" -> {
                        if (PermissionUtil.permissionNotGranted(
                                this,
                                Manifest.permission.RECORD_AUDIO
                            )
                        ) {
                            screens.add(PageType.TYPE_PERM_RECORD_AUDIO)
                        }
                    }
                }
            }
            // The Bluetooth page depends only on Android 12+ and the scanner flag, not on any
            // permission state.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ConfigHelper.isScpBluetoothScannerEnabled()) {
                screens.add(PageType.TYPE_BLUETOOTH)
            }
            if (ConfigHelper.isSmartDriveEnabled()) {
                screens.add(PageType.TYPE_BATTERY_OPTIMIZATION)
            }
            screens.add(
                PageType.TYPE_FINISH
            )
            return screens
        }

    override fun onNextClicked() {
        if (viewPager != null) {
            // With 5 pages and the pager on item 2, next is 3 and min(3, 5) keeps 3; with no
            // adapter the cap becomes 0.
            val next = viewPager!!.currentItem + 1
            viewPager!!.setCurrentItem(Math.min(next, pagerAdapter?.count ?: 0))
        }
    }

    override fun onFinishClicked() {
        PrefUtil.setInt(
            "PREF_INTRO_SCREEN_COMPLETED_ON_VERSION",
            10002
        )
        // The scanner service starts on every finish, before either destination opens.
        BleHelper.runSCPBluetoothScannerService()
        if (ConfigHelper.isMHubManagerRequired()) {
            //Open M Hub Setup wizard
            BleHelper.loadMHubSetupWizard(this)

        } else {
            openMainScreen()
        }
    }

    override fun onPermissionRequested(permission: Array<String>) {
        ActivityCompat.requestPermissions(this, permission, 0)
    }
}
