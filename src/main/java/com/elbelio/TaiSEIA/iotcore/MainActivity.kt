/*
 * Hosts the app's single screen and sets up, in a fixed order, Flutter, the splash screen, the
 * progress overlay, the orientation policy, inset padding, the page router and the network status
 * check. Orientation changes come from a ViewModel's live data: the first emission is taken as the
 * starting state, and each later one opens a 5-second window in the shared flag isOrientationIng
 * and may lock the orientation. On tablets, a system rotation-setting observer switches between
 * following the sensor and locking to the current orientation. Window insets are cached, and the
 * page container padding is refreshed only when one of them changes.
 */
package com.elbelio.TaiSEIA.iotcore

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.elbelio.TaiSEIA.iotcore.databinding.ActivityMainBinding
import com.elbelio.TaiSEIA.iotcore.flutter.FlutterManager
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PageRouterManager
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import com.elbelio.TaiSEIA.iotcore.utility.GlobalUtility
import com.elbelio.TaiSEIA.iotcore.viewmodel.RotationSettingObserver
import com.elbelio.TaiSEIA.iotcore.viewmodel.ScreenOrientationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {
    companion object {
        /**
         * Shared by every instance; set to true by setFlagToFalseAfterDelay and cleared by that
         * method's coroutine 5 seconds later.
         */
        var isOrientationIng = false
    }

    private lateinit var binding: ActivityMainBinding
    private var currentStatusBarHeight: Int = 0
    private var currentStatusBottomHeight: Int = 0
    private var rotationObserver: RotationSettingObserver? = null
    /**
     * Lets the first screenOrientation emission, which is the starting state and not a rotation,
     * skip both the flag window and the orientation lock.
     */
    var isFirstTimeCheckOrientation = true
    /**
     * Kept so that a new rotation can cancel the pending reset and restart the 5-second window.
     */
    var orientationCheckJob: Job? = null

    /**
     * Example: rotations at 0 s and 3 s cancel the first job, so the flag stays true until 8 s and
     * not 5 s.
     */
    fun setFlagToFalseAfterDelay() {
        orientationCheckJob?.cancel()
        isOrientationIng = true

        // Launched in its own scope on the IO dispatcher, so it is not bound to the activity
        // lifecycle; onDestroy cancels it.
        orientationCheckJob = CoroutineScope(Dispatchers.IO).launch {
            delay(5000)
            isOrientationIng = false
            println("someFlag has been set to false")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        FlutterManager.simpleInit(this)
        super.onCreate(savedInstanceState)

        installSplashScreen()

        UIProgressManager.init(this)

        //check app is follow rotation or not
        checkAPPOrientation()

        // The binding must exist before the inset listener and initPageRouter run, because both
        // read its views.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The listener returns the insets unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val currentStatusBarHeight = systemBars.top
            val currentStatusBottomHeight = systemBars.bottom

            // A change to either inset refreshes the page container padding.
            if (currentStatusBottomHeight != this.currentStatusBottomHeight) {
                this.currentStatusBottomHeight = currentStatusBottomHeight
                changeFragmentWidth()
            }

            // If the top and bottom insets change together, changeFragmentWidth runs twice; the
            // second call applies both new values. Example: top 0→72 with bottom 0→48 first pads
            // with top 0, then with top 72.
            if (currentStatusBarHeight != this.currentStatusBarHeight) {
                this.currentStatusBarHeight = currentStatusBarHeight
                changeFragmentWidth()
            }
            insets
        }

        // Passes both container ids and the landscape frame, so it must run after setContentView.
        initPageRouter()

        FlutterManager.init(this)

        // Check network status
        IoTCoreSmartHome.getNetworkStatusRepository().startCheckStatus()
    }

    private fun checkAPPOrientation() {
        //init screenOrientation live data
        val screenOrientationViewModel: ScreenOrientationViewModel =
            ViewModelProvider(this).get(ScreenOrientationViewModel::class.java)
        // Observed with this activity as lifecycle owner, so callbacks stop when it is destroyed.
        screenOrientationViewModel.screenOrientation.observe(this) { isScreenLandscape ->
            //disable after rotation and screen size changed.
            if (!isFirstTimeCheckOrientation) {
                setFlagToFalseAfterDelay()
            }
            // Locks only when auto orientation is off and this is not the first emission:
            // landscape becomes USER_LANDSCAPE and anything else becomes NOSENSOR.
            if (!screenOrientationViewModel.isAutoOrientation && !isFirstTimeCheckOrientation) {
                // lock the requested orientation, then hand back to the sensor after a delay if auto-rotate is on
                requestedOrientation = if (isScreenLandscape) {
                    ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
                }
                // After 3 seconds it reads the system auto-rotate setting again and hands control
                // back to the sensor only if that setting is on; otherwise the lock stays.
                CoroutineScope(Dispatchers.Main).launch {
                    delay(3000L)
                    if (GlobalUtility.isAutoRotateEnabled(applicationContext)) {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    }
                }
            }
            isFirstTimeCheckOrientation = false
        }

        //check the rotation setting is enable or not
        rotationObserver = RotationSettingObserver(this) { isEnabled ->
            if (GlobalUtility.isTabletDevice(this)) {
                if (isEnabled) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                    screenOrientationViewModel.isAutoOrientation = true
                }else if (screenOrientationViewModel.isAutoOrientation) {
                    screenOrientationViewModel.isAutoOrientation = false
                    requestedOrientation = if (screenOrientationViewModel.isScreenLandscape()) {
                        ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                    } else {
                        ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
                    }
                }
            }
        }
        rotationObserver?.register()
        // Initial policy: tablets follow the system auto-rotate setting, and phones are always
        // NOSENSOR.
        if (GlobalUtility.isTabletDevice(this)) {
            if (GlobalUtility.isAutoRotateEnabled(applicationContext)) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            } else {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
            }
        }else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        }
    }

    private fun initPageRouter() {
        // The path is cleared before init, so the launch navigation starts from a clean route.
        APPPageRouter.resetCurrentPath()
        APPPageRouter.init(
            this,
            supportFragmentManager,
            getFragmentContainer(),
            getFragmentContainerLandscape(),
            binding.flLandscape
        )
        APPPageRouter.goFirstPageAfterLauncher(this)
    }

    private fun getFragmentContainer(): Int {
        return binding.pageContainer.id
    }

    private fun getFragmentContainerLandscape(): Int {
        return binding.pageContainerLandscape.id
    }

    /**
     * Matches the navigation spacer's height to the top inset and pads the page container by the
     * top and bottom insets.
     */
    private fun changeFragmentWidth() {
        val params = binding.viewNavgation.layoutParams
        params.height = getStatusBarHeight()
        binding.viewNavgation.layoutParams = params
        binding.pageContainer.setPadding(0, getStatusBarHeight(), 0, currentStatusBottomHeight)
    }

    private fun getStatusBarHeight(): Int {
        return currentStatusBarHeight
    }

    /**
     * super is not called, so back never finishes the activity by itself. It is ignored while a
     * progress overlay is showing; otherwise PageRouterManager decides what to do.
     */
    override fun onBackPressed() {
        if (UIProgressManager.isLoading){
            return
        }

        PageRouterManager.checkGoBackAction()
    }

    override fun onDestroy() {
        super.onDestroy()
        APPPageRouter.release()
        // Cancels the pending flag reset together with releasing the router.
        orientationCheckJob?.cancel()
    }
}
