package com.elbelio.TaiSEIA.iotcore.data

/**
 * @Description IoTCoreSmartHome Automation Type
 */
enum class UIAutomationType(val type: Int) {
    /**
     * The type Int is the stored code: IoTCore is 0 and ESG is 1.
     */
    IoTCore(0),
    ESG(1)
}
