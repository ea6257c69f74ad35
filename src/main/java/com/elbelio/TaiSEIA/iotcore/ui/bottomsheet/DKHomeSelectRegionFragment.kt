/*
 * Bottom sheet that lists regions from GlobalRegionViewModel's live region map and passes the
 * tapped region to onRegionSelected. When needFilterThreadNetwork is set, only regions with a
 * Thread network are listed. Callers use newInstance, then setCurrentSelectRegion, then show. The
 * list is rebuilt every time the observed map emits, so it follows changes while the sheet is
 * open.
 */
package com.elbelio.TaiSEIA.iotcore.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSRegion
import com.elbelio.TaiSEIA.iotcore.base.BaseBottomSheetDialogFragment
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.BottomSheetSelectRegionBinding
import com.elbelio.TaiSEIA.iotcore.ui.DKSelectableTextView
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalRegionViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIRegionViewModel

class DKHomeSelectRegionFragment (val needFilterThreadNetwork: Boolean = false): BaseBottomSheetDialogFragment() {

    private var binding: BottomSheetSelectRegionBinding? = null
    var onRegionSelected: ((DKAWSRegion) -> Unit)? = null
    private var currentSelectRegion: DKAWSRegion? = null
    var basePageFragmentManager: FragmentManager? = null

    companion object {
        fun newInstance(basePage: BasePage, needFilterThreadNetwork: Boolean = false): DKHomeSelectRegionFragment {
            val instance = DKHomeSelectRegionFragment(needFilterThreadNetwork)
            instance.basePageFragmentManager = basePage.childFragmentManager
            return instance
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = BottomSheetSelectRegionBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val globalRegionViewModel = ViewModelProvider(requireActivity())[GlobalRegionViewModel::class.java]
        val regionMapLiveData = globalRegionViewModel.dkRegionMapLiveData
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Each
        // emission re-sorts and refilters the regions, and resets the data and the click listener.
        regionMapLiveData.observe(viewLifecycleOwner) { regionMap ->
            var itemList = regionMap.values.sortedByDescending { it.regionName }
            // 如果需要過濾出支援 Thread Network 的 Region
            if(needFilterThreadNetwork){
                // A new UIRegionViewModel is built for each region only to ask
                // isThreadNetworkExist.
                itemList = itemList.filter { it.let { it1 -> UIRegionViewModel(it1).isThreadNetworkExist() } }
            }
            // itemList is ordered by regionName descending, so A, C, B become C, B, A, with null
            // names placed last. These names line up by position with itemList, which the click
            // handler relies on.
            val itemList2 = itemList.map { it.regionName?:"" }

            binding?.run {
                imgCancel.setOnClickListener {
                    dismiss()
                }
                rvSelectRecyclerView.style = DKSelectableTextView.DKSelectableTextViewStyle.Rectangle
                rvSelectRecyclerView.setData(itemList2)
                // The index defaults to 0, so the first row is highlighted when
                // currentSelectRegion is null or not found. With C, B, A and the current region B,
                // the index is 1. If ids repeat, the last match wins.
                var index = 0
                itemList.forEachIndexed { i, it ->
                    if(it.regionId == currentSelectRegion?.regionId){
                        index = i
                    }
                }
                rvSelectRecyclerView.setCurrentSelectPosition(index)
                rvSelectRecyclerView.setItemClickListener {
                    itemList[it].run {
                        onRegionSelected?.invoke(this)
                        dismiss()
                    }
                }
            }
        }
    }

    /**
     * This value is read only when the list is built, so set it before calling show.
     */
    fun setCurrentSelectRegion(region: DKAWSRegion?): DKHomeSelectRegionFragment{
        this.currentSelectRegion = region
        return this
    }

    /**
     * Does nothing when basePageFragmentManager is null; only newInstance sets that field.
     */
    fun show() {
        basePageFragmentManager?.let {
            super.show(it, "dialogFragment")
        }
    }
}
