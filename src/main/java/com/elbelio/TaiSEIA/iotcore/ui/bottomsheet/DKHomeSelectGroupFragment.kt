/*
 * Bottom sheet that lists the groups of one region and passes the tapped group to onGroupSelected.
 * Callers create it with newInstance, chain setCurrentRegion and setCurrentSelectGroup, and then
 * call show. onViewCreated reads both fields, so they must be set before the view is created.
 */
package com.elbelio.TaiSEIA.iotcore.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSGroup
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSRegion
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.BottomSheetSelectGroupBinding
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalGroupViewModel

class DKHomeSelectGroupFragment : BottomSheetDialogFragment() {

    private var binding: BottomSheetSelectGroupBinding? = null
    var onGroupSelected: ((DKAWSGroup) -> Unit)? = null
    private var currentRegion: DKAWSRegion? = null
    private var currentSelectGroup: DKAWSGroup? = null
    /**
     * Only newInstance sets this, and show does nothing while it is null.
     */
    var basePageFragmentManager: FragmentManager? = null

    companion object {
        fun newInstance(basePage: BasePage): DKHomeSelectGroupFragment {
            val instance = DKHomeSelectGroupFragment()
            instance.basePageFragmentManager = basePage.childFragmentManager
            return instance
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is kept in a field so that onViewCreated can reach the inflated views.
        binding = BottomSheetSelectGroupBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The provider is scoped to the activity, so the sheet reads the same GlobalGroupViewModel
        // instance as the screens in that activity.
        val globalGroupViewModel = ViewModelProvider(requireActivity())[GlobalGroupViewModel::class.java]
        // Nothing is shown when no region is selected
        val regionId = currentRegion?.regionId ?: return
        val itemList = globalGroupViewModel.getGroupListByRegion(regionId)
        val mutableListOf = itemList.toMutableList()
        // Null names become empty strings. This list keeps the order of itemList, so a clicked row
        // position indexes mutableListOf directly.
        val itemList2 = itemList.map { it.groupName?:"" }
        binding?.run {
            imgCancel.setOnClickListener {
                dismiss()
            }
            rvSelectRecyclerView.setData(itemList2)
            // The index stays -1 when no group matches, for example when currentSelectGroup is
            // null, and then no row is highlighted. If two groups share an id, the last match
            // wins.
            var index = -1
            mutableListOf.forEachIndexed { i, it ->
                if(it.groupId == currentSelectGroup?.groupId){
                    index = i
                }
            }
            if(index > -1){
                rvSelectRecyclerView.setCurrentSelectPosition(index)
            }
            // The lambda argument is the clicked row position, which maps one-to-one onto
            // mutableListOf.
            rvSelectRecyclerView.setItemClickListener {
                mutableListOf[it].run {
                    onGroupSelected?.invoke(this)
                    dismiss()
                }
            }
        }
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    fun setCurrentSelectGroup(group: DKAWSGroup?): DKHomeSelectGroupFragment{
        this.currentSelectGroup = group
        return this
    }

    fun setCurrentRegion(region: DKAWSRegion?): DKHomeSelectGroupFragment{
        this.currentRegion = region
        return this
    }

    /**
     * Shows the sheet on the page's child fragment manager under a fixed tag.
     */
    fun show() {
        basePageFragmentManager?.let {
            super.show(it, "dialogFragment")
        }
    }
}
