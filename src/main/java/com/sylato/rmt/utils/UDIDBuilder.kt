/*
 * getUDId returns a stored id, replacing a missing or invalid one with a saved random UUID.
 * getCompatDeviceId takes the OAID on Q and newer, or else the IMEI or device id, and hashes it.
 */
package com.sylato.rmt.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.image.IdStore

class UDIDBuilder {
    companion object {

        const val sJames: String = "<SECRET_PLACEHOLDER>"
        fun getUDId(): String {
            val idStore = IdStore()
            var udid = idStore.getUdId()
            // A replacement id is stored with ID_OF_PERSISTENT_UUID as its source.
            if (udid == null || !udid.isValidUDID()) {
                udid = IdStore().getRandomUuid()
                idStore.setIdSource(IdStore.IdSource.ID_OF_PERSISTENT_UUID)
                idStore.setUdId(udid)
            }
            return udid
        }

        fun resetUDId() {
            // The "before" log itself calls getUDId, so an id exists before it is cleared; the
            // next getUDId stores a fresh one.
            logVerbose("UDId","resetUDId before UDId(): ${getUDId()}")
            val idStore = IdStore()
            idStore.clearUdId()
            getUDId()
            logVerbose("UDId","resetUDId after UDId(): ${getUDId()}")
        }
    }
}

/**
 * Android 设备唯一码生成器
 */
@Suppress("UNUSED_EXPRESSION")
@SuppressLint("MissingPermission", "HardwareIds")
fun Context.getCompatDeviceId(): String? {
    var targetId: String? = null
    if (isAtLeastQ()) {
        targetId = MsaHelper.getInstance().msaOaId
    } else if (this.hasReadPhoneStatePermission()) {
        targetId = runCatching {
            val tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (isAtLeastO()) {
                tm.imei
            } else {
                @Suppress("DEPRECATION")
                tm.deviceId
            }
        }.getOrNull()
    }
    return reTreatment(targetId)
}

private fun Context.hasReadPhoneStatePermission() =
    ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.READ_PHONE_STATE
    ) == PackageManager.PERMISSION_GRANTED

inline fun isAtLeastO() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

inline fun isAtLeastQ() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

// 非法内容检测
internal fun String?.isValidUDID() = runCatching {
    // The pattern is the first character followed by {length}, so "0000" builds 0{4}, matches, and
    // is rejected; exceptions also count as invalid.
    this != null && !isBlank() && !"${this[0]}{$length}".toRegex()
        .matches(this)
}.getOrDefault(false)

/**
 * Gives null for null input; otherwise the hash of the id followed by the first eight characters
 * of a hash of a salted copy of that hash.
 */
private fun reTreatment(originUDid: String?): String? {
    originUDid ?: return null
    val md5UDid = MD5Utils.encodeBy32BitMD5(originUDid)
    val safetyUDid =
        MD5Utils.encodeBy32BitMD5("UDID_SALT_PLACEHOLDER${MD5Utils.encodeBy32BitMD5(originUDid)}")
            .substring(0, 8)
    return "$md5UDid$safetyUDid"
}
