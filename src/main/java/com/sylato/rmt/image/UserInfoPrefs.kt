package com.sylato.rmt.image

import android.content.SharedPreferences
import com.tencent.mmkv.MMKV

class UserInfoPrefs : BeginFlag {

    /**
     * Wipes every key in this store at once, including token, uid and auth code.
     */
    fun clear2() {
        prefs.edit().clear().apply()
    }

    /**
     * MMKV must be initialized before this first access; the store is opened once and reused for
     * every read and write.
     */
    private val prefsLazy: MMKV by lazy {
        MMKV.mmkvWithID("app_user_info_sp_name")
    }

    /**
     * MMKV implements SharedPreferences, so edit() and apply() below write through to the same
     * MMKV store.
     */
    private val prefs: SharedPreferences get() = prefsLazy

    /**
     * Getters return null for any key never written or removed by clear2().
     */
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
     * Unlike the other setters, this one takes no null.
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


}
