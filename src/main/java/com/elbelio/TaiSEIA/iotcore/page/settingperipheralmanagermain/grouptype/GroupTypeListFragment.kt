/*
 * Lists the groups of the current region, lets a host user open rename or delete actions on a
 * group, and supports drag reordering. onViewCreated wires the adapter, asks for fresh groups and
 * rebuilds the list on each group-map change. For reordering, setupSortTouch snapshots the list
 * and each group's sorting and attaches a drag helper that renumbers sorting when a drag ends.
 * restoreGroupData replays that snapshot, and removeSortTouch detaches the helper. setupSortTouch
 * must run before restoreGroupData; otherwise the snapshot is still the initial empty list and the
 * adapter is cleared.
 */
package com.elbelio.TaiSEIA.iotcore.page.settingperipheralmanagermain.grouptype

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.base.ErrorMsgConst
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSGroup
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.base.BasePage
import com.elbelio.TaiSEIA.iotcore.databinding.TabGroupTypeListBinding
import com.elbelio.TaiSEIA.iotcore.router.APPPageRouter
import com.elbelio.TaiSEIA.iotcore.router.PagePath
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager
import com.elbelio.TaiSEIA.iotcore.ui.bottomsheet.DKGroupSelectActionFragment
import com.elbelio.TaiSEIA.iotcore.ui.dialog.DKAlertDialogFragment
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalCurrentUserViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.global.GlobalGroupViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.setting.SettingGroupRenameViewModel
import com.elbelio.TaiSEIA.iotcore.viewmodel.ui.UIGlobalDataViewModel

class GroupTypeListFragment(parentFragment: Fragment = Fragment()) : Fragment(){
    private var binding: TabGroupTypeListBinding? = null
    private var adapter : GroupTypeListAdapter? = null
    lateinit var uiGlobalDataViewModel : UIGlobalDataViewModel
    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * List taken from the adapter by setupSortTouch. It starts empty, so calling restoreGroupData
     * first shows no groups.
     */
    private var sourceGroupList : List<DKAWSGroup>? = arrayListOf()
    /**
     * One closure per snapshotted group, each holding that group's sorting value at snapshot time;
     * running them writes those values back onto the same group objects.
     */
    private var sourceSortingRestore : List<() -> Unit> = listOf()


    private lateinit var globalCurrentUserViewModel: GlobalCurrentUserViewModel


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = TabGroupTypeListBinding.inflate(inflater,container,false)

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = GroupTypeListAdapter()

        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        binding?.recyclerView?.adapter = adapter

        val vmGroup = ViewModelProvider(requireActivity())[GlobalGroupViewModel::class.java]
        uiGlobalDataViewModel = ViewModelProvider(requireActivity())[UIGlobalDataViewModel::class.java]
        globalCurrentUserViewModel = ViewModelProvider(requireActivity())[GlobalCurrentUserViewModel::class.java]
        // Refresh is requested here; the observer below rebuilds the list on every emission of the
        // group map.
        vmGroup.updateAll()

