/*
 * Singleton holding an account's automations keyed by automation ID and broadcasting changes to
 * its observers. A quick-login result replaces the whole map before observers are told, and
 * allAutomation exposes the live map rather than a copy.
 */
package com.elbelio.TaiSEIA.iotcore.demo.repository

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSAutomation
import com.velrobex.www.dkiotsdk.logiclayer.observer.IObserver
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAllAutomation
import com.velrobex.www.dkiotsdk.sdklayer.mqtt.data.DKMQTTResponseData
import java.util.concurrent.ConcurrentHashMap

/**
 * A DemoAutomationRepository that hold all automation info of a IoT ACCOUNT
 */
internal object DemoAutomationRepository:
    Observable<ConcurrentHashMap<String, DKAWSAutomation>>(), IObserver<DKMQTTResponseData> {

    private var currentAutomationHashMap = ConcurrentHashMap<String,DKAWSAutomation>()


    val allAutomation: ConcurrentHashMap<String, DKAWSAutomation>
        get() = currentAutomationHashMap

    override fun update(data: DKMQTTResponseData) {
        TODO("Not yet implemented")
    }

    override fun updateAll() {
        TODO("Not yet implemented")
    }

    override fun remove(key: String?) {
        super.remove(key)
    }

    /**
     * Clearing first drops automations absent from the new result; because the clear and the puts
     * are not atomic together, readers on other threads may briefly see an empty or partial map
     * while it refills.
     */
    fun updateFromQuickLogin(data:GetAllAutomation){
        currentAutomationHashMap.clear()

        data.results.forEach {
            currentAutomationHashMap[it.automationID.toString()] =it
        }
        notifyAllDataChanged()
    }
}
