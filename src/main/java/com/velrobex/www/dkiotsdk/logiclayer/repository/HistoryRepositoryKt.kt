/*
 * Declares the class HistoryRepositoryKt, which has no members or behavior.
 */
package com.velrobex.www.dkiotsdk.logiclayer.repository

class HistoryRepositoryKt {
}
