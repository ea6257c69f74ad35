/*
 * Keeps a map of monthly electricity statistics, filled from three sources: a JSON cache in
 * preferences, MQTT statistic responses, and energy-usage results passed in through updateFromAPI.
 * Observers of the map are notified after each change, directly for cache loads, clears and
 * resets, and through the debounced call for MQTT and API updates. startCollectData runs only
 * while MQTT is connected. It publishes a statistic request per device and asks the Modbus
 * controller for energy usage for the current year, and for the two previous years where stored
 * power data does not reach that far back. MQTT entries are keyed by thing name and API entries by
 * peripheral UID, and saveCache and loadCache persist and restore the whole map under one
 * preference key.
 */
package com.velrobex.www.dkiotsdk.logiclayer.repository

import com.velrobex.www.dkiotsdk.DKIoTClient
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.IoTCoreSmartHome
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSModbusDevice
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.electricitystatistic.data.ElectricityStatisticReportData
import com.velrobex.www.dkiotsdk.logiclayer.electricitystatistic.data.MonthlyData
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetPeripheralEnergyUsageResponse
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTManager
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.MQTTResponseType
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.DKMQTTResponseData
import com.velrobex.www.dkiotsdk.sdklayer.preference.PreferenceUtility
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import java.util.ConcurrentModificationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Acts both as a subject that publishes the whole map to its observers and as an observer of
 * MQTTManager responses.
 */
object ElectricityStatisticRepository: Observable<ConcurrentHashMap<String, ElectricityStatisticReportData>>(), IObserver<DKMQTTResponseData> {

    /**
     * Shared state for every method here. It is written from IO coroutines and read by observers,
     * hence a ConcurrentHashMap. Keys are thing names for MQTT reports and peripheral UIDs for API
     * reports.
     */
    private var currentElectricityReportDataHashMap: ConcurrentHashMap<String, ElectricityStatisticReportData> = ConcurrentHashMap()

    /**
     * Held by updateFromAPI around its read-merge-write, so two API results for the same
     * peripheral cannot interleave and drop each other's years. update() writes without this lock.
     */
    private val energyUsageLock = Any()

    /**
     * Set once startCollectData passes its connection check and reset only by clear(), so
     * collection runs at most once between clears.
     */
    var isDataCollected = false

    init {
        // Runs on first access of the object, as Kotlin object initialisers do, so MQTT responses
        // reach update() only after something has touched this repository.
        MQTTManager.registerObserverListener(this)
    }

    /**
     * Reads and parses the cache on an IO coroutine and returns at once. Observers are notified
     * only if a map was actually restored; a missing or unparsable cache changes nothing.
     */
    fun loadCache(){
        CoroutineScope(Dispatchers.IO).launch{
            val dataMap = checkCache()
            if(dataMap != null){
                // Merges into the live map, so entries stored by update() or updateFromAPI()
                // before this load finishes are kept.
                dataMap.forEach { (key, value) -> currentElectricityReportDataHashMap.putIfAbsent(key, value) }
                notifyAllDataChanged()
            }
        }
    }

    /**
     * Fires requests without awaiting them. When MQTT is not connected it returns before setting
     * the flag, so a later call after reconnection can still run.
     */
    fun startCollectData(){

        if(isDataCollected){
            return
        }

        if(MQTTStatusRepository.currentStatus != MQTTStatusRepository.MQTTConnectStatus.CONNECTED){
            return
        }

        // Set before any request is sent, so a second call made while these requests are in flight
        // stops at the guard above.
        isDataCollected = true

            // get mqtt electricity statistic data
            val deviceHashMap = IoTCoreSmartHome.getDKPeripheralRepository().getAllDeviceHashMap()
            // Publishes one statistic request for each device key in the peripheral repository;
            // this method does not wait for replies.
            for(deviceInfo in deviceHashMap){
                DKIoTClient.getMQTT().publishElectricityStatistic(deviceInfo.key)
            }

            // get energy usage data
            this.getEnergyUsage(Calendar.getInstance().get(Calendar.YEAR))

            // if not get two year ago data -> get
            val modbusToTwoYearAgoData = noTwoYearAgoModbusDeviceEnergyData(Calendar.getInstance().get(Calendar.YEAR))

            // Each Modbus device found lacking old data gets two extra requests on top of the
            // current-year request above. With current year Y, these are requests for Y-1 and Y-2.
            modbusToTwoYearAgoData.forEach{

                val lastYear = Calendar.getInstance()
                lastYear.add(Calendar.YEAR,-1)
                getModbusDeviceEnergyUsage(lastYear.get(Calendar.YEAR), it)

                val twoYearAgo = Calendar.getInstance()
                twoYearAgo.add(Calendar.YEAR,-2)
                getModbusDeviceEnergyUsage(twoYearAgo.get(Calendar.YEAR), it)
            }
    }

