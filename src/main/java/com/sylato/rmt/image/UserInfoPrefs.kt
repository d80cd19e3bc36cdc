/*
 * Keeps a set of user-related strings in one MMKV store, each under its own fixed key. Every
 * getter reads its key and returns null when nothing was stored. Every setter writes one key
 * through a fresh edit followed by apply. The var properties route to the same getter and setter
 * pairs, so both styles read and write the same entries. Clearing wipes all of them at once.
 */
package com.sylato.rmt.image

import android.content.SharedPreferences
import com.tencent.mmkv.MMKV

class UserInfoPrefs : BeginFlag {

    /**
     * Removes every key in this store at once, including the contract info, not only the fields
     * that have properties.
     */
    fun clear2() {
        prefs.edit().clear().apply()
    }

    /**
     * Same effect as clear2, so callers may use either name.
     */
    fun clear() = clear2()

    /**
     * Opened on first use, so MMKV must already be initialised by then; every accessor goes
     * through this one instance.
     */
    private val prefsLazy: MMKV by lazy {
        MMKV.mmkvWithID("app_user_info_sp_name")
    }

    /**
     * Exposed through the SharedPreferences interface, which MMKV implements, so reads and writes
     * use the standard getString and edit calls.
     */
    private val prefs: SharedPreferences get() = prefsLazy

    fun getUserContractInfo(): String? {
        return prefs.getString("user_contract_info_key", null)
    }

    fun getDesc(): String? {
        return prefs.getString("desc_key", null)
    }

    fun getIcon(): String? {
        return prefs.getString("icon_key", null)
    }

    fun getMobile(): String? {
        return prefs.getString("mobile_key", null)
    }

    fun getNickname(): String? {
        return prefs.getString("nickname_key", null)
    }

    fun getSex(): String? {
        return prefs.getString("sex_key", null)
    }

    fun getUId(): String? {
        return prefs.getString("u_id_key", null)
    }

    fun getUToken(): String? {
        return prefs.getString("u_token_key", null)
    }

    fun getUserAuthCode(): String? {
        return prefs.getString("user_auth_code_key", null)
    }

    /**
     * Unlike the other setters, this one takes a non-null value, and its property form below is
     * read-only.
     */
    fun setUserContractInfo(contractInfo: String) {
        prefs.edit().putString("user_contract_info_key", contractInfo).apply()
    }

    fun setDesc(desc: String?) {
        prefs.edit().putString("desc_key", desc).apply()
    }

    fun setIcon(icon: String?) {
        prefs.edit().putString("icon_key", icon).apply()
    }

    fun setMobile(mobile: String?) {
        prefs.edit().putString("mobile_key", mobile).apply()
    }

    fun setNickname(nickname: String?) {
        prefs.edit().putString("nickname_key", nickname).apply()
    }

    fun setSex(sex: String?) {
        prefs.edit().putString("sex_key", sex).apply()
    }

    fun setUId(uid: String?) {
        prefs.edit().putString("u_id_key", uid).apply()
    }

    fun setUToken(token: String?) {
        prefs.edit().putString("u_token_key", token).apply()
    }

    fun setUserAuthCode(userAuthCode: String?) {
        prefs.edit().putString("user_auth_code_key", userAuthCode).apply()
    }

    // Property forms of the accessors above, under other JVM names so both forms stand.
    var uId: String?
        @JvmName("uIdValue") get() = getUId()
        @JvmName("uIdUpdate") set(value) = setUId(value)

    var uToken: String?
        @JvmName("uTokenValue") get() = getUToken()
        @JvmName("uTokenUpdate") set(value) = setUToken(value)

    var icon: String?
        @JvmName("iconValue") get() = getIcon()
        @JvmName("iconUpdate") set(value) = setIcon(value)

    var mobile: String?
        @JvmName("mobileValue") get() = getMobile()
        @JvmName("mobileUpdate") set(value) = setMobile(value)

    var nickname: String?
        @JvmName("nicknameValue") get() = getNickname()
        @JvmName("nicknameUpdate") set(value) = setNickname(value)

    var sex: String?
        @JvmName("sexValue") get() = getSex()
        @JvmName("sexUpdate") set(value) = setSex(value)

    var userAuthCode: String?
        @JvmName("userAuthCodeValue") get() = getUserAuthCode()
        @JvmName("userAuthCodeUpdate") set(value) = setUserAuthCode(value)

    var desc: String?
        @JvmName("descValue") get() = getDesc()
        @JvmName("descUpdate") set(value) = setDesc(value)

    /**
     * Read-only: writes go through setUserContractInfo.
     */
    val userContractInfo: String?
        @JvmName("userContractInfoValue") get() = getUserContractInfo()
}
