/*
 * Bridges a web page and the app in both directions. parse decodes a JSON command from the page
 * into a type and a Parcelable data payload, posts both to the main thread through a callback, and
 * returns a JSON stat reply at once. JsDataParams, JsAuthorObj and AppWebkitParamsOfJs carry that
 * payload across Bundles, so each one's write order must match its read order. getCallJsName and
 * the companion builders produce "javascript:" URLs that call back into the page, and the
 * companion parsers turn app-side JSON into rectangles or share info.
 */
package com.sylato.rmt.webkit

import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.sylato.rmt.extensions.logInfo
import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.image.UserInfoPrefs
import com.sylato.rmt.repository.AuthorizedModel
import com.sylato.rmt.repository.BaseParamsManager
import com.sylato.rmt.repository.OpenInfoJsonAdapter
import com.sylato.rmt.repository.OpenInfoModel
import com.sylato.rmt.repository.ShareInfoModel
import com.sylato.rmt.repository.VideoInfoModel
import org.json.JSONObject

/**
 * 网页与应用之间的桥：解析网页发来的指令，并生成回调网页的 javascript: 调用。
 */
class AppWebCommunicator {
    /**
     * Returns a JSON reply string: stat 1 for any listed type, stat 0 for unlisted types or
     * undecodable input. Only getBaseInfo fills data. The callback is posted before the type is
     * checked, so it also fires for unlisted types. Passing null disables it, and the default does
     * nothing.
     */
    fun parse(bdClientJsParams: String, jsCallback: ((cmd: String, extras: Bundle?) -> Unit)? = { _, _ -> }): String {
        logInfo("AppWebCommunicator params： $bdClientJsParams")
        try {
            // The anonymous TypeToken keeps the generic JsDataParams argument, so Gson builds the
            // nested data object instead of a map. Input that is not valid JSON throws here and
            // ends in the catch below.
            val obj = GsonBuilder().create().fromJson<AppWebkitParamsOfJs<JsDataParams>>(bdClientJsParams, object : TypeToken<AppWebkitParamsOfJs<JsDataParams>>() {}.type)
            logInfo("AppWebCommunicator in ${obj.type}")
            // Handler.post only queues the lambda, so the callback runs later on the main thread
            // and the reply below never waits for it.
            mMainHandler.post {
                jsCallback?.invoke(obj.type, Bundle().apply {
                    logInfo("AppWebCommunicator in callback data isOk? ${obj.data != null}")
                    // data is null when the command has no data field. Receivers read it back
                    // under P_JS_PARAMS_DATA_KEY.
                    putParcelable(P_JS_PARAMS_DATA_KEY, obj.data)
                })
            }
            // Branches with empty bodies fall through to JsDefaultOkObj after the try. Only
            // getBaseInfo and unlisted types return from inside.
            when (obj.type) {
                "playVideo" -> {

                }
                "previewImage" -> {

                }
                "getBaseInfo" -> {
                    // Example: base params {"a":"1"} give
                    // {"stat":1,"data":{"a":"1","_uauthCode":"<code>"}}. The auth code is added
                    // last, so it replaces any base param that has the same key.
                    return AppWebkitResponseForJs(1, JsonObject().apply {
                        BaseParamsManager.buildAllBaseParams().forEach {
                            addProperty(it.key, it.value)
                        }
                        addProperty("_uauthCode", UserInfoPrefs().getUserAuthCode())
                    }).toJson()
                }
                "openLogin" -> {

                }
                "openPage" -> {

                }
                "setTitle" -> {

                }
                "openInfo" -> {

                }
                "navigateBack" -> {

                }
                "statEvent", "openUser", "editClue", "scrollSlide", "subscribeChange" -> {

                }
                else -> {
                    return AppWebkitResponseForJs.JsDefaultErrorObj
                }
            }
        } catch (e: Exception) {
            logInfo("AppWebCommunicator parse error: ${e.message}")
            return AppWebkitResponseForJs.JsDefaultErrorObj
        }
        return AppWebkitResponseForJs.JsDefaultOkObj
    }