        // The list comes from getSortedList, not from the emitted map, keeping only groups whose
        // regionId equals the current region's. With no current region, only groups whose regionId
        // is null pass.
        vmGroup.dkGroupMapLiveData.observe(viewLifecycleOwner){groupMap->
            val groupList = vmGroup.getSortedList().filter {
                it.regionId == uiGlobalDataViewModel.getCurrentRegion()?.regionId
            }
            // Exactly one of the empty-state view and the list is visible.
            binding?.svNoData?.visibility = if(groupList.isNotEmpty()) View.GONE else View.VISIBLE
            binding?.recyclerView?.visibility = if(groupList.isNotEmpty()) View.VISIBLE else View.GONE

            setRecyclerView(groupList)
        }
        globalCurrentUserViewModel.dkUserLiveData.observe(viewLifecycleOwner) {

        }

    }

    fun restoreGroupData(){
        // Runs before resetting the data so the restored list carries the old sorting values. For
        // example, a group at "3" that was dragged to the top and renumbered "0" gets "3" back.
        sourceSortingRestore.forEach { it() }
        adapter?.setData(sourceGroupList?: arrayListOf())
        adapter?.notifyDataSetChanged()
    }

    fun getGroupData() : List<DKAWSGroup>?{
        return adapter?.getData()
    }


    fun removeSortTouch() {
        // Passing null detaches the helper and ends drag mode; setupSortTouch later builds a new
        // helper.
        itemTouchHelper?.attachToRecyclerView(null)
    }

    fun setupSortTouch(){
        sourceGroupList = adapter?.getData()
        // Each closure captures sorting in a local val, so later renumbering cannot change the
        // value it restores.
        sourceSortingRestore = sourceGroupList?.map { group ->
            val sorting = group.sorting
            val restore: () -> Unit = { group.sorting = sorting }
            restore
        } ?: listOf()

        val callback = SimpleItemTouchHelperCallback(adapter,
            object : SelectedChangedListener {
                override fun onSelectedChanged(actionState: Int) {
                    // IDLE is reported when a drag is released; only then is every item
                    // renumbered.
                    if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                        if (!adapter?.getData().isNullOrEmpty()) {

                            //順便把sorting存起來

                            val data = adapter?.getData()
                            // Sorting becomes the displayed position as a string. After moving the
                            // third of three items to the top, the items read "0", "1", "2" in
                            // their new order.
                            data?.forEachIndexed { index, it ->
                                it.sorting = "$index"
                            }

                        }
                    }
                }
            })

        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper?.attachToRecyclerView(binding?.recyclerView)
    }

    fun setRecyclerView(groupList: List<DKAWSGroup>) {

        adapter?.setData(groupList)

        // The item click action is attached only when the current user is host.
        if(globalCurrentUserViewModel.getData()?.isHost == true){
            adapter?.onItemClickListener = { group ->


                val dialog = DKGroupSelectActionFragment.newInstance(this)

                dialog.show()
                dialog.onRenameClickListener = {

                    val vm = ViewModelProvider(requireActivity())[SettingGroupRenameViewModel::class.java]
                    vm.createData(group)
                    APPPageRouter.naviTo(PagePath.GroupEdit)
                }
                dialog.onDeleteClickListener = setOnDeleteClickListener@{
                    // In demo mode deletion stops here; the alert shows only when the parent
                    // fragment is a BasePage.
                    if(uiGlobalDataViewModel.isDemoMode()){
                        (parentFragment as? BasePage)?.showDemoModeAlertDialog()
                        return@setOnDeleteClickListener
                    }
                    showDeleteAlert(group)
                }
            }
        }
    }

    fun showDeleteAlert(
        data: DKAWSGroup
    ) {
        DKAlertDialogFragment.newInstance(this)
            .setTitle(getString(R.string.Alert_Title_Delete_Area))
            .setMessage(getString(R.string.Alert_Message_Delete_Area))
            .setCancelButton()
            .setDeleteButton {
                UIProgressManager.showLoading()
                // A null groupId is sent as an empty string inside a one-element list.
                IoTCoreSmartHome.getGroupController().removeGroup(mutableListOf(data.groupId ?:""),object : DKAWSListener<DKResult> {
                    override fun onSuccess(result: DKResult) {
                        // Success only shows a message; the adapter is not touched here, so the
                        // list changes only through the observer in onViewCreated.
                        UIProgressManager.showSuccess(getString(R.string.Alert_Title_Delete_Area_Success))
                    }

                    override fun onFailed(result: DKResult) {
                        // Loading is hidden before the failure alert, which uses the SDK's
                        // delete-group error text.
                        UIProgressManager.hideLoading()
                        DKAlertDialogFragment.newInstance(this@GroupTypeListFragment)
                            .setConfirmButton {

                            }
                            .setMessage(ErrorMsgConst.deleteGroupFailed)
                            .showAlert()
                    }
                })
            }
            .showAlarm()

    }









    /**
     * Allows vertical drag only, forwards each move to adapter.onItemMove with both adapter
     * positions, and reports every selection-state change to listener.
     */
    class SimpleItemTouchHelperCallback(private val adapter : GroupTypeListAdapter?, var listener : SelectedChangedListener? = null) : ItemTouchHelper.Callback() {
        // Vertical drag only, no swipe
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int = makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            adapter?.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
            // Returning true tells ItemTouchHelper the move was applied, so the drag keeps
            // tracking the new position.
            return true
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)

            // Called with a drag state on pick-up and with IDLE on release; the fragment's
            // listener acts only on IDLE.
            listener?.onSelectedChanged(actionState)


        }

        /**
         * Left empty because the swipe flags are 0, so no swipe is started.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    }

    /**
     * Lets the fragment react to drag states without subclassing the callback.
     */
    interface SelectedChangedListener{
        fun onSelectedChanged(actionState : Int)
    }
}
