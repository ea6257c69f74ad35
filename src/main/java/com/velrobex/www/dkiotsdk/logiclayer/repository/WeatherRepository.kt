/*
 * Holds the latest weather region list as LiveData. startCollectData fetches once right away and
 * then arms a daemon Timer whose one-shot task fetches again and reschedules itself;
 * stopCollectData cancels that timer. Each successful fetch replaces the whole list, so observers
 * see complete snapshots.
 */
package com.velrobex.www.dkiotsdk.logiclayer.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.logiclayer.region.RegionController
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetWeathersResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object WeatherRepository : ViewModel() {

    /**
     * Starts as an empty list, so observers get a non-null value before the first fetch returns.
     */
    private val _weatherList = MutableLiveData(emptyList<GetWeathersResponse.Region>())
    val weatherList: LiveData<List<GetWeathersResponse.Region>> = _weatherList
    private var weatherTimer: Timer? = null

    fun startCollectData() {
        fetchWeatherData()
        startPeriodicWeatherUpdate()
    }

    fun stopCollectData() {
        stopPeriodicWeatherUpdate()
    }

    private fun fetchWeatherData() {
        // On failure the current list stays as it is; on success a null regions field yields an
        // empty list.
        RegionController.getWeathers(object : DKAWSListener<DKResult> {
            override fun onFailed(result: DKResult) {
                super.onFailed(result)
            }

            override fun onSuccess(result: DKResult) {
                super.onSuccess(result)
                (result.data as? GetWeathersResponse)?.let { weathers ->
                    val weatherDataList = mutableListOf<GetWeathersResponse.Region>()
                    weathers.regions?.forEach { region ->
                        weatherDataList.add(region)
                    }
                    // LiveData.value must be set on the main thread, but the fetch can be started
                    // from the timer thread.
                    CoroutineScope(Dispatchers.Main).launch {
                        _weatherList.value = weatherDataList
                    }
                }
            }
        })
    }

    private fun startPeriodicWeatherUpdate() {
        // Cancelling first keeps repeated starts from running two timers at once.
        stopPeriodicWeatherUpdate()
        weatherTimer = Timer("WeatherUpdateTimer", true)
        scheduleNextWeatherUpdate()

    }

    private fun scheduleNextWeatherUpdate() {
        // The delay is 3600 × 1000 = 3,600,000 ms. Once stopPeriodicWeatherUpdate nulls the field,
        // a pending reschedule does nothing.
        weatherTimer?.schedule(object : TimerTask() {
            override fun run() {
                fetchWeatherData()
                scheduleNextWeatherUpdate()
            }
        }, 3600 * 1000L /*1小时*/)
    }

    private fun stopPeriodicWeatherUpdate() {
        weatherTimer?.cancel()
        weatherTimer = null
    }

}
