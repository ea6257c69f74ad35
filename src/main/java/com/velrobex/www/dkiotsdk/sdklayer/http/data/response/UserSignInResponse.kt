/*
 * Models the JSON body of a sign-in reply as nested Kotlin data classes that Gson fills by
 * reflection, with each property bound to its JSON key through @SerializedName rather than its
 * Kotlin name. The top level splits into results and status. Results holds tokens, app version and
 * link info, the device list and user attributes, while status holds a numeric code and error
 * text. Each device nests rooms, scene groups and a location, and rooms nest groups and scenes
 * that carry peripherals. Every constructor parameter has a default, so Kotlin emits a no-argument
 * constructor and keys missing from the JSON keep those defaults instead of becoming null.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.response

import com.google.gson.annotations.SerializedName

/**
 * Both parts default to null, so a reply that carries only status leaves results null; read either
 * one through a null check.
 */
data class UserSignInResponse (
        @SerializedName("results") val results : Results? = null,
        @SerializedName("status") val status : Status? = null){

    /**
     * Token and identity fields stay null when their keys are absent. appInfo instead defaults to
     * an AppInfo whose nested objects hold empty strings, so a missing AppInfo key still yields
     * empty strings through it. An explicit JSON null for AppInfo replaces the default with null.
     */
    data class Results (

            @SerializedName("AccessToken") val accessToken : String? = null,
            @SerializedName("AppInfo") var appInfo : AppInfo? = AppInfo(),
            @SerializedName("ExpiresIn") val expiresIn : String? = null,
            @SerializedName("IdToken") val idToken : String? = null,
            @SerializedName("IdentityId") val identityId : String? = null,
            @SerializedName("HostIdentityId") val hostIdentityId : String? = null,
            @SerializedName("IdentityProvider") val identityProvider : String? = null,
            @SerializedName("RefreshToken") val refreshToken : String? = null,
            @SerializedName("ThingNameList") val thingNameList : List<ThingName> ? = null,
            @SerializedName("UserAttributes") val userAttributes : UserAttributes? = null
    ){
        data class AppInfo (
                @SerializedName("Android") var android: Android? = Android(),
                @SerializedName("URL") var uRL: URL? = URL()
        ){
            /**
             * Version numbers are kept as plain text and an absent key leaves an empty string;
             * nothing here parses or compares them.
             */
            data class Android (
                    @SerializedName("LatestVersion") var latestVersion: String? = "",
                    @SerializedName("MinimumSupportedVersion") var minimumSupportedVersion: String? = "",
                    @SerializedName("RecommendedVersion") var recommendedVersion: String? = "",
                    @SerializedName("StoreUrl") var storeUrl: String? = ""
            )

            /**
             * Inside AppInfo the name URL refers to this class, not java.net.URL, so the uRL
             * property holds these three link strings.
             */
            data class URL (
                    @SerializedName("DeviceSettings") var deviceSettings: String? = "",
                    @SerializedName("Help") var help: String? = "",
                    @SerializedName("Support") var support: String? = ""
            )
        }

        /**
         * One entry per device in ThingNameList. pairingMode is a non-null Int, so an absent key
         * reads as 0. The list fields default to empty lists, so iterating a device that has no
         * rooms or scene groups loops zero times.
         */
        data class ThingName (
                @SerializedName("Online") val Online : Boolean? = false,
                @SerializedName("Ota") val Ota : Boolean? = false,
                @SerializedName("PairingMode") val pairingMode : Int = 0,
                @SerializedName("CustomDeviceName") val customDeviceName : String? = "",
                @SerializedName("GeoLoc") val geoLoc : GeoLoc? = GeoLoc(),
                @SerializedName("RoomList") val roomList : List<Room>? = listOf(),
                @SerializedName("SceneGroupList") val sceneGroupList : List<SceneGroup>? = listOf(),
                @SerializedName("ThingName") val thingName : String? = "",
                @SerializedName("TimeZone") val timeZone : String? = ""

        ){

            /**
             * Each SceneGroup.Scene entry names only a room ID and a scene ID. It carries no name,
             * icon or peripherals, unlike Room.Scene below.
             */
            data class SceneGroup (
                    @SerializedName("Color") val color : String? = "",
                    @SerializedName("Icon") val icon : String? = "",
                    @SerializedName("SceneGroupID") val sceneGroupID : String? = "",
                    @SerializedName("SceneGroupName") val sceneGroupName : String? = "",
                    @SerializedName("SceneList") val sceneList : List<Scene>? = listOf(),
                    @SerializedName("Sorting") val sorting : String? = ""

            ){
                data class Scene (
                        @SerializedName("RoomID") val roomID : String? = "",
                        @SerializedName("SceneID") val sceneID : String? = ""
                )
            }

            /**
             * sorting is a String, so ordering rooms by it directly compares text, and "10" sorts
             * before "2" unless the value is converted to a number first.
             */
            data class Room (
                    @SerializedName("Color") val color : String? = "",
                    @SerializedName("GroupList") val groupList : List<Group>? = listOf() ,
                    @SerializedName("Icon") val icon : String? = "",
                    @SerializedName("RoomID") val roomID : String? = "",
                    @SerializedName("RoomName") val roomName : String? = "",
                    @SerializedName("SceneList") val sceneList : List<Scene>? = listOf(),
                    @SerializedName("Sorting") val sorting : String? = ""
            ){
                /**
                 * peripheralList here is a non-nullable list with an empty default, unlike the
                 * nullable lists on the surrounding classes.
                 */
                data class Scene (
                        @SerializedName("Color") val color : String? = "",
                        @SerializedName("Icon") val icon : String? = "",
                        @SerializedName("PeripheralList") val peripheralList : List<Peripheral> = listOf(),
                        @SerializedName("SceneID") val sceneID : String? = "",
                        @SerializedName("SceneName") val sceneName : String? = "",
                        @SerializedName("Sorting") val sorting : String? = ""
                ){
                    /**
                     * All six fields are non-null strings that default to empty, and the rail
                     * positions and position arrive as text rather than numbers.
                     */
                    data class Peripheral (
                            @SerializedName("BottomRailPosition") val bottomRailPosition : String = "",
                            @SerializedName("MiddleRailPosition") val middleRailPosition : String = "",
                            @SerializedName("ModuleDetail") val moduleDetail : String = "",
                            @SerializedName("ModuleType") val moduleType : String = "",
                            @SerializedName("PeripheralUID") val peripheralUID : String = "",
                            @SerializedName("Position") val position : String = ""
                    )
                }
                /**
                 * Group.Peripheral is a different type from Scene.Peripheral. It has a name and
                 * sorting but no positions, and its moduleType and moduleDetail are var, so they
                 * can be reassigned after parsing.
                 */
                data class Group (
                        @SerializedName("GroupID") val groupID : String? = "",
                        @SerializedName("GroupName") val groupName : String? = "",
                        @SerializedName("PeripheralList") val peripheralList : List<Peripheral>? = listOf(),
                        @SerializedName("Sorting") val sorting : String? = ""
                ){
                    data class Peripheral (
                            @SerializedName("PeripheralName") val peripheralName : String? = "",
                            @SerializedName("PeripheralUID") val peripheralUID : String? = "",
                            @SerializedName("ModuleType") var moduleType : String? = "",
                            @SerializedName("ModuleDetail") var moduleDetail : String? = "",
                            @SerializedName("Sorting") val sorting : String? = ""
                    )
                }

            }
            data class GeoLoc (
                    @SerializedName("Latitude") val latitude : String? = "",
                    @SerializedName("Longitude") val longitude : String? = ""
            )
        }

        /**
         * Keys prefixed custom: are mapped to plain property names. isHost is parsed as an Int,
         * while isEngineerMode and customInitializedUser stay strings, so checking them means
         * comparing text.
         */
        data class UserAttributes (
                @SerializedName("custom:initialized_user") val customInitializedUser : String? = null,
                @SerializedName("custom:enable_engineer_mode") val isEngineerMode : String? = null,
                @SerializedName("custom:is_host") val isHost : Int? = null,

                @SerializedName("email") val email : String? = null,
                @SerializedName("email_verified") val emailVerified : String? = null,
                @SerializedName("family_name") val familyName : String? = null,
                @SerializedName("locale") val locale : String? = null,
                @SerializedName("name") val name : String? = null
        )

    }

    /**
     * Both fields stay null when absent, and nothing here maps code values to meanings.
     */
    data class Status (
            @SerializedName("code") val code : Int? = null,
            @SerializedName("error") val error : String? = null
    )
}
