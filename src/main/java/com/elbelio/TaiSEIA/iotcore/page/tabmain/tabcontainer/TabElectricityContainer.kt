/*
 * Hosts the electricity tab: it inflates a frame layout and, once the view exists, binds the
 * electricity page router to that frame through this fragment's child manager and opens the first
 * page; destroying the fragment releases the router.
 */
package com.elbelio.TaiSEIA.iotcore.page.tabmain.tabcontainer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elbelio.TaiSEIA.iotcore.databinding.BaseTabContainerBinding
import com.elbelio.TaiSEIA.iotcore.router.TabElectricityPageRouter

/**
 * @description 电费Container
 */
class TabElectricityContainer : BaseTabContainer() {

    private var binding: BaseTabContainerBinding? = null

    override fun onDestroy() {
        super.onDestroy()
        TabElectricityPageRouter.release()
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
        // Releasing first means each init starts from a released router, even when the view is
        // recreated.
        TabElectricityPageRouter.release()
        activity?.let {
            TabElectricityPageRouter.init(it, childFragmentManager, getContainer())
            TabElectricityPageRouter.goFirstPage()
        }
    }

    override fun getContainer(): Int {
        // Returns 0 while no binding exists, that is, before onCreateView.
        return binding?.flContainer?.id ?: 0
    }
}