    /**
     * Re-arms startCollectData, empties the in-memory map and notifies observers at once. The
     * stored cache is left as it is until saveCache writes over it.
     */
    fun clear(){
        isDataCollected = false
        currentElectricityReportDataHashMap.clear()
        notifyAllDataChanged()
    }

    // 檢查modbus是否有未找到2年前的資料
    private fun noTwoYearAgoModbusDeviceEnergyData(year: Int): List<DKAWSModbusDevice> {

        // Returns every Modbus device with no entry under its peripheral UID, plus those whose
        // entry has no power year at or before year - 2. For year Y with cached power years [Y-1,
        // Y], nothing is at or below Y-2, so the device is returned; with [Y-2, Y-1] it is not.
        // Only the power list is checked, not operation.
        val modbusDeviceNoTwoYear = mutableListOf<DKAWSModbusDevice>()

        val allModbus = IoTCoreSmartHome.getModbusDeviceRepository().getAllModbusDevice()
        val twoYearAgo = year - 2

        allModbus.forEach { (peripheralUID, device) ->
            val cacheData = currentElectricityReportDataHashMap[peripheralUID]
            if(cacheData == null){
                modbusDeviceNoTwoYear.add(device)
            }else {
                // Turns true as soon as any power year is at or before twoYearAgo; the device is
                // queued only when it stays false.
                var isNoTwoYearAgoData = false
                for(localDevice in cacheData.power){
                    if(localDevice.year <= twoYearAgo){
                        isNoTwoYearAgoData = true
                    }
                }
                if(!isNoTwoYearAgoData){
                    modbusDeviceNoTwoYear.add(device)
                }
            }
        }

        return modbusDeviceNoTwoYear
    }

    /**
     * Looks up the owning device by thing name to get its region, then requests one year of energy
     * usage for one peripheral. If the thing name, peripheral UID, owning device or region is
     * missing, the call ends silently and no request is sent. The listener only forwards to the
     * default DKAWSListener callbacks, and this method writes nothing to the map itself.
     */
    private fun getModbusDeviceEnergyUsage(year: Int, modbusDevice: DKAWSModbusDevice){
        val thingName = modbusDevice.thingName ?: return
        val peripheralUID = modbusDevice.peripheralUID ?: return

        val originalDevice = IoTCoreSmartHome.getDKPeripheralRepository().getDKAWSDeviceByThingName(thingName) ?: return
        val regionId = originalDevice.info?.regionId ?: return

        IoTCoreSmartHome.getModbusController().getPeripheralEnergyUsage(
            year,
            regionId,
            thingName,
            peripheralUID,
            object : DKAWSListener<DKResult> {
                override fun onSuccess(result: DKResult) {
                    super.onSuccess(result)
                }

                override fun onFailed(result: DKResult) {
                    super.onFailed(result)
                }
            })
    }

    /**
     * Sends one request per Modbus device for the given year, with no batching.
     */
    private fun getEnergyUsage(year: Int){
        val modbusDeviceHashMap = IoTCoreSmartHome.getModbusDeviceRepository().getAllModbusDevice()
        modbusDeviceHashMap.forEach { (peripheralUID,device) ->
            getModbusDeviceEnergyUsage(year,device)
        }
    }

    /**
     * Returns null both when nothing is stored and when the stored text is not valid JSON for the
     * map type, so callers cannot tell the two apart. Only JsonSyntaxException is caught; any
     * other exception from Gson propagates to the caller.
     */
    private fun checkCache(): ConcurrentHashMap<String, ElectricityStatisticReportData>? {

        // saveCache writes under the same key, so the two strings must stay in step.
        val preferenceKey = "keyElectricityStatisticResponse"

        val jsonString = PreferenceUtility.getData(preferenceKey)
        if(jsonString.isNullOrEmpty()){
            return null // no cache
        }
        return try {
            // try to analyze data
            val type = object : TypeToken<ConcurrentHashMap<String, ElectricityStatisticReportData>?>() {}.type
            Gson().fromJson(jsonString,type)
        } catch (jsonSyntaxException: JsonSyntaxException) {
            println("[checkCache] Error parsing cache: ${jsonSyntaxException.message}")
            // can't analyze -> consider as null
            jsonSyntaxException.printStackTrace()
            null
        }
    }

