/*
 * Publishes the SDK's scenes as a list sorted by their sorting field. It rebuilds that list from
 * the repository on every update or updateAll, registers as an observer at creation and
 * unregisters in onCleared. It also converts a list of scenes into an UpdateSceneRequest.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.global

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSSceneData
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.UpdateSceneRequest

class GlobalSceneViewModel : ViewModel(), IObserver<DKAWSSceneData> {
    private val _dkSceneMap = MutableLiveData<List<DKAWSSceneData>>(emptyList())
    val dkSceneMapLiveData: LiveData<List<DKAWSSceneData>> = _dkSceneMap


    init {
        IoTCoreSmartHome.sceneRepository.registerObserverListener(this)
        _dkSceneMap.postValue(getCurrentScene())
    }

    override fun remove(thingName: String?) {
        super.remove(thingName)
    }

    override fun onCleared() {
        super.onCleared()
        IoTCoreSmartHome.sceneRepository.removeObserverListener(this)
    }

    private fun getCurrentScene(): List<DKAWSSceneData> {
        // sortedBy is stable, so scenes with equal sorting values keep the map's iteration order.
        return IoTCoreSmartHome.sceneRepository.currentHashMap.values.sortedBy { it.sorting }
    }

    override fun update(data: DKAWSSceneData) {
        _dkSceneMap.postValue(getCurrentScene())
    }

    override fun updateAll() {
        _dkSceneMap.postValue(getCurrentScene())
    }


    /**
     * Builds one request Scene per input scene, in the same order. Each copies the scene's id,
     * name, icon and sorting, plus one ThingName entry with thingName and switch for each item of
     * its thingNameList. An empty input yields a request with an empty sceneList.
     */
    fun getUpdateSceneRequestDataByDKAWSScene(dkawsSceneDataList: List<DKAWSSceneData>): UpdateSceneRequest{
        val updateSceneRequest = UpdateSceneRequest()
        dkawsSceneDataList.forEach { dkawsSceneData ->
            UpdateSceneRequest.Scene().apply {
                sceneID = dkawsSceneData.sceneID.toString()
                sceneName = dkawsSceneData.sceneName.toString()
                icon = dkawsSceneData.icon
                sorting = dkawsSceneData.sorting
                dkawsSceneData.thingNameList.forEach { scene ->
                    this.thingNameList.add(UpdateSceneRequest.Scene.ThingName().also {
                        it.thingName = scene.thingName
                        it.switch = scene.switch
                    })
                }
            }.also {
                updateSceneRequest.sceneList.add(it)
            }
        }
        return updateSceneRequest
    }
}
