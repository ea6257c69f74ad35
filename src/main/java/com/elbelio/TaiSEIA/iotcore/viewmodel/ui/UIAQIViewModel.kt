/*
 * Turns an air-quality device's peripheral data into values for Android views: visibility
 * constants, drawable and color resource IDs, and styled text. The constructor copies the
 * peripheral's info, status and registration once. It keeps status and registration only when they
 * have the air-quality types. The getters then read these fields, together with online and
 * firmware-update state from the base model. Registration decides which sensor rows appear, and
 * status supplies the live readings, the error code and the warning. The text helpers fetch
 * strings from the global application object and build SpannableStringBuilder text with color or
 * image spans over exact value ranges.
 */
package com.elbelio.TaiSEIA.iotcore.viewmodel.ui

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.velrobex.www.dkiotsdk.logiclayer.data.DKAWSPeripheral
import com.velrobex.www.dkiotsdk.logiclayer.device.aqi.AQIRegistration
import com.velrobex.www.dkiotsdk.logiclayer.device.aqi.AQIStatus
import com.velrobex.www.dkiotsdk.logiclayer.device.base.BaseRangeFeature
import com.velrobex.www.dkiotsdk.logiclayer.device.type.HitachiDeviceType
import com.elbelio.TaiSEIA.iotcore.R
import com.elbelio.TaiSEIA.iotcore.UIApplication
import com.elbelio.TaiSEIA.iotcore.base.span.CenteredImageSpan
import com.elbelio.TaiSEIA.iotcore.utility.StringUtil
import com.elbelio.TaiSEIA.iotcore.viewmodel.automation.AutomationExecutionStringUtil

class UIAQIViewModel(dkPeripheral: DKAWSPeripheral?) : UIBaseHitachiDeviceModel(dkPeripheral) {

    /**
     * Live readings. This stays null when the peripheral has no status or has a status of another
     * type; most getters then fall back to 0 or to the text "null".
     */
    var status : AQIStatus? = null
    /**
     * Capability and identity data. Its sensor fields act as support flags: a value above 0 means
     * that sensor's row is shown.
     */
    var registration: AQIRegistration? = null

    /**
     * Because of the type checks, a peripheral carrying another device's status or registration
     * leaves these fields null instead of failing.
     */
    init {
        this.info = dkPeripheral?.info

        val status = dkPeripheral?.status
        if(status is AQIStatus){
            this.status = status
        }


        val registration = dkPeripheral?.registration
        if(registration is AQIRegistration) {
            this.registration = registration
        }
    }

    /**
     * Two device types map to fixed model strings. Any other type uses the registration's model,
     * or "--" when there is no registration or model.
     */
    fun getModelName():String {
        return when(this.getDeviceType()){
            HitachiDeviceType.HITACHI_AQI -> {
                "RC-Q01XD"
            }
            HitachiDeviceType.HITACHI_AQI_SA7591 -> {
                "RC-Q02XD"
            }
            else -> {
                this.registration?.model ?: "--"
            }
        }
    }

    /**
     * Returns "--" when no firmware version is registered; otherwise it returns the value
     * converted by StringUtil.
     */
    fun getFirmwareVersion(): String {
        return if (this.registration?.firmwareVersion == null) {
            "--"
        }
        else {
            StringUtil.convertFirmwareString(registration?.firmwareVersion)
        }
    }

    fun getHomeDisplayIcon(): Int {
        return if (this.isOnline())
        {
            R.drawable.icon_home_aqi_on
        }
        else
        {
            R.drawable.icon_home_aqi_off
        }
    }

    fun showDeviceDesc() : Int {
        return if (!this.isOnline()) {
            View.INVISIBLE
        }
        else {
            View.VISIBLE
        }
    }