    /**
     * Bound to the main looper, so callbacks posted from parse run on the UI thread whatever
     * thread calls parse.
     */
    private val mMainHandler = Handler(Looper.getMainLooper())

    /**
     * 网页指令中的 data 部分
     */
    data class JsDataParams(
            val refUrl: String?,
            val cbName: String?,
            /**
             * 【非必须】字符串参数，
             * 回调过程会拼接cbParam作为第一个参数。
             */
            @JsonAdapter(JsonObjToStringAdapter::class)
            val cbParam: String?,

            val title: String?,
            val url: String?,

            @JsonAdapter(OpenInfoJsonAdapter::class)
            val openParams: OpenInfoModel?,

            val width: String?,
            val height: String?,
            val top: String?,
            val left: String?,
            /**
             * { author_pic作者头像, name作者名称}
             */
            val jsAuthorObj: JsAuthorObj,

            val videoInfo: VideoInfoModel,

            val uid: String?,

            val type: String?,

            val disableVertically: Boolean?,

            val disableHorizontally: Boolean?,

            val eventId: String?,

            val statParams: Map<String, String>?
    ) : Parcelable {

        // Field order here must match the argument order in createFromParcel exactly, because a
        // Parcel has no field names. Nullable objects, Booleans and the map are written after a
        // 0/1 presence int.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(refUrl)
            parcel.writeString(cbName)
            parcel.writeString(cbParam)
            parcel.writeString(title)
            parcel.writeString(url)
            if (openParams == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                openParams.writeToParcel(parcel, flags)
            }
            parcel.writeString(width)
            parcel.writeString(height)
            parcel.writeString(top)
            parcel.writeString(left)
            jsAuthorObj.writeToParcel(parcel, flags)
            videoInfo.writeToParcel(parcel, flags)
            parcel.writeString(uid)
            parcel.writeString(type)

            // A nullable Boolean takes one or two ints: null is written as 0, false as 1,0 and
            // true as 1,1.
            if (disableVertically == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (disableVertically) 1 else 0)
            }

