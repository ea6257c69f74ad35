/*
 * Declares history event retrieval: a first fetch, and a follow-up fetch that takes a NextToken
 * from an earlier response's Results. Both answer through a DKResult listener.
 */
package com.velrobex.www.dkiotsdk.sdklayer.history

import com.velrobex.www.dkiotsdk.base.DKAWSListener
import com.velrobex.www.dkiotsdk.sdklayer.http.data.response.GetHistoryEventByUserWithQuantityResponse
import com.velrobex.www.dkiotsdk.sdklayer.result.DKResult

interface IHistoryEventBehavior {
    fun getHistoryEvents(callback: DKAWSListener<DKResult>)

    fun getHistoryEventsWithNextToken(
        nextToken: GetHistoryEventByUserWithQuantityResponse.Results.NextToken?,
        callback: DKAWSListener<DKResult>
    )
}
