/*
 * Tags a peripheral as standard or Modbus, with integer codes 0 and 1.
 */
package com.elbelio.TaiSEIA.iotcore.data

enum class UIPeripheralType (val type: Int) {
    Peripheral(0),
    Modbus(1)
}
