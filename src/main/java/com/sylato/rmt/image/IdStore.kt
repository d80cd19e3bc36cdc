/*
 * Keeps device identifiers and MSA-related flags in one MMKV store, each value under its own fixed
 * key. Every setter writes with apply and every getter reads from the same store. String getters
 * return null and boolean getters return false when nothing has been written.
 */
package com.sylato.rmt.image

import android.content.SharedPreferences
import com.tencent.mmkv.MMKV
import com.sylato.rmt.utils.MD5Utils
import java.util.UUID

class IdStore : BeginFlag {

    /**
     * sourceName is only a constructor parameter, not a property. setIdSource stores the
     * constant's name, such as "ID_OF_PHONE_IMEI", not this string.
     */
    enum class IdSource(sourceName: String) {
        ID_OF_PHONE_IMEI("deviceId"), ID_OF_PERSISTENT_UUID("uuid"), UNKNOWN("unknown")
    }

    /**
     * Opened on first use. MMKV implements SharedPreferences, so the edit and apply calls below go
     * straight to MMKV.
     */
    private val prefs: SharedPreferences by lazy {
        MMKV.mmkvWithID(SP_NAME)
    }

    fun setUdId(id: String): Unit = prefs.edit().putString(UD_ID_KEY, id).apply()
    fun getUdId(): String? = prefs.getString(UD_ID_KEY, null)
    fun clearUdId() = prefs.edit().remove(UD_ID_KEY).apply()
    /**
     * Returns the stored value when there is one. Otherwise it hashes a fresh random UUID with
     * MD5Utils.encodeBy16BitMD5, saves the result and returns it. Later calls return that same
     * value until the key is removed.
     */
    fun getRandomUuid(): String {
        val uuid = prefs.getString(RANDOM_UUID_KEY, null)
        return if (uuid == null) {
            val randomUuid = MD5Utils.encodeBy16BitMD5(UUID.randomUUID().toString())
            prefs.edit().putString(RANDOM_UUID_KEY, randomUuid).apply()
            randomUuid
        } else {
            uuid
        }
    }

    fun setIdSource(idSource: IdSource) = prefs.edit().putString(UD_ID_SOURCE_KEY, idSource.name).apply()

    fun setMsaOaId(aoId: String) = prefs.edit().putString(MSA_OA_ID_KEY, aoId).apply()
    fun getMsaOaId(): String? = prefs.getString(MSA_OA_ID_KEY, null)

    fun setMsaAaId(aaId: String) = prefs.edit().putString(MSA_AA_ID_KEY, aaId).apply()
    fun getMsaAaId(): String? = prefs.getString(MSA_AA_ID_KEY, null)

    fun setMsaVaId(vaId: String) = prefs.edit().putString(MSA_VA_ID_KEY, vaId).apply()
    fun getMsaVaId(): String? = prefs.getString(MSA_VA_ID_KEY, null)

    fun setMsaInitialized(initialized: Boolean) =
        prefs.edit().putBoolean(MSA_INITIALIZED_KEY, initialized).apply()

    fun isMsaInitialized(): Boolean =
        prefs.getBoolean(MSA_INITIALIZED_KEY, false)

    fun setMsaSupported(supported: Boolean) =
        prefs.edit().putBoolean(MSA_SUPPORT_KEY, supported).apply()

    fun isMsaSupported(): Boolean =
        prefs.getBoolean(MSA_SUPPORT_KEY, false)

    /**
     * These keys address the saved values. Renaming one leaves data already written under the old
     * key unreadable.
     */
    companion object {
        private const val UD_ID_KEY = "ud_id_key"
        private const val MSA_OA_ID_KEY = "msa_oa_id_key"
        private const val MSA_AA_ID_KEY = "msa_aa_id_key"
        private const val MSA_VA_ID_KEY = "msa_va_id_key"
        private const val MSA_INITIALIZED_KEY = "msa_initialized_key"
        private const val MSA_SUPPORT_KEY = "msa_support_key"

        private const val UD_ID_SOURCE_KEY = "id_source_key"
        private const val RANDOM_UUID_KEY = "random_uuid_key"

        private const val SP_NAME = "app_identifier_sp_name"

    }
}