            if (disableHorizontally == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (disableHorizontally) 1 else 0)
            }

            parcel.writeString(eventId)

            // The map is written as a presence flag, then its size, then key/value pairs. For
            // example, {"k":"v"} becomes 1, 1, "k", "v".
            if (statParams == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(statParams.size)
                statParams.forEach {
                    parcel.writeString(it.key)
                    parcel.writeString(it.value)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<JsDataParams> {
            override fun createFromParcel(parcel: Parcel): JsDataParams {
                // Kotlin evaluates constructor arguments left to right, so these reads consume the
                // parcel in the same order writeToParcel filled it.
                return JsDataParams(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                        if (parcel.readInt() == 0) null else OpenInfoModel.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(), JsAuthorObj.createFromParcel(parcel), VideoInfoModel.createFromParcel(parcel),
                        parcel.readString(), parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else mutableMapOf<String, String>().apply {
                            // Reads the size first, then that many pairs. The !! means any null
                            // key or value read here throws.
                            repeat(parcel.readInt()) {
                                put(parcel.readString()!!, parcel.readString()!!)
                            }
                        }
                )
            }

            override fun newArray(size: Int): Array<JsDataParams?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * 生成回调网页 cbName 的调用：第一个参数为合法的 cbParam（否则为 {}），第二个参数为授权结果。
         */
        fun getCallJsName(authorizedModel: AuthorizedModel) : String {
            // Gson turns the authorization model into a JSON string.
            val userInfoObj = GsonBuilder().create().toJson(authorizedModel, object : TypeToken<AuthorizedModel>() {}.type)
            val responseJsonObject = JSONObject()
            try {
                responseJsonObject.put("stat", 1)
                // putOpt stores that string as a string value, so "data" appears in the output as
                // a quoted JSON string, not a nested object.
                responseJsonObject.putOpt("data", userInfoObj)
            } catch (e: Exception) {
            }

            // authStr is cbParam re-serialised by Gson when it parses, otherwise "{}". For
            // example, cbParam " {\"a\": 1} " becomes {"a":1}, and a null cbParam gives {}.
            val authStr = JS_NULL_OBJ.let {
                val objParams = if (cbParam == null) null else if (isLegalParams(cbParam)) JsonParser.parseString(cbParam).toString() else null
                objParams ?: it
            }
            // cbName must be one or more dot-joined identifiers, such as "app.onLogin". Names with
            // parentheses, spaces or quotes fail the regex and yield an inert javascript:void(0).
            if (cbName == null || !JS_CALLBACK_NAME_REGEX.matches(cbName)) {
                logInfo("AppWebCommunicator getCallJsName illegal cbName")
                return "javascript:void(0)"
            }
            // Example result: javascript:app.onLogin({"a":1},{"stat":1,"data":"{...}"}).
            return "javascript:$cbName(${authStr},${responseJsonObject})".also {
                logInfo("AppWebCommunicator getCallJsName $it")
            }
        }
    }

    /**
     * Wraps a command type and its payload. writeParcelable records the payload's class name, and
     * this class's class loader is used to restore it.
     */
    data class AppWebkitParamsOfJs<out T : Parcelable>(val type: String, val data: T?) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
            parcel.writeParcelable(data, flags)
        }

        companion object CREATOR : Parcelable.Creator<AppWebkitParamsOfJs<Parcelable>> {
            override fun createFromParcel(parcel: Parcel): AppWebkitParamsOfJs<Parcelable> {
                // The !! requires type to have been written as non-null.
                return AppWebkitParamsOfJs(parcel.readString()!!, parcel.readParcelable(AppWebkitParamsOfJs::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<AppWebkitParamsOfJs<Parcelable>?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * stat 1 marks success and 0 failure, and data is serialised as a nested JSON object.
     */
    private data class AppWebkitResponseForJs(val stat: Int, val data: JsonObject) {
        fun toJson() = GsonBuilder().create().toJson(this).also {
            logInfo("AppWebCommunicator WebReturnedValue toJson: $it")
        }

        companion object {
            /**
             * Both defaults are built once, when the companion is initialised. JsDefaultErrorObj
             * is {"stat":0,"data":{}} and JsDefaultOkObj is {"stat":1,"data":{}}.
             */
            val JsDefaultErrorObj = AppWebkitResponseForJs(0, JsonObject()).toJson()

            val JsDefaultOkObj = AppWebkitResponseForJs(1, JsonObject()).toJson()
        }
    }

    /**
     * Gson reads the page's author_pic key into authorPic.
     */
    data class JsAuthorObj(@SerializedName("author_pic") val authorPic: String?, val name: String?) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(authorPic)
            parcel.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<JsAuthorObj> {
            override fun createFromParcel(parcel: Parcel): JsAuthorObj {
                return JsAuthorObj(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<JsAuthorObj?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        private const val INNER_JS_FUN_NAME = "WINBDClient"
        /**
         * Each dot-separated segment starts with a letter, _ or $ and continues with word
         * characters or $. "a.b_1" matches, while "1a", "a..b" and "a()" do not.
         */
        private val JS_CALLBACK_NAME_REGEX = Regex("^[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*$")
        const val JS_CMD_GET_APP_INFO = "getBaseInfo"
        const val JS_CMD_OPEN_USER = "openUser"
        const val JS_CMD_OPEN_AUTHORIZATION = "openLogin"
        const val JS_CMD_OPEN_NEWS_PAGE = "openInfo"
        const val JS_CMD_OPEN_PAGE = "openPage"
        const val JS_CMD_OPEN_EDIT_CLUE = "editClue"
        const val JS_CMD_SCROLL_SLIDE = "scrollSlide"
        const val JS_CMD_SET_BROWSER_TITLE = "setTitle"
        const val JS_CMD_SUBSCRIBE_CHANGE = "subscribeChange"
        const val JS_CMD_STAT_EVENT = "statEvent"
        /**
         * 视频播放指令
         */
        const val JS_CMD_PLAY_VIDEO = "playVideo"
        /**
         * 图片预览指令
         */
        const val JS_CMD_PREVIEW_IMAGE = "previewImage"
        const val JS_CMD_CLOSE = "navigateBack"
        /**
         * js参数,类型是一个空的json字符串
         */
        const val JS_NULL_OBJ = "{}"
        const val P_JS_PARAMS_DATA_KEY = "p_js_params_data_key"

        /**
         * Example: type "videoHandle" with data {"autoplay":true} gives
         * javascript:WINBDClient({"type":"videoHandle","data":{"autoplay":true}}).
         */
        fun createAppJsCommand(type: String, data: JSONObject = JSONObject()): String {
            val command = JSONObject().putOpt("type", type).putOpt("data", data).toString()
            return "javascript:$INNER_JS_FUN_NAME($command)"
        }

        fun getDestroyLifecycleJsFunName(): String {
            // JS_NULL_OBJ is a String here, so data is serialised as the quoted string "{}",
            // unlike the JSONObject data that createAppJsCommand embeds.
            val command = JSONObject().putOpt("type", "beforeDestroy").putOpt("data", JS_NULL_OBJ).toString()
            return "javascript:$INNER_JS_FUN_NAME($command)"
        }

        fun getResumeLifecycleJsFunName(): String {
            val command = JSONObject().putOpt("type", "resume").putOpt("data", JS_NULL_OBJ).toString()
            return "javascript:$INNER_JS_FUN_NAME($command)"
        }

        /**
         * Returns false only when Gson's parser throws. The parsed value is discarded, and
         * getCallJsName parses the same text again.
         */
        fun isLegalParams(params: String) = (try {
            JsonParser.parseString(params)
        } catch (e: Exception) {
            logInfo("AppWebCommunicator isLegalParams error: ${e.message}")
            null
        }) != null

        const val APP_CMD_VIDEO_AUTO_PLAY = "videoHandle"

        const val B_APP_PARAMS_DATA_VIDEO_AUTO_PLAY = "autoplay"

        const val APP_CMD_GET_VIDEO_INFO = "getVideoPosition"

        const val I_APP_PARAMS_DATA_VIDEO_INDEX = "index"

        const val APP_CMD_GET_SHARE_INFO = "rmt_get_share_info"

        const val TYPE_OF_APPLETS = "applets"

        /**
         * Maps each entry of the "list" array to a Rect, with absent fields read as 0. For
         * example, {"width":100,"height":50,"top":20,"left":10} gives Rect(10, 20, 110, 70). A
         * missing "list" throws and the result is an empty list.
         */
        fun parseVideoInfoData(data: JSONObject): List<Rect> {
            return try {
                val jsonList = data.getJSONArray("list").let {
                    val list = mutableListOf<JSONObject>()
                    for (i in 0 until it.length()) {
                        // optJSONObject yields null for a non-object entry, which makes the map
                        // step throw, so the whole result becomes empty rather than partial.
                        list.add(it.optJSONObject(i))
                    }
                    list
                }
                jsonList.map {
                    Rect().apply {
                        val width = it.optInt("width")
                        val height = it.optInt("height")
                        val top = it.optInt("top")
                        val left = it.optInt("left")
                        set(left, top, left + width, top + height)
                    }
                }
            } catch (e: Throwable) {
                logVerbose("AppWebCommunicator.parseVideoInfoData", e.toString())
                listOf()
            }
        }

        /**
         * Returns null when the JSON fails to parse, when Gson yields null, or when isShowShareBtn
         * is false. Otherwise it returns the parsed model.
         */
        fun parseShareInfoData(json: String): ShareInfoModel? {
            return try {
                GsonBuilder().create().fromJson(json, ShareInfoModel::class.java)?.takeIf {
                    it.isShowShareBtn()
                }
            } catch (e: Throwable) {
                null
            }
        }
    }

}
