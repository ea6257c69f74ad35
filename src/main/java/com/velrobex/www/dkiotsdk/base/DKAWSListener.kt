/*
 * Generic result callback whose four methods all default to no-ops, so implementers override only
 * what they need.
 */
package com.velrobex.www.dkiotsdk.base

interface DKAWSListener<T> {

    fun onProgress(result:T){}
    fun onSuccess(result:T){}
    fun onFailed(result:T){}
    fun onDataListEnd(result:T){}

}
