/*
 * Converts between OpenInfoModel and a JSON wrapper whose "type" string also names the key of a
 * nested payload object, for use as a Gson adapter in both directions. Deserialization reads
 * "type", finds the payload under that key, and picks which payload key holds the content URL from
 * a per-type table. Serialization builds the same wrapper with a matching table. Field reads and
 * writes sit in their own runCatching blocks, so one malformed field gives null for that field and
 * the rest of the model is still built.
 */
package com.sylato.rmt.repository

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import com.sylato.rmt.extensions.logDebug
import java.lang.reflect.Type

class OpenInfoJsonAdapter : JsonDeserializer<OpenInfoModel>, JsonSerializer<OpenInfoModel> {
    /**
     * Returns null when the element is null, not an object, has no string "type", or has no object
     * under that type's key. Example: {"type":"video","video":{"pk":"5","detail_info_url":"u"}}
     * gives pk "5" and openContentUrl "u", with detailUrl null because "video" is not in the
     * detail list.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): OpenInfoModel? {
        logDebug("OpenInfoJsonAdapter typeOfT: $typeOfT")
        // Any exception escaping the inner steps, such as asJsonObject on a JSON primitive,
        // becomes a null result; the inner `return null` statements return straight from
        // deserialize because runCatching is inline.
        return kotlin.runCatching {
            if (json == null) {
                return null
            }

            val jsonObj = json.asJsonObject ?: return null
            val type = jsonObj["type"]?.asString ?: return null
            val data = jsonObj[type]?.asJsonObject ?: return null

            // A non-string value here, such as a nested object, makes asString throw; the local
            // runCatching turns that into a null title only.
            val title = kotlin.runCatching { data["title"]?.asString }.getOrNull()

            // discussions carry their id under "discussion_id", everything else under "pk"
            val openId = kotlin.runCatching {
                if (type == "discussion") {
                    data["discussion_id"]?.asString
                } else {
                    data["pk"]?.asString
                }
            }.getOrNull()

            // the key holding the content url depends on the content type
            val openContentUrl = kotlin.runCatching {
                when (type) {
                    "activity", "article", "web", "post", "livehome" -> data["url"]?.asString
                    "video_full", "home", "recommend" -> data["api_url"]?.asString
                    "app" -> data["android_url"]?.asString
                    "block" -> data["block_api"]?.asString
                    "topic" -> data["topic_api"]?.asString
                    "video" -> data["detail_info_url"]?.asString
                    "discussion" -> data["discussion_api"]?.asString
                    "video_album" -> data["video_album_api"]?.asString
                    else -> null
                }
            }.getOrNull()

            // Only article, post and live read detail_info_url as detailUrl; for "video" the same
            // key already feeds openContentUrl.
            var detailUrl: String? = null
            if (type == "article"
                || type == "post"
                || type == "live"
            ) {
                detailUrl = kotlin.runCatching { data["detail_info_url"]?.asString }.getOrNull()
            }

            var videoBaseInfoModel: VideoBaseInfoModel? = null
            try {
                // video_base_info is read from the outer wrapper, not from the typed payload.
                val videoInfoData = jsonObj["video_base_info"]?.asJsonObject

                if (videoInfoData != null) {
                    // A plain Gson without this adapter maps VideoBaseInfoModel by reflection; a
                    // failure is printed and leaves videoBaseInfoModel null while the rest of the
                    // model is still built.
                    val gson: Gson = GsonBuilder().create()
                    // This `type` shadows the outer type string only inside the try block, so the
                    // constructor below still receives the string.
                    val type: Type = object : TypeToken<VideoBaseInfoModel>() {}.type
                    videoBaseInfoModel = gson.fromJson(videoInfoData, type)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // get() returns null for a missing key, and the resulting exception is caught, so
            // these reads end as null just like the ?. reads.
            val openContentSubType = kotlin.runCatching { data.get("show_type").asString }.getOrNull()
            val appletsPath = kotlin.runCatching { data.get("path").asString }.getOrNull()
            val appletsAppId = kotlin.runCatching { data.get("mp_app_id").asString }.getOrNull()
            val nativeAppId = kotlin.runCatching { data.get("native_app_id").asString }.getOrNull()
            val articleListUrl = kotlin.runCatching { data["article_list_url"]?.asString }.getOrNull()
            val h5 = kotlin.runCatching { data["h5"]?.asString }.getOrNull()
            OpenInfoModel(
                type = type,
                openContentUrl = openContentUrl,
                pk = openId,
                title = title,
                detailUrl = detailUrl,
                appletsPath = appletsPath,
                appletsAppId = appletsAppId,
                nativeAppId = nativeAppId,
                videoBaseInfo = videoBaseInfoModel,
                showType = openContentSubType,
                articleListUrl = articleListUrl,
                h5 = h5
            )
        }.getOrNull()
    }

    /**
     * Returns null when src or its type is null; otherwise nests the fields under a key equal to
     * the type, as deserialize expects.
     */
    override fun serialize(src: OpenInfoModel?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        if (src == null) return null
        val openType = src.type ?: return null
        
        val result = JsonObject()
        result.addProperty("type", openType)
        
        val data = JsonObject()

        kotlin.runCatching {
            // addProperty stores a null title or pk as a JSON null member instead of skipping it.
            data.addProperty("title", src.title)
        }

        kotlin.runCatching {
            if(openType == "discussion") {
                data.addProperty("discussion_id",src.pk)
            } else {
                data.addProperty("pk",src.pk)
            }
        }

        kotlin.runCatching {
            // Example: type "home" with openContentUrl "x" writes "api_url":"x". Types with no
            // branch, including "live", get no URL key, and "article"/"post" write both
            // detail_info_url and url.
            when(openType){
                "livehome" -> {
                    data.addProperty("url",src.openContentUrl)
                }
                "app" -> {
                    data.addProperty("android_url",src.openContentUrl)
                }
                "block" -> {
                    data.addProperty("block_api",src.openContentUrl)
                }
                "topic" -> {
                    data.addProperty("topic_api",src.openContentUrl)
                }
                "discussion" -> {
                    data.addProperty("discussion_api",src.openContentUrl)
                }
                "video" -> {
                    data.addProperty("detail_info_url",src.openContentUrl)
                }
                "video_full" -> {
                    data.addProperty("api_url",src.openContentUrl)
                }
                "video_album" -> {
                    data.addProperty("video_album_api",src.openContentUrl)
                }
                "home" -> {
                    data.addProperty("api_url",src.openContentUrl)
                }
                "web" -> {
                    data.addProperty("url",src.openContentUrl)
                }
                "recommend" -> {
                    data.addProperty("api_url",src.openContentUrl)
                }
                "article",
                "post" -> {
                    data.addProperty("detail_info_url",src.detailUrl)
                    data.addProperty("url",src.openContentUrl)
                }
                else -> {}
            }
        }

        // These optional fields are added only when non-null, unlike title and pk above.
        kotlin.runCatching {
            src.nativeAppId?.let {
                data.addProperty("native_app_id",it)
            }
            src.appletsAppId?.let {
                data.addProperty("mp_app_id",it)
            }
            src.appletsPath?.let {
                data.addProperty("path",it)
            }
            src.articleListUrl?.let {
                data.addProperty("article_list_url",it)
            }
            src.h5?.let {
                data.addProperty("h5",it)
            }
            src.showType?.let {
                data.addProperty("show_type",it)
            }
        }

        // The payload goes under the key equal to the type, which is where deserialize looks for
        // it.
        result.add(openType, data)
        return result
    }
}
