/*
 * Request body carrying an invite code, which is nullable but defaults to empty text.
 */
package com.velrobex.www.dkiotsdk.sdklayer.http.data.request

import com.google.gson.annotations.SerializedName

data class ConfirmSubUserQrCodeModeRequestData(
	@SerializedName("InviteCode")
	var inviteCode: String? = ""
)
