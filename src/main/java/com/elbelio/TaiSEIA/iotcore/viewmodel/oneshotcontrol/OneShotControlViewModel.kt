/*
 * Holds the draft of a one-shot scene in one LiveData for the create and edit screens. The draft
 * starts empty or is filled from existing scene data. In that case each entry's thing name is
 * resolved to a peripheral from either the demo map or the live device map. A selection map can
 * later replace the chosen devices. The builder methods then turn the draft into add or update
 * request objects. Methods change the shared draft in place, so each mutating path ends with
 * notifyDataChanged to make observers re-read it.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.oneshotcontrol

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSSceneData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.AddSceneRequestData
import com.velrobex.www.dkiotsdk.sdklayer.http.data.request.UpdateSceneRequest
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoPeripheralRepository
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationConditionConst
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.OneShotIconUtil
import java.util.concurrent.ConcurrentHashMap

class OneShotControlViewModel : ViewModel() {
    data class OneShotControlSelectedDeviceData(
        var isPowerOn: Boolean = true,
        var selectPeripheral: DKAWSPeripheral? = null
    )

    data class OneShotControlData(
        var isEditMode: Boolean = false,
        var sceneId: String = "",
        var sorting: String = "",
        var selectPeripheralList: MutableList<OneShotControlSelectedDeviceData> = mutableListOf(),
        var selectIcon: Int = R.drawable.icon_one_shot_1,
        var oneShotName: String = ""
    )

    /**
     * Starts with a default draft. Later edits mutate this same object rather than replacing it,
     * except in clearAllData, createData and createEditData.
     */
    private var _oneShotControlData =
        MutableLiveData<OneShotControlData>(OneShotControlData())
    val automationData: LiveData<OneShotControlData> = _oneShotControlData

    fun clearAllData(){
        // Assigning value must happen on the main thread, so this and createData are meant to be
        // called from UI code.
        _oneShotControlData.value = OneShotControlData()
        notifyDataChanged()
    }
    fun createData() {
        _oneShotControlData.value = OneShotControlData()
        notifyDataChanged()
    }

    fun createEditData(sceneData: DKAWSSceneData, isDemoMode: Boolean = false) {
        val data = OneShotControlData()
        data.isEditMode = true
        data.sceneId = "${sceneData.sceneID}"
        data.sorting = "${sceneData.sorting}"
        data.selectIcon = OneShotIconUtil.getIconResourceByIconId(sceneData.icon)
        data.oneShotName = "${sceneData.sceneName}"
        for (name in sceneData.thingNameList) {
            val data1 = OneShotControlSelectedDeviceData()
            // Only an exact match with the powerOn constant counts as on; any other switch value,
            // including null, is stored as off.
            data1.isPowerOn = name.switch == AutomationConditionConst.powerOn
            // A thing name missing from the map still adds a row with a null peripheral, so the
            // list length always equals thingNameList's.
            data1.selectPeripheral = getAllDeviceHashMap(isDemoMode)[name.thingName]
            data.selectPeripheralList.add(data1)
        }
        _oneShotControlData.value = data
        notifyDataChanged()
    }


    @Suppress("kotlin:S6415")
    fun notifyDataChanged() {
        // Re-posts the same object so observers see in-place changes; postValue may be called from
        // any thread and delivers later on the main thread.
        _oneShotControlData.postValue(_oneShotControlData.value)
    }

    fun addSelectedPeripheral(
        currentSelectedPeripheralMap: HashMap<String, Boolean>,
        isDemoMode: Boolean = false
    ) {
        _oneShotControlData.value?.run {
            // Clearing first makes the map a full replacement of the earlier selection, not an
            // addition to it.
            selectPeripheralList.clear()
        }
        // HashMap key order is unspecified, which is why the list is sorted by name afterwards.
        for (uuid in currentSelectedPeripheralMap.keys) {
            val data = OneShotControlSelectedDeviceData()
            data.selectPeripheral = getAllDeviceHashMap(isDemoMode)[uuid]
            data.isPowerOn = currentSelectedPeripheralMap[uuid] ?: false

            _oneShotControlData.value?.selectPeripheralList?.add(data)
        }

        _oneShotControlData.value?.run {
            if (selectPeripheralList.size > 1) {
                // sortBy places null names first, so names B, null and A end up ordered null, A,
                // B.
                selectPeripheralList.sortBy {
                    it.selectPeripheral?.info?.customDeviceName
                }
            }
        }

        notifyDataChanged()
    }

    fun getAddSceneRequestData(): AddSceneRequestData {
        val addOneShotControl = AddSceneRequestData()
        addOneShotControl.run {
            this.sceneName = _oneShotControlData.value?.oneShotName
            this.icon = OneShotIconUtil.getIconIdByResourceId(_oneShotControlData.value?.selectIcon ?: -1)
            // Uses the number of scenes currently held in the scene repository; for example, three
            // entries gives "3".
            this.sorting =
                "${IoTCoreSmartHome.sceneRepository.currentHashMap.size}"

            _oneShotControlData.value?.run {
                for (data in selectPeripheralList) {
                    val oneShotControlData = AddSceneRequestData.ThingName()
                    oneShotControlData.run {
                        // Becomes null when the peripheral could not be resolved at load time.
                        oneShotControlData.thingName = data.selectPeripheral?.info?.thingName
                        oneShotControlData.switch = if (data.isPowerOn) {
                            AutomationConditionConst.powerOn
                        } else {
                            AutomationConditionConst.powerOff
                        }
                    }
                    addOneShotControl.thingNameList.add(oneShotControlData)
                }
            }
        }
        return addOneShotControl
    }

    /**
     * Wraps the single edited scene in sceneList, reusing the sceneId and sorting captured by
     * createEditData.
     */
    fun getSingleUpdateSceneRequestData(): UpdateSceneRequest {
        val updateSceneRequest = UpdateSceneRequest()
        val scene = UpdateSceneRequest.Scene()
        val value = _oneShotControlData.value
        scene.sceneID = "${value?.sceneId}"
        scene.sceneName = "${value?.oneShotName}"
        scene.icon = OneShotIconUtil.getIconIdByResourceId(value?.selectIcon ?: 0)
        scene.sorting = value?.sorting
        value?.run {
            for (data in selectPeripheralList) {
                val thingName = UpdateSceneRequest.Scene.ThingName()
                thingName.thingName = data.selectPeripheral?.info?.thingName
                thingName.switch = if (data.isPowerOn) {
                    AutomationConditionConst.powerOn
                } else {
                    AutomationConditionConst.powerOff
                }
                scene.thingNameList.add(thingName)
            }
        }

        updateSceneRequest.sceneList.add(scene)

        return updateSceneRequest
    }

    /**
     * Each call fetches the whole map again, and the add and edit loops call it once per entry.
     */
    private fun getAllDeviceHashMap(isDemoMode: Boolean): ConcurrentHashMap<String, DKAWSPeripheral> {
        return if (isDemoMode) {
            DemoPeripheralRepository.getAllDeviceHashMap()
        } else {
            IoTCoreSmartHome.getDKPeripheralRepository().getAllDeviceHashMap()
        }
    }
}
