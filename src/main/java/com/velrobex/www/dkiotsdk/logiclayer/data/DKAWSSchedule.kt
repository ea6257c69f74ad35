/*
 * Declares an empty class with no properties, constructor parameters or members.
 */
package com.velrobex.www.dkiotsdk.logiclayer.data

class DKAWSSchedule
