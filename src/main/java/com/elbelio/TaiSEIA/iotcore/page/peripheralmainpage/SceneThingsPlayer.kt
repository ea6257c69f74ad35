/*
 * Plays a one-shot scene from the given scene data and adds every returned task to the page's task
 * list.
 */
package com.elbelio.TaiSEIA.iotcore.page.peripheralmainpage

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSSceneData
import com.elbelio.TaiSEIA.iotcore.control.OneShotControlManager
import com.elbelio.TaiSEIA.iotcore.ui.UIProgressManager

/**
 * Starts a scene action on all required devices
 */
class SceneThingsPlayer(
    private val data: DKAWSSceneData,
    private val page: PeripheralMainPage
) : (String) -> Unit {
    override fun invoke(sceneName: String) {
        // The loading indicator shows only when the scene lists devices. The scene name argument
        // is not read.
        if(data.thingNameList.isNotEmpty()){
            UIProgressManager.showLoading()
        }
        page.taskArrayList.addAll(OneShotControlManager.playOneShot(data))
    }
}
