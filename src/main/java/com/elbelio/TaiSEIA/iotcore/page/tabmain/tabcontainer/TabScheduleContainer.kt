/*
 * Hosts the schedule tab: it inflates a frame layout and, after the view is created, binds the
 * schedule page router to that frame via the child fragment manager and shows the first page;
 * onDestroy releases the router.
 */
package com.elbelio.TaiSEIA.iotcore.page.tabmain.tabcontainer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elbelio.TaiSEIA.iotcore.databinding.BaseTabContainerBinding
import com.elbelio.TaiSEIA.iotcore.router.TabSchedulePageRouter

/**
 * @description 排程Container
 */
class TabScheduleContainer : BaseTabContainer() {

    private var binding: BaseTabContainerBinding? = null

    override fun onDestroy() {
        super.onDestroy()
        TabSchedulePageRouter.release()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BaseTabContainerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPageRouter()
    }

    private fun initPageRouter() {
        // The release comes first, so each init begins from a released router.
        TabSchedulePageRouter.release()
        activity?.let {
            // getContainer must run after onCreateView, or the frame id passed here would be 0.
            TabSchedulePageRouter.init(it, childFragmentManager, getContainer())
            TabSchedulePageRouter.goFirstPage()
        }
    }

    override fun getContainer(): Int {
        return binding?.flContainer?.id ?: 0
    }
}