    /**
     * Returns the live map, not a copy. Later updates are visible through it, including entries
     * merged in by loadCache().
     */
    fun getElectricityStatistic(): ConcurrentHashMap<String, ElectricityStatisticReportData>{
        return currentElectricityReportDataHashMap
    }

    /**
     * Left empty; this repository reacts only to individual MQTT responses in update().
     */
    override fun updateAll() {

    }

    /**
     * Receives responses through the registration made in init. Only StatisticResponse is handled;
     * all other types are ignored. Parsing and storing run on an IO coroutine, so the caller is
     * not blocked, and several responses may be stored in any order.
     */
    override fun update(data: DKMQTTResponseData) {

        when (data.responseType) {

            MQTTResponseType.StatisticResponse -> {
                CoroutineScope(Dispatchers.IO).launch {
                    try{
                        val dkElectricityStatisticData = Gson().fromJson(
                            data.response,
                            ElectricityStatisticReportData::class.java
                        )

                        // Keyed by data.thingName.toString(), so a null thing name is stored under
                        // the text "null". A later response for the same thing replaces the whole
                        // entry, with none of the per-year merging that updateFromAPI does.
                        currentElectricityReportDataHashMap[data.thingName.toString()] = dkElectricityStatisticData
                        // The same object is already in the map, so setting thingName after the
                        // put still shows through the map.
                        dkElectricityStatisticData.thingName = data.thingName.toString()

                        // Uses the debounced notification, so a burst of per-device responses,
                        // such as those requested by startCollectData, can be coalesced.
                        notifyAllDataChangedWithDebounce()
                    }catch (exception: JsonSyntaxException){
                        // A malformed payload is dropped and the map stays unchanged.
                        exception.printStackTrace()
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Merges one peripheral's API energy-usage result into the map under peripheralUID. Conversion
     * and merging run on an IO coroutine under energyUsageLock. With null results, a new
     * peripheral gets an entry with empty lists and zero error and timestamps, while an existing
     * one keeps its years but has its error and timestamps reset to zero.
     */
    fun updateFromAPI(
        thingName: String,
        peripheralUID: String,
        results: GetPeripheralEnergyUsageResponse.Results?
    ) {
        CoroutineScope(Dispatchers.IO).launch {

            synchronized(energyUsageLock) {
            val localData = currentElectricityReportDataHashMap[peripheralUID]
            // With no entry under this peripheral UID yet, every API year is converted as is, in
            // API order.
            if(localData == null){
                // create new data from api data
                val powerMonthlyData = mutableListOf<MonthlyData>()
                val electricityConsumptionMonthlyData = mutableListOf<MonthlyData>()

                // A null element in the API list still yields an entry, with year 0 and empty
                // month lists.
                results?.power?.let{ powerList ->
                    powerList.forEach {
                        powerMonthlyData.add(
                            MonthlyData(
                                january = convertToRoundIntList(it?.january),
                                february = convertToRoundIntList(it?.february),
                                march = convertToRoundIntList(it?.march),
                                april = convertToRoundIntList(it?.april),
                                may = convertToRoundIntList(it?.may),
                                june = convertToRoundIntList(it?.june),
                                july = convertToRoundIntList(it?.july),
                                august = convertToRoundIntList(it?.august),
                                september = convertToRoundIntList(it?.september),
                                october = convertToRoundIntList(it?.october),
                                november = convertToRoundIntList(it?.november),
                                december = convertToRoundIntList(it?.december),
                                year = it?.year?.toInt() ?: 0
                            )
                        )
                    }
                }

                results?.operation?.let { operationList ->
                    operationList.forEach {
                        electricityConsumptionMonthlyData.add(
                            MonthlyData(
                                january = convertToRoundIntList(it?.january),
                                february = convertToRoundIntList(it?.february),
                                march = convertToRoundIntList(it?.march),
                                april = convertToRoundIntList(it?.april),
                                may = convertToRoundIntList(it?.may),
                                june = convertToRoundIntList(it?.june),
                                july = convertToRoundIntList(it?.july),
                                august = convertToRoundIntList(it?.august),
                                september = convertToRoundIntList(it?.september),
                                october = convertToRoundIntList(it?.october),
                                november = convertToRoundIntList(it?.november),
                                december = convertToRoundIntList(it?.december),
                                year = it?.year?.toInt() ?: 0
                            )
                        )
                    }
                }

                // requestTimestamp and timestamp both take the API timestamp.
                val electricityStatisticData = ElectricityStatisticReportData(
                    thingName = peripheralUID,
                    power = powerMonthlyData,
                    operation = electricityConsumptionMonthlyData,
                    error = results?.error?.toInt() ?: 0,
                    requestTimestamp = results?.timestamp?.toLong() ?: 0L,
                    timestamp = results?.timestamp?.toLong() ?: 0L
                )

                currentElectricityReportDataHashMap[peripheralUID] = electricityStatisticData
            }else {
                //  merge two data
                val powerMonthlyData = mutableListOf<MonthlyData>()
                // Both lists are rebuilt from scratch, and the same rule is applied separately to
                // power and operation. A year present in both sources takes the API months, a year
                // only in local data is kept, and a year only in the API is appended after the
                // local years. Example: local years [A, B] and API years [B, C] give A from local,
                // then B and C from the API.
                val electricityConsumptionMonthlyData = mutableListOf<MonthlyData>()

                // merge power monthly data

                localData.power.forEach{ localMonthlyData ->

                    val apiMonthlyData = results?.power?.find { it?.year?.toInt() == localMonthlyData.year }
                    // Matching is by year only. API elements that are null or have a null year
                    // never match a local year.
                    if(apiMonthlyData != null){
                        //get api data
                        powerMonthlyData.add(
                            MonthlyData(
                                january = convertToRoundIntList(apiMonthlyData.january),
                                february = convertToRoundIntList(apiMonthlyData.february),
                                march = convertToRoundIntList(apiMonthlyData.march),
                                april = convertToRoundIntList(apiMonthlyData.april),
                                may = convertToRoundIntList(apiMonthlyData.may),
                                june = convertToRoundIntList(apiMonthlyData.june),
                                july = convertToRoundIntList(apiMonthlyData.july),
                                august = convertToRoundIntList(apiMonthlyData.august),
                                september = convertToRoundIntList(apiMonthlyData.september),
                                october = convertToRoundIntList(apiMonthlyData.october),
                                november = convertToRoundIntList(apiMonthlyData.november),
                                december = convertToRoundIntList(apiMonthlyData.december),
                                year = apiMonthlyData.year?.toInt() ?: 0
                            )
                        )
                    }else {
                        //use local data
                        powerMonthlyData.add(localMonthlyData)
                    }
                }

                // Second pass appends the API years that the local list lacks. A null API element
                // matches nothing here, so it is appended with year 0 and empty months; two API
                // elements with the same new year are both appended.
                results?.power?.let { apiPowerData ->
                    apiPowerData.forEach { apiMonthlyData ->
                        val hasElectricityStatisticYear =
                            localData.power.find { it.year == apiMonthlyData?.year?.toInt() }
                        if (hasElectricityStatisticYear == null){
                            powerMonthlyData.add(
                                MonthlyData(
                                january = convertToRoundIntList(apiMonthlyData?.january),
                                february = convertToRoundIntList(apiMonthlyData?.february),
                                march = convertToRoundIntList(apiMonthlyData?.march),
                                april = convertToRoundIntList(apiMonthlyData?.april),
                                may = convertToRoundIntList(apiMonthlyData?.may),
                                june = convertToRoundIntList(apiMonthlyData?.june),
                                july = convertToRoundIntList(apiMonthlyData?.july),
                                august = convertToRoundIntList(apiMonthlyData?.august),
                                september = convertToRoundIntList(apiMonthlyData?.september),
                                october = convertToRoundIntList(apiMonthlyData?.october),
                                november = convertToRoundIntList(apiMonthlyData?.november),
                                december = convertToRoundIntList(apiMonthlyData?.december),
                                year = apiMonthlyData?.year?.toInt() ?: 0
                            ))
                        }
                    }
                }

                // merge operation data

                localData.operation.forEach{ localMonthlyData ->

                    val apiMonthlyData = results?.operation?.find { it?.year?.toInt() == localMonthlyData.year }
                    // Same year matching as the power list above, applied to operation data.
                    if(apiMonthlyData != null){
                        //get api data
                        electricityConsumptionMonthlyData.add(
                            MonthlyData(
                                january = convertToRoundIntList(apiMonthlyData.january),
                                february = convertToRoundIntList(apiMonthlyData.february),
                                march = convertToRoundIntList(apiMonthlyData.march),
                                april = convertToRoundIntList(apiMonthlyData.april),
                                may = convertToRoundIntList(apiMonthlyData.may),
                                june = convertToRoundIntList(apiMonthlyData.june),
                                july = convertToRoundIntList(apiMonthlyData.july),
                                august = convertToRoundIntList(apiMonthlyData.august),
                                september = convertToRoundIntList(apiMonthlyData.september),
                                october = convertToRoundIntList(apiMonthlyData.october),
                                november = convertToRoundIntList(apiMonthlyData.november),
                                december = convertToRoundIntList(apiMonthlyData.december),
                                year = apiMonthlyData.year?.toInt() ?: 0
                            )
                        )
                    }else {
                        //use local data
                        electricityConsumptionMonthlyData.add(localMonthlyData)
                    }
                }

                // Appends operation years that exist only in the API result, as the power pass
                // does.
                results?.operation?.let { apiPowerData ->
                    apiPowerData.forEach { apiMonthlyData ->
                        val hasElectricityStatisticYear =
                            localData.operation.find { it.year == apiMonthlyData?.year?.toInt() }
                        if (hasElectricityStatisticYear == null){
                            electricityConsumptionMonthlyData.add(MonthlyData(
                                january = convertToRoundIntList(apiMonthlyData?.january),
                                february = convertToRoundIntList(apiMonthlyData?.february),
                                march = convertToRoundIntList(apiMonthlyData?.march),
                                april = convertToRoundIntList(apiMonthlyData?.april),
                                may = convertToRoundIntList(apiMonthlyData?.may),
                                june = convertToRoundIntList(apiMonthlyData?.june),
                                july = convertToRoundIntList(apiMonthlyData?.july),
                                august = convertToRoundIntList(apiMonthlyData?.august),
                                september = convertToRoundIntList(apiMonthlyData?.september),
                                october = convertToRoundIntList(apiMonthlyData?.october),
                                november = convertToRoundIntList(apiMonthlyData?.november),
                                december = convertToRoundIntList(apiMonthlyData?.december),
                                year = apiMonthlyData?.year?.toInt() ?: 0
                            ))
                        }
                    }
                }


                // Error and timestamps come from this API result alone and replace the local
                // entry's values, even when most years were kept from local data.
                val electricityStatisticData = ElectricityStatisticReportData(
                    thingName = peripheralUID,
                    power = powerMonthlyData,
                    operation = electricityConsumptionMonthlyData,
                    error = results?.error?.toInt() ?: 0,
                    requestTimestamp = results?.timestamp?.toLong() ?: 0L,
                    timestamp = results?.timestamp?.toLong() ?: 0L
                )
                currentElectricityReportDataHashMap[peripheralUID] = electricityStatisticData

            }
            }
            // Runs after the synchronized block, so observers are not called while energyUsageLock
            // is held.
            notifyAllDataChangedWithDebounce()
        }
    }

    /**
     * Removes entries by their exact map keys, then writes the cache even if the map is now empty,
     * so the removed entries do not come back on the next loadCache.
     */
    fun resetStatisticDataByThingName(thingNameArray: List<String>){
        thingNameArray.forEach {
            currentElectricityReportDataHashMap.remove(it)
        }
        saveCache(true)
        notifyAllDataChanged()
    }

    /**
     * Works like resetStatisticDataByThingName but keys on each peripheral's info thing name. A
     * missing info or thing name becomes the key "null".
     */
    fun resetStatisticData(dkPeripheralList: List<DKAWSPeripheral>){
        dkPeripheralList.forEach {
            currentElectricityReportDataHashMap.remove(it.info?.thingName.toString())
        }
        saveCache(true)
        notifyAllDataChanged()
    }

    /**
     * Rounds each value to the nearest Int with Kotlin's roundToInt, ties going toward positive
     * infinity (2.5 to 3, -2.5 to -2). A null list gives an empty list, and a NaN value makes
     * roundToInt throw IllegalArgumentException.
     */
    private fun convertToRoundIntList(floatList: List<Float>?): List<Int> {
        return if (floatList != null) {
            floatList.map { it.roundToInt() }
        } else {
            emptyList()
        }
    }

    /**
     * Writes the whole map as JSON under the key that checkCache reads. By default an empty map is
     * not written, so a stored cache survives clear(). Passing true forces the write, which the
     * reset methods use to persist their removals.
     */
    fun saveCache(ignoreCheckEmpty: Boolean = false) {

        if(currentElectricityReportDataHashMap.isEmpty() && !ignoreCheckEmpty){
            return
        }

        val preferenceKey = "keyElectricityStatisticResponse"

        try {
            // Serializes a copy taken at this moment rather than the live map that IO coroutines
            // keep writing. If a ConcurrentModificationException is still raised, this save is
            // logged and skipped.
            val copyConcurrentHashMap = ConcurrentHashMap(currentElectricityReportDataHashMap)
            PreferenceUtility.saveData(preferenceKey,Gson().toJson(copyConcurrentHashMap))
        } catch (concurrentModificationException: ConcurrentModificationException) {
            println("[saveCache] Error saving cache: ${concurrentModificationException.message}")
        }
    }
}
