/*
 * Keeps the app information from an account-information response in one shared singleton and
 * notifies observers whenever it is replaced.
 */
package com.velrobex.www.dkiotsdk.logiclayer.repository

import com.velrobex.www.dkiotsdk.logiclayer.data.DKAPPInfo
import com.velrobex.www.dkiotsdk.logiclayer.observer.Observable
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetAccountInformationResponse

object APPInfoRepository : Observable<DKAPPInfo>() {

    /**
     * Stays null until updateAPPInfo first runs, because init sets nothing.
     */
    var appInfo: DKAPPInfo? = null

    // ========== Public Function ==========  //

    fun init() {
        // There is no operation here.
    }

    // ========== Public Function (Setter) ==========  //

    fun updateAPPInfo(appInfoResponse: GetAccountInformationResponse.Results.AppInfo?) {

        // A new object is built on every call, so nothing from an earlier response is kept.
        appInfo = DKAPPInfo()
        appInfo?.uRL?.deviceSettings = appInfoResponse?.uRL?.deviceSettings
        appInfo?.uRL?.help = appInfoResponse?.uRL?.help
        appInfo?.uRL?.support = appInfoResponse?.uRL?.support

        appInfo?.android?.latestVersion = appInfoResponse?.android?.latestVersion
        appInfo?.android?.minimumSupportedVersion = appInfoResponse?.android?.minimumSupportedVersion
        appInfo?.android?.recommendedVersion = appInfoResponse?.android?.recommendedVersion
        appInfo?.android?.storeUrl = appInfoResponse?.android?.storeUrl

        // Runs only after every field is copied, so observers are told once the record is
        // complete.
        notifyAllDataChanged()
    }
}
