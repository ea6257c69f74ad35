/*
 * Exposes history event fetching to callers by forwarding both calls, with their arguments and
 * callback untouched, to the internal HistoryManager, which does the HTTP request and parsing.
 */
package com.velrobex.www.dkiotsdk.sdklayer.history

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetHistoryEventByUserWithQuantityResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

object HistoryEvent : IHistoryEventBehavior {
    override fun getHistoryEvents(callback: DKAWSListener<DKResult>) {
        HistoryManager.getHistoryEvents(callback)
    }

    override fun getHistoryEventsWithNextToken(
        nextToken: GetHistoryEventByUserWithQuantityResponse.Results.NextToken?,
        callback: DKAWSListener<DKResult>
    ) {
        HistoryManager.getHistoryEventsWithNextToken(nextToken, callback)
    }
}
