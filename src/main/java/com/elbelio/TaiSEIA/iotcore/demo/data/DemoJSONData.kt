/*
 * Loads bundled sample JSON from the app's assets and passes it to the demo repositories, so the
 * demo can run without a server. initJsonData does all its work in an IO coroutine. It first
 * parses five asset files through the private readers, then hands parts of the results to each
 * repository, and finally reports to the caller's DemoJSONDataResponse on the main thread. Some
 * account lists are turned back into JSON text before the repositories receive them. Any exception
 * ends the run with an onFailed call whose fixed message depends on the exception type.
 */
package com.elbelio.TaiSEIA.iotcore.demo.data

import android.content.Context
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAccountInformationResponse
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAllAutomation
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAllElectricityGroupResponse
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.elbelio.TaiSEIA.iotcore.demo.data.response.DemoElectricityStatisticReportData
import com.elbelio.TaiSEIA.iotcore.demo.data.response.DemoPeripheralResponseData
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoAutomationRepository
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoElectricityGroupRepository
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoElectricityStatisticRepository
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoGroupRepository
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoPeripheralRepository
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoRegionRepository
import com.elbelio.TaiSEIA.iotcore.demo.repository.DemoUserRepository
import com.elbelio.TaiSEIA.iotcore.utility.StringUtil
import java.io.IOException
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * This class is for Demo used.
 * The data response by reading local files.
 * It'll decode json data into objects
 * and hand them to the demo repositories.
 */
object DemoJSONData {

    /**
     * Returns at once. The outcome arrives only through the callback: each run ends in exactly one
     * launch of either onSuccess or onFailed.
     */
    fun initJsonData(context: Context, demoJSONDataResponse: DemoJSONDataResponse) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // All five files are read and parsed before any repository is touched, so a
                // missing or malformed file stops the run before any repository changes.
                val accountInformationResponse = getAccountInformation(context)
                val statisticResponse = getElectricityStatisticReportData(context)
                val peripheralResponse = getPeripheralResponse(context)
                val electricityGroupResponse = getElectricityGroup(context)
                val automationResponse = getListAutomation(context)

                DemoElectricityStatisticRepository.updateFromQuickLogin(statisticResponse)
                DemoElectricityGroupRepository.updateFromQuickLogin(electricityGroupResponse)
                // Region and group lists are written back to JSON text with a new Gson. If results
                // or the list is null, the safe call passes null and Gson writes the text null.
                DemoRegionRepository.updateFromQuickLogin(
                    Gson().toJson(accountInformationResponse.results?.regionList)
                )
                DemoGroupRepository.updateFromQuickLogin(
                    Gson().toJson(
                        accountInformationResponse.results?.groupList
                    )
                )
                // Each of these four arguments becomes null when results is null.
                DemoUserRepository.checkUserAttributeFromQuickLogin(
                    accountInformationResponse.results?.hostIdentityId,
                    accountInformationResponse.results?.identityId,
                    accountInformationResponse.results?.userAttributes,
                    accountInformationResponse.results?.identityProvider
                )
                DemoPeripheralRepository.updateFromQuickLogin(
                    Gson().toJson(
                        accountInformationResponse.results?.thingNameList
                    )
                )
                // Registration sync runs before status sync, and both use the peripheral file's
                // thing list. The account file's thing list was already given to the same
                // repository just above.
                DemoPeripheralRepository.syncRegistration(peripheralResponse.thingNameList)
                DemoPeripheralRepository.syncStatus(peripheralResponse.thingNameList)
                DemoAutomationRepository.updateFromQuickLogin(automationResponse)
                // The callback is posted to the main dispatcher so the listener may update UI. A
                // new scope is created for each callback.
                CoroutineScope(Dispatchers.Main).launch {
                    demoJSONDataResponse.onSuccess()
                }
            } catch (e: IOException) {
                CoroutineScope(Dispatchers.Main).launch {
                    demoJSONDataResponse.onFailed("檔案讀取錯誤")
                }
            } catch (e: JsonSyntaxException) {
                CoroutineScope(Dispatchers.Main).launch {
                    demoJSONDataResponse.onFailed("資料格式錯誤")
                }
            } catch (e: Exception) {
                CoroutineScope(Dispatchers.Main).launch {
                    demoJSONDataResponse.onFailed("未知錯誤")
                }
            }
        }
    }

    /**
     * Each reader builds a fresh Gson and maps the asset text onto the given response class. Read
     * and syntax errors are not caught here; they reach the handlers in initJsonData.
     */
    private fun getAccountInformation(context: Context): GetAccountInformationResponse {
        val json = StringUtil.readJsonFromAssets(context, "account_info.json")
        return Gson().fromJson(json, GetAccountInformationResponse::class.java)
    }

    private fun getElectricityStatisticReportData(context: Context): DemoElectricityStatisticReportData {
        val json = StringUtil.readJsonFromAssets(context, "statistic_response.json")
        // The year is taken from the current date in the device's default calendar, e.g. a run in
        // 2026 turns "2024" into "2026".
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // Shift the sample data's year to the current year
        val newJson = json?.replace("2024", year.toString())
        return Gson().fromJson(newJson, DemoElectricityStatisticReportData::class.java)
    }

    private fun getPeripheralResponse(context: Context): DemoPeripheralResponseData {
        val json = StringUtil.readJsonFromAssets(context, "peripheral_response.json")
        return Gson().fromJson(json, DemoPeripheralResponseData::class.java)
    }

    private fun getElectricityGroup(context: Context): GetAllElectricityGroupResponse {
        val json = StringUtil.readJsonFromAssets(context, "electricity_group.json")
        return Gson().fromJson(json, GetAllElectricityGroupResponse::class.java)
    }

    private fun getListAutomation(context: Context): GetAllAutomation {
        val json = StringUtil.readJsonFromAssets(context, "list_automation.json")
        return Gson().fromJson(json, GetAllAutomation::class.java)
    }

    /**
     * Callback contract for initJsonData; both methods are invoked on the main thread. onFailed's
     * message defaults to an empty string.
     */
    interface DemoJSONDataResponse {
        fun onSuccess()
        fun onFailed(errorMessage: String? = "")
    }
}
