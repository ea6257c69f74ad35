/*
 * Builds the settings screen. It inflates a view binding, then, once the view exists, takes four
 * activity-scoped view models and observes their live data to fill in the region name and user
 * names, to pick which region row is visible, and to resize the background image when the
 * orientation changes. Click listeners send rows either to in-app pages through APPPageRouter or
 * to web addresses through a view intent. Because the view models come from requireActivity(),
 * this page shares their state with the activity's other pages. All view access goes through the
 * nullable binding, so onCreateView must run first.
 */
package com.elbelio.TaiSEIA.iotcore.page.automationmainpage

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.SettingMainBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.utility.GlobalUtility
import com.elbelio.TaiSEIA.iotcore.utility.StringUtil
import com.elbelio.TaiSEIA.iotcore.viewmodel.ScreenOrientationViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalCurrentUserViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalRegionViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIGlobalDataViewModel

class SettingMainPage : BasePage() {
    /**
     * Every use is a safe call, so while this is null each view update quietly does nothing.
     */
    private var binding: SettingMainBinding? = null

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var uiGlobalDataViewModel: UIGlobalDataViewModel
    private lateinit var screenOrientationViewModel:ScreenOrientationViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
        binding = SettingMainBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An activity-scoped provider hands the same instance to every fragment of this activity,
        // so the user and region data seen here match theirs.
        val globalCurrentUserViewModel = ViewModelProvider(requireActivity()).get(GlobalCurrentUserViewModel::class.java)
        val globalRegionViewModel = ViewModelProvider(requireActivity()).get(GlobalRegionViewModel::class.java)

        uiGlobalDataViewModel = ViewModelProvider(requireActivity()).get(UIGlobalDataViewModel::class.java)
        screenOrientationViewModel = ViewModelProvider(requireActivity()).get(ScreenOrientationViewModel::class.java)

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed. A
        // null currentRegion puts null into the text, which a TextView shows as empty.
        uiGlobalDataViewModel.currentLiveData.observe(viewLifecycleOwner, Observer { data ->
            binding?.tvRegionName?.text = data.currentRegion?.regionName
        })

        // LiveData delivers its latest value when observation starts, so a value that is already
        // set is applied right away.
        screenOrientationViewModel.screenOrientation.observe(viewLifecycleOwner) { isLandscape ->
            // 當螢幕方向改變時，執行這個函式
            // isLandscape 參數在這裡會是 true (橫屏) 或 false (直屏)
            setupOrientationLayout(isLandscape)
        }

        globalCurrentUserViewModel.dkUserLiveData.observe(viewLifecycleOwner, Observer { dkAwsUser ->
            binding?.tvLastName?.text = dkAwsUser?.lastName ?: ""
            binding?.tvName?.text = dkAwsUser?.firstName ?: ""
            // A null user counts as not a host.
            setupHostUserView(dkAwsUser?.isHost ?: false)
        })

        globalRegionViewModel.dkRegionMapLiveData.observe(viewLifecycleOwner, Observer { dkRegionMap ->
            if (dkRegionMap.values.isEmpty()) {
                binding?.llAddRegion?.visibility = View.VISIBLE
                binding?.llRegion?.visibility = View.GONE
            } else {
                binding?.llAddRegion?.visibility = View.GONE
                binding?.llRegion?.visibility = View.VISIBLE
            }
        })

        // The version name fills the placeholder in the string resource, so the resource needs a
        // matching format specifier.
        binding?.tvAppVersion?.text = String.format(getString(R.string.Setting_Main_App_Version), StringUtil.getAppVersionName(this.requireContext()))

        binding?.llRegion?.setOnClickListener {
            APPPageRouter.naviTo(PagePath.RegionEdit)
        }

        binding?.llAddRegion?.setOnClickListener {
            APPPageRouter.naviTo(PagePath.RegionCreate)
        }

        binding?.rlAccount?.setOnClickListener {
            APPPageRouter.naviTo(PagePath.SettingAccount)
        }

        binding?.llPeripheralManager?.setOnClickListener {
            APPPageRouter.naviTo(PagePath.SettingPeripheralManagerMain)
        }

        binding?.llNofitication?.setOnClickListener {

        }

        binding?.llFamily?.setOnClickListener {
            APPPageRouter.naviTo(PagePath.SettingUserManagerMain)
        }

        binding?.llWarrantyManager?.setOnClickListener {
            // Each web row passes a fixed address to openWebURL.
            openWebURL("https://www.vendor.example/tw/service/guarantee")
        }

        binding?.llRepairService?.setOnClickListener {
            openWebURL("https://www.vendor.example/tw/service/maintain")
        }

        binding?.llServiceProgress?.setOnClickListener {

        }

        binding?.llContactUs?.setOnClickListener {
            openWebURL("https://www.vendor.example/tw/service/tcontact")
        }

        binding?.llFaq?.setOnClickListener {
            openWebURL("https://www.vendor.example/tw/faqs")
        }

        binding?.llServiceLocations?.setOnClickListener {
            openWebURL("https://www.vendor.example/tw/service-centres")
        }

        binding?.llUserGuide?.setOnClickListener {
            openWebURL("https://docs.vendor.example/DeskTop/dl/65MP2285.pdf")
        }

        binding?.llVoiceControl?.setOnClickListener {
            openWebURL("https://docs.vendor.example/DeskTop/dl/googlehome.pdf")
        }

        binding?.llTermsUse?.setOnClickListener {
            openWebURL("https://kb.vendor.example/DeskTop/dl/PRIVACY_1.pdf")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    private fun setupOrientationLayout(isLandscape: Boolean) {
        val params = binding?.ivBg?.layoutParams

        // In landscape the height is fixed to the converted 250 value, truncated by toInt.
        // Portrait goes back to WRAP_CONTENT, so the image sizes to its content.
        if (isLandscape) {
            // 1. 設定高度
            params?.height = GlobalUtility.pxToDp(this.requireContext(), 250f).toInt()

        } else {
            // 2. 設定回原始的高度
            params?.height = ViewGroup.LayoutParams.WRAP_CONTENT

        }

        // 3. 將更新後的 LayoutParams 重新設定回視圖
        binding?.ivBg?.setLayoutParams(params)
    }

    private fun openWebURL(url: String) {
        // ACTION_VIEW with a parsed Uri lets the system choose a handler such as a browser or a
        // PDF viewer. If no app can handle it, startActivity throws ActivityNotFoundException.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

        startActivity(intent)
    }

    private fun setupHostUserView(isHost: Boolean) {
    }
}
