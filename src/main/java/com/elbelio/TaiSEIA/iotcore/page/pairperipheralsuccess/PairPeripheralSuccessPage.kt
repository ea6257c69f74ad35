/*
 * Shows the pairing-success screen: it inflates its view binding, sets up an app bar that has only
 * a finish action, and colors the peripherals-manager phrase inside the success message. The
 * confirm button disconnects the current device, restarts BLE search, clears the activity-scoped
 * PairViewModel and returns to the pairing guide. The finish button goes back to the main tab
 * instead.
 */
package com.elbelio.TaiSEIA.iotcore.page.pairperipheralsuccess

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.ble.UIBLEManager
import com.elbelio.TaiSEIA.iotcore.databinding.PairPeripheralSuccessBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.viewmodel.pair.PairViewModel

class PairPeripheralSuccessPage : BasePage() {
    /**
     * Null until onCreateView inflates it, and every use goes through ?., so calls made without a
     * view do nothing.
     */
    private var binding: PairPeripheralSuccessBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PairPeripheralSuccessBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAppBar()

        // Make some text secondary color
        val messageSpannable =
            SpannableString(getText(R.string.Pair_Peripheral_Success_Default_Message))
        val highlightText = getString(R.string.Setting_Main_Peripherals_Manager)
        // The span starts at the first occurrence of the manager text, so the message resource
        // must contain that text for the color to land on it.
        val highlightIndex = messageSpannable.indexOf(highlightText)
        // The highlighted span covers the whole peripherals-manager text
        messageSpannable.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_secondary
                )
            ),
            highlightIndex,
            highlightIndex + highlightText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding?.tvMessage?.text = messageSpannable

        // Disconnect, restart scanning and go back to the pairing guide
        binding?.btnConfirm?.setOnClickListener {
            // This runs before startSearch, so the finished device is released before a new scan
            // begins.
            UIBLEManager.disconnectDevice()
            UIBLEManager.startSearch()
            // The guide's view stays, so the next device starts from empty pair data here.
            ViewModelProvider(requireActivity())[PairViewModel::class.java].clearAllData()
            // Pops pages back to the guide, not to the main tab as finish does.
            APPPageRouter.goBackUntil(PagePath.PairPeripheralGuide)
        }
    }

    private fun setAppBar() {
        binding?.appBar?.hideCancelButton()
        binding?.appBar?.enableFinishButton {
            // Leaves the pairing flow for the main tab without the disconnect, rescan or data
            // clearing that confirm performs.
            APPPageRouter.goBackUntil(PagePath.TabMain)
        }
    }
}
