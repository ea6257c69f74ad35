/*
 * Runs a page that creates a region from a typed name and the device's last known location. When
 * the view is created, it records whether GPS or network location is on, listens for changes to
 * that, and shows a permission alert whose confirm button requests location permission. Once
 * permission is granted, the fused client's cached fix goes into lastLocation. checkConfirmButton
 * enables Finish only when both a name and a location exist. Finish calls createRegion; success
 * closes the page, and failure shows an error alert.
 */
package com.elbelio.TaiSEIA.iotcore.page.regioncreatepage

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.base.ErrorMsgConst
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.ble.LocationCallback
import com.elbelio.TaiSEIA.iotcore.ble.LocationListener
import com.elbelio.TaiSEIA.iotcore.databinding.RegionCreateBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment
import com.elbelio.TaiSEIA.iotcore.utility.PermissionUtility
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIGlobalDataViewModel

class RegionCreatePage: BasePage() {

    /**
     * Caps the name field and feeds the counter, so typing five characters shows "5 / 18".
     */
    val maxNameLength = 18

    private var binding: RegionCreateBinding? = null
    /**
     * Stops checkShowPermissionAlert from stacking dialogs. It is set after an alert is shown and
     * cleared only by that alert's confirm button.
     */
    private var isPermissionAlertExist = false
    private var locationListener: LocationListener? = null
    // Turning location off re-checks permissions after the new state is stored
    private var locationState = false
		private set(value) {
			field = value
			if (!value) {
				// Because the value here is false, checkPermission always reaches
				// checkShowPermissionAlert.
				checkPermission()
			}
		}
    /**
     * Stays null until the fused client returns a cached fix, and while null it keeps Finish
     * disabled.
     */
    var lastLocation: Location? = null
    private lateinit var uiGlobalDataViewModel: UIGlobalDataViewModel
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RegionCreateBinding.inflate(inflater, container, false)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
			uiGlobalDataViewModel = ViewModelProvider(requireActivity())[UIGlobalDataViewModel::class.java]
			setAppBar()
			// Runs before checkShowPermissionAlert. If location is off, the setter's
			// checkPermission shows the alert first, and the flag makes the next call do nothing.
			registerCallback()
			// Shows the alert on every view creation, even if permission is already held. Its
			// confirm button is what starts the permission flow.
			checkShowPermissionAlert()

			binding?.tvLength?.text = "0 / $maxNameLength"
			binding?.etAutomationName?.setMaxTextLength(maxNameLength)
			// Each edit refreshes the counter, for example "7 / 18", and re-evaluates Finish.
			binding?.etAutomationName?.onTextChanged = {
				binding?.tvLength?.text = "${it.length} / $maxNameLength"
				checkConfirmButton()
			}
    }

    override fun onDestroyView() {
        super.onDestroyView()
			// Stops provider callbacks, so locationState changes no longer arrive after the view
			// is gone.
			unregisterCallback()
    }

    private fun checkConfirmButton() {
		if (binding?.etAutomationName?.getText()?.length == 0 || lastLocation ==  null) {
			binding?.appBar?.disableFinishButton()
			return
		}
        binding?.appBar?.let {
			// Re-registers the click handler on each check that passes.
			it.enableFinishButton {
				hideKeyboard()
				// Demo mode shows a dialog and never calls createRegion.
				if (uiGlobalDataViewModel.isDemoMode()) {
					showDemoModeAlertDialog()
					return@enableFinishButton
				}
				UIProgressManager.showLoading("")
				// Sends the trimmed-free name text, the cached latitude and longitude, and an
				// empty list.
				IoTCoreSmartHome.getRegionController().createRegion(
					binding?.etAutomationName?.getText().toString(),
					lastLocation?.latitude ?: 0.0,
					lastLocation?.longitude ?: 0.0,
					arrayListOf(), object :
						DKAWSListener<DKResult> {
						override fun onDataListEnd(result: DKResult) {
							super.onDataListEnd(result)
						}

						override fun onProgress(result: DKResult) {
							super.onProgress(result)
						}

						override fun onSuccess(result: DKResult) {
							super.onSuccess(result)
							UIProgressManager.hideLoading()
							// Closes this page on success.
							APPPageRouter.removePage(PagePath.RegionCreate)
						}

						override fun onFailed(result: DKResult) {
							super.onFailed(result)
							UIProgressManager.hideLoading()
							// Leaves the page open so the user can press Finish again.
							DKAlertDialogFragment.newInstance(
								this@RegionCreatePage
							).setMessage(ErrorMsgConst.createRegionFailed).setConfirmButton { }.showAlert()
						}
					}
				)
			}

		}
    }

    private fun checkShowPermissionAlert() {
        if (isPermissionAlertExist) return

		DKAlertDialogFragment.newInstance(this)
			.setTitle(getString(R.string.Region_Create_Page_No_Permission_Alert_Title))
			.setMessage(getString(R.string.Region_Create_Page_No_Permission_Alert_Message))
				.setConfirmButton {
					isPermissionAlertExist = false
					requestPermission()
				}
				.setCancelButton {
					APPPageRouter.removePage(PagePath.RegionCreate)
				}.showAlert()
        isPermissionAlertExist = true
    }

    /**
     * Registered as a property initializer so registration happens during fragment construction,
     * as the Activity Result API requires. The grant map is ignored, and checkPermission re-reads
     * the real state instead.
     */
    private val requestMultiplePermissionsLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            checkPermission()
        }

    private fun requestPermission() {
        // Skips the system dialog when permission is already held.
        if (!PermissionUtility.hasLocationPermission(requireContext())) {
			requestMultiplePermissionsLauncher.launch(
				arrayOf(
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.ACCESS_COARSE_LOCATION
				)
			)
        }
		else {
			checkPermission()
		}
    }

    private fun checkPermission() {
        // A missing permission or disabled location re-shows the alert, unless one is already
        // open, but execution continues.
        if (!PermissionUtility.hasLocationPermission(requireContext()) || !locationState) {
            checkShowPermissionAlert()
        }

        // Returns only when both fine and coarse are denied, so either grant is enough to fetch a
        // location.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        fusedLocationClient.lastLocation
            .addOnSuccessListener {
                // The cached fix can be null when the device has none. The Finish button is
                // re-evaluated once the result arrives.
                lastLocation = it
                checkConfirmButton()
            }
    }

    private fun registerCallback() {
        // Sets the initial state to true if either the GPS or the network provider is enabled.
        with(context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager) {
            locationState = isProviderEnabled(LocationManager.GPS_PROVIDER) || isProviderEnabled(
                LocationManager.NETWORK_PROVIDER
            )
        }
        // Later provider changes update locationState, and a disable triggers the setter's
        // re-check.
        locationListener = LocationListener(requireContext()).apply {
            register(object : LocationCallback {
                override fun onLocationEnable() {
                    locationState = true
                }

                override fun onLocationDisable() {
                    locationState = false
                }
            })
        }
    }

    private fun unregisterCallback() {
        locationListener?.unregister()
    }

    private fun setAppBar() {
        // Cancel closes the page without creating anything.
        binding?.appBar?.setCancelClickListener {
            APPPageRouter.removePage(PagePath.RegionCreate)
        }
    }

}
