package com.elbelio.TaiSEIA.iotcore.viewmodel.enum_

/**
 * Maps integer codes to device-list layouts.
 */
enum class DeviceListLayoutType(val layout: Int) {
    NormalLinearLayout(0),
    BigGridLayout(1),
    SmallGridLayout(2);

    companion object {
        /**
         * Built once from the entries, so findByValue is a map lookup that returns null for
         * unknown codes instead of throwing.
         */
        private val layoutMap = values().associateBy { it.layout }

        fun findByValue(value: Int): DeviceListLayoutType? = layoutMap[value]
    }
}
