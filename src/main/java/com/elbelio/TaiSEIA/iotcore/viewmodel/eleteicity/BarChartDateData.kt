/*
 * Holds two display strings for a bar-chart date, both empty until set.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.eleteicity

class BarChartDateData {
    var xAxisShowDate = ""
    var markShowDate = ""
}