    /**
     * Builds the home-list text. Portrait gives temperature and humidity on two lines. Landscape
     * puts them on one line, separated by two spaces, then adds a second line with PM2.5, TVOC and
     * CO2, each label followed by its styled value.
     */
    fun getHomeListWording(isLandscapeMode : Boolean = false): SpannableStringBuilder {

        // Without status, no readings are formatted and only a single newline is returned.
        if(this.status == null){
            return SpannableStringBuilder("\n")
        }

        val formatWording = SpannableStringBuilder()

        //temperature
        var str = UIApplication.uiApplication?.getString(R.string.General_Indoor_Temperature_Value).toString()
        var replace = String.format(str, this.status?.temperature?.toInt())
        formatWording.append(replace)
        formatWording.append(if (isLandscapeMode) "  " else "\n")

        //humidity
        str = UIApplication.uiApplication?.getString(R.string.General_Indoor_Humidity_Value).toString()
        replace = String.format(str, this.status?.humidity?.toInt())
        formatWording.append(replace)

        if(isLandscapeMode){
            formatWording.append("\n")

            //PM2.5
            var pm25Str = UIApplication.uiApplication?.getString(R.string.General_PM25).toString()
            formatWording.append(pm25Str)
            formatWording.append("  ")
            // Offsets are read just before and after the append, so the span covers only the
            // value; if the builder is 20 long and the value is "12", the span runs from 20 to 22.
            val pm25Start = formatWording.length
            formatWording.append(getPM25ValueString())
            val pm25End  = formatWording.length
            // When no application object exists, getPM25ValueColor returns null, and black is used
            // instead.
            formatWording.setSpan(
                ForegroundColorSpan(getPM25ValueColor() ?: Color.BLACK),
                pm25Start,
                pm25End,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            pm25Str = UIApplication.uiApplication?.getString(R.string.General_PM25_Unit).toString()
            val pm25UnitStart  = formatWording.length
            formatWording.append(pm25Str)
            // The unit gets the primary text color, separate from the level color on the number.
            setTextPrimaryColor(
                pm25UnitStart,
                formatWording.length,
                formatWording
            )
            formatWording.append("  ")

            //TVOC
            var tvocStr = UIApplication.uiApplication?.getString(R.string.General_TVOC).toString()
            formatWording.append(tvocStr)
            formatWording.append("  ")
            // The TVOC value may already carry an image span; the primary color span is laid over
            // the same range.
            val tvocStart = formatWording.length
            formatWording.append(getTVOCValueString())
            setTextPrimaryColor(
                tvocStart,
                formatWording.length,
                formatWording
            )
            formatWording.append("  ")

            //CO2
            var co2Str = UIApplication.uiApplication?.getString(R.string.General_CO2).toString()
            formatWording.append(co2Str)
            formatWording.append("  ")
            // For CO2 the span starts at the value and ends after the unit, so both share the
            // primary color.
            val co2Start = formatWording.length
            formatWording.append(getCO2ValueString())
            co2Str = UIApplication.uiApplication?.getString(R.string.General_CO2_Unit).toString()
            formatWording.append(co2Str)
            setTextPrimaryColor(
                co2Start,
                formatWording.length,
                formatWording
            )
        }
        return formatWording
    }

    fun getDisplayTemperature(): String {
        var text = UIApplication.uiApplication?.getString(R.string.General_Temperature_Value).toString()
        return String.format(text, status?.temperature?.toInt())
    }

    fun getDisplayHumidity(): String {
        var text = UIApplication.uiApplication?.getString(R.string.General_Humidity_Value).toString()
        return String.format(text, status?.humidity?.toInt())
    }

    fun showDisplayTemperatureAndHumidity() : Int {
        return if (this.isOnline()) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The sensor block is shown only in portrait, and only when the registration reports at least
     * one sensor above 0. With no registration, all three values default to 0 and the result is
     * GONE.
     */
    fun showHType(isLandscapeMode : Boolean = false) : Int {

        val pm25 = registration?.pM25 ?: 0
        val tvoc = registration?.tVOC ?: 0
        val co2 = registration?.cO2 ?: 0

        //show H-type (portrait only) when any sensor is supported
        if(pm25 > 0 || tvoc > 0 || co2 > 0 ){
            return if (isLandscapeMode) View.GONE else View.VISIBLE
        }
        return View.GONE
    }

    /**
     * Each sensor row is GONE when its registration value is missing, 0 or negative.
     */
    fun showPM25(): Int {
        return if ((registration?.pM25 ?: 0) <= 0) View.GONE else View.VISIBLE
    }

    fun showTVOC(): Int {
        return if ((registration?.tVOC ?: 0) <= 0) View.GONE else View.VISIBLE
    }

    fun showCO2(): Int {
        return if ((registration?.cO2 ?: 0) <= 0) View.GONE else View.VISIBLE
    }

    /**
     * With no status this yields the text "null", because toString is called on a nullable value.
     */
    fun getPM25ValueString(): String {
        return status?.pM25.toString()
    }

    /**
     * One device type shows a numbered level; every other type shows a description followed by a
     * colored dot image.
     */
    fun getTVOCValueString(): SpannableStringBuilder {
        if(HitachiDeviceType.fromString(this.info?.deviceType) == HitachiDeviceType.HITACHI_AQI_SA7591){
            val tvocValue = status?.tVOC ?: 0
            val description = UIApplication.uiApplication?.getString(R.string.General_TVOC_Leval) ?: "Level %@"
            val spannableStringBuilder = SpannableStringBuilder()
            // The ranges are half-open: 150 gives level 1, 151 gives level 2 and 260 gives level
            // 3. Anything from 401 up, or below 0, gives level 6. A missing status counts as 0 and
            // gives level 1.
            if(0 <= tvocValue && tvocValue <151){
                return spannableStringBuilder.append(String.format(description,"1"))
            }
            else if(151 <= tvocValue && tvocValue < 251){
                return spannableStringBuilder.append(String.format(description,"2"))
            }
            else if(251 <= tvocValue && tvocValue < 301){
                return spannableStringBuilder.append(String.format(description,"3"))
            }
            else if(301 <= tvocValue && tvocValue < 351){
                return spannableStringBuilder.append(String.format(description,"4"))
            }
            else if(351 <= tvocValue && tvocValue < 401){
                return spannableStringBuilder.append(String.format(description,"5"))
            }
            else{
                return spannableStringBuilder.append(String.format(description,"6"))
            }
        }

        val tvocStatus = AutomationExecutionStringUtil.getTVOCDescriptionString(status?.tVOC)
        val spannableString = SpannableStringBuilder()
        spannableString.append(tvocStatus)
        // The image span covers the last of these two spaces, and the first space leaves a gap
        // between the text and the dot.
        spannableString.append("  ")

        val imageDrawable = ContextCompat.getDrawable(UIApplication.uiApplication!!, this.getTVOCImageIcon())
        // A drawable's bounds start empty, so they are set to its intrinsic size for the span to
        // draw it.
        imageDrawable?.setBounds(0, 0, imageDrawable.intrinsicWidth, imageDrawable.intrinsicHeight)
        spannableString.setSpan(
            CenteredImageSpan(imageDrawable),
            spannableString.length - 1,
            spannableString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    fun getCO2ValueString(): String {
        return this.status?.cO2.toString()
    }

    /**
     * Values 0 to 53 map to the good color, 54 to 70 to the warning color, and anything above 70
     * or below 0 to the danger color; for example, 60 gives warning. A missing status counts as 0.
     */
    fun getPM25ValueColor(): Int? {

        val pm = this.status?.pM25 ?: 0

        return if (pm in 0..35) {
            UIApplication.uiApplication?.getColor(R.color.status_good)
        } else if (pm in 36..53) {
            UIApplication.uiApplication?.getColor(R.color.status_good)
        } else if (pm in 54..70) {
            UIApplication.uiApplication?.getColor(R.color.status_warning)
        } else {
            UIApplication.uiApplication?.getColor(R.color.status_danger)
        }
    }

    /**
     * The same banding applies to the TVOC dot: 0 to 660 gives green, 661 to 2200 gives orange,
     * and any other value gives red. For example, 700 gives orange.
     */
    fun getTVOCImageIcon(): Int {
        val tvoc = status?.tVOC ?: 0
        return if (tvoc in 0..220) {
            return  R.drawable.green_dot
        } else if (tvoc in 221..660) {
            return R.drawable.green_dot
        } else if (tvoc in 661..2200) {
            return R.drawable.orange_dot
        } else {
            return R.drawable.red_dot
        }
    }

    /**
     * Visible only for a positive error code; the landscape flag does not affect the result.
     */
    fun showError(isLandscapeMode: Boolean = false): Int {
        val error = getError()
        return if (error != null && error > 0) View.VISIBLE else View.GONE
    }

    /**
     * The status error value is read as a range feature. Its low value is the error code here, and
     * getWarning takes its high value as the warning. Both are null when the feature is
     * unsupported.
     */
    fun getError(): Int? {
        return BaseRangeFeature(status?.error).let {
            if (it.isSupported) it.lowValue else null
        }
    }

    fun getWarning(): Int? {
        return BaseRangeFeature(status?.error).let {
            if (it.isSupported) it.highValue else null
        }
    }

    /**
     * A positive warning picks the warning icon; a null, zero or negative warning picks the
     * general error icon.
     */
    fun getErrorImageRes(): Int {
        val warning = this.getWarning()
        var showGeneralError = true

        if (warning != null) {
            if (warning > 0) {
                showGeneralError = false
            }
        }

        return if (showGeneralError) R.drawable.general_error_small else R.drawable.general_warning_small
    }

    /**
     * A message is produced only when an error code exists and there is no positive warning, with
     * the code inserted into the localized template. The check only requires getError to be
     * non-null, so a code of 0 is also formatted.
     */
    fun getErrorMessage(): String {
        var message = ""
        this.getError()?.let {
            this.getWarning().let { warning ->
                if (warning == null || warning <= 0)
                {
                    var text = UIApplication.uiApplication?.getString(R.string.General_Error_Code_Value)
                    message = String.format(text!!, it)
                }
            }
        }
        return message
    }

    /**
     * Offline is checked first, so an offline device with an error still gets the offline
     * background.
     */
    fun getSimpleBackgroundColorResource(): Int {
        if (!this.isOnline()) {
            return R.color.simple_device_off_oline_background
        }

        return if ((this.getError() ?: 0) > 0) {
            R.color.simple_device_error_background
        } else {
            R.color.simple_device_on_background
        }
    }

    /**
     * Here and in the two methods below, offline is checked before firmware update, so an offline
     * device that is updating firmware shows the red offline badge.
     */
    fun showOtherState(): Int {
        return if (!this.isOnline()) {
            View.VISIBLE
        } else {
            if (this.isFirmwareUpdate()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Returns an empty string when the application object is missing or when the device is online
     * and not updating firmware.
     */
    fun getOtherStateString(): CharSequence {
        return if (!this.isOnline()) {
            UIApplication.uiApplication?.getString(R.string.General_Offline)?: ""
        } else {
            if (this.isFirmwareUpdate()) {
                UIApplication.uiApplication?.getString(R.string.General_Firmware_Update)?: ""
            } else {
                ""
            }
        }
    }

    fun getOtherStateBackGroundResource(): Int {
        if (!this.isOnline()) {
            return R.drawable.red_rounded_rectangle
        } else {
            return if (this.isFirmwareUpdate()) {
                R.drawable.green_rounded_rectangle
            } else {
                R.drawable.gray_rounded_rectangle
            }
        }
    }

    /**
     * Applies the primary text color to the half-open range from the first index to the second.
     * Falls back to black when no application object exists.
     */
    private fun setTextPrimaryColor(
        newLength1: Int,
        newLength: Int,
        largeTextBuilder: SpannableStringBuilder
    ) {
        largeTextBuilder.setSpan(
            ForegroundColorSpan(UIApplication.uiApplication?.getColor(R.color.text_primary) ?: Color.BLACK),
            newLength1,
            newLength,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
