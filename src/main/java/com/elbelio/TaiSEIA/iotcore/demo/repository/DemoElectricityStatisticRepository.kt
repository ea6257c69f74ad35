/*
 * Singleton mapping thing names to their latest electricity statistic report. For each quick-login
 * entry, the thing's name is first stamped onto its report, and the report is then stored under
 * that name. Existing entries are overwritten or kept but never cleared, and observers are
 * notified afterwards.
 */
package com.elbelio.TaiSEIA.iotcore.demo.repository

import com.velrobex.www.dkiotsdk.logiclayer.electricitystatistic.data.ElectricityStatisticReportData
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.DKMQTTResponseData
import com.elbelio.TaiSEIA.iotcore.demo.data.response.DemoElectricityStatisticReportData
import java.util.concurrent.ConcurrentHashMap

/*
 *The repository recorded the electricity statistic of each thing
 */
internal object DemoElectricityStatisticRepository :
    Observable<ConcurrentHashMap<String, ElectricityStatisticReportData>>(),
    IObserver<DKMQTTResponseData> {

    private var currentElectricityReportDataHashMap = ConcurrentHashMap<String,ElectricityStatisticReportData >()

    val electricityStatistic: ConcurrentHashMap<String, ElectricityStatisticReportData>
        get() = currentElectricityReportDataHashMap

    override fun update(data: DKMQTTResponseData) {
        TODO("Not yet implemented")
    }

    override fun updateAll() {
        TODO("Not yet implemented")
    }

    override fun remove(key: String?) {
        super.remove(key)
    }

    fun updateFromQuickLogin(data:DemoElectricityStatisticReportData?){
        data?.thingNameList?.forEach {
            // Kotlin's toString on a null name yields the text "null", so a thing with no name is
            // stored under the key "null", and if two such things arrive, the later one wins.
            it.electricity?.thingName = it.thingName.toString()
            // ConcurrentHashMap rejects null values, so things without a report are skipped
            it.electricity?.let { electricity ->
                currentElectricityReportDataHashMap[electricity.thingName.toString()] = electricity
            }
        }
        notifyAllDataChanged()

    }


}
