package com.velrobex.www.dkiotsdk.sdklayer.adapter

/**
 * Receives raw mDNS response strings, with one method per kind of change: peripherals, group
 * names, scenes, scene groups and rooms. Each call carries the thing name the response came from,
 * so the update can be applied to that device. This interface does not parse responseStr or fix
 * its format; the implementer does.
 */
interface IMDNSToDeviceData {

    /**
     * Update peripheral data from mDNS
     *
     * @param thingName string name of the thing
     * @param responseStr mDNS response string
     */
    fun updatePeripheralFromMDNS(thingName: String, responseStr: String)

    /**
     * Update peripheral group name which come from mDNS
     *
     * @param thingName string name of the thing
     * @param responseStr mDNS response string
     */
    fun updatePeripheralGroupName(thingName: String, responseStr: String)

    /**
     * Add scene which come from mDNS
     *
     * @param thingName string name of the thing
     * @param responseStr mDNS response string
     */
    fun addSceneFromMDNS(thingName: String, responseStr: String)

    /**
     * Update scene which come from mDNS
     *
     * @param thingName string name of the thing
     * @param responseStr mDNS response string
     */
    fun updateSceneFromMDNS(thingName: String, responseStr: String)

    /**
     * Delete specific scene id which come from mDNS
     *
     * @param thingName string name of the thing
     * @param responseStr mDNS response string
     */
    fun deleteSceneFromMDNS(thingName: String, responseStr: String)

    /**
     * Add scene group which come from mDNS
     *
     * @param thingName string name of the thing
     * @param responseStr mDNS response string
     */
    fun addSceneGroupFromMDNS(thingName: String, responseStr: String)

    /**
     * Delete scene group which come from mDNS
     *
     * @param thingName string name of the thing
     * @param responseStr mDNS response string
     */
    fun deleteSceneGroupFromMDNS(thingName: String, responseStr: String)

    /**
     * Update scene group which come from mDNS
     *
     * @param thingName string name of the thing
     * @param responseStr mDNS response string
     */
    fun updateSceneGroupFromMDNS(thingName: String, responseStr: String)

    /**
     * Update room which come from mDNS
     *
     * @param thingName string name of the thing
     * @param responseStr mDNS response string
     */
    fun updateRoomFromMDNS(thingName: String, responseStr: String)
}
