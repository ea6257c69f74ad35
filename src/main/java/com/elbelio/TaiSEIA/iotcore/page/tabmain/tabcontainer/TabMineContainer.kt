/*
 * Hosts the mine tab: it inflates a frame layout and, after view creation, binds the setting page
 * router to that frame via the child fragment manager and shows the first page; onDestroy releases
 * the router again.
 */
package com.elbelio.TaiSEIA.iotcore.page.tabmain.tabcontainer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elbelio.TaiSEIA.iotcore.databinding.BaseTabContainerBinding
import com.elbelio.TaiSEIA.iotcore.router.TabSettingPageRouter

/**
 * @description 我的Container
 */
class TabMineContainer : BaseTabContainer() {

    private var binding: BaseTabContainerBinding? = null

    override fun onDestroy() {
        super.onDestroy()
        TabSettingPageRouter.release()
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
        TabSettingPageRouter.release()
        // Without an attached activity the router stays released and no first page is shown.
        activity?.let {
            TabSettingPageRouter.init(it, childFragmentManager, getContainer())
            TabSettingPageRouter.goFirstPage()
        }
    }

    override fun getContainer(): Int {
        // Gives 0 if the binding was never inflated.
        return binding?.flContainer?.id ?: 0
    }
}
