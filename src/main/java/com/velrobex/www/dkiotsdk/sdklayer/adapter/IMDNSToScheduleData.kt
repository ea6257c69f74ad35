/*
 * Declares how mDNS schedule results reach schedule data: the full list as a parsed response, and
 * single adds, updates and deletes as raw strings.
 */
package com.velrobex.www.dkiotsdk.sdklayer.adapter

import com.velrobex.www.dkiotsdk.sdklayer.mdns.http.response.MDNSGetAllScheduleResponse

interface IMDNSToScheduleData {
    fun addAllScheduleFromMDNS(thingName: String, data: MDNSGetAllScheduleResponse)
    fun addScheduleFromMDNS(thingName: String, responseStr: String)
    fun updateScheduleFromMDNS(thingName: String, responseStr: String)
    fun deleteScheduleFromMDNS(thingName: String, responseStr: String)
}
