/*
 * Describes a request's custom caching rules and carries them in one Custom-Cache-Control header.
 * toHeaders turns the fields into a directive string. parse scans the headers, splits each
 * matching value into directives and passes each one to a Builder, whose build makes a new
 * instance. Directives are separated by ',' or ';' and take an optional '=' value, and the
 * excluded keys travel as one '&'-joined value. A non-null headersValue is sent verbatim in place
 * of the generated string; parse never sets it, so parsed instances always regenerate their
 * string.
 */
package com.sylato.rmt.repository

import com.sylato.rmt.extensions.logVerbose
import okhttp3.Headers
import okhttp3.Headers.Companion.headersOf
import okhttp3.internal.delimiterOffset
import okhttp3.internal.indexOfNonWhitespace

class AppCacheControl @JvmOverloads constructor(
    val requestStrategy: String = AppOkHttpConstants.CUSTOM_PRIOR_CACHE,
    val version: Int = NO_VERSION,
    val noStore: Boolean = DEFAULT_NO_STORE_VALUE,
    val maxAge: Int = NEVER_OUT_DATE,
    val fileNamingStrategy: String = AppOkHttpConstants.CUSTOM_FULL_PARAMS_NAMING,
    // 以custom_optional_excluded_keys指令写入header的参数key，多个key以&隔开
    val excludedParamKeys: ArrayList<String>? = null,
    private val headersValue: String? = null
) {

    private fun getExcludedKeysString(): String {
        // A null list leaves out the directive entirely, but an empty list still emits
        // ';custom_optional_excluded_keys=' with no value.
        val keys = excludedParamKeys ?: return ""
        var acc = ";${AppOkHttpConstants.CUSTOM_OPTIONAL_EXCLUDED_KEYS}="
        // Each key is trimmed and every key but the last is followed by '&', so ["a", " b "] gives
        // ';custom_optional_excluded_keys=a&b'. For parse to read the keys back, they must not
        // contain ',', ';' or '&'.
        keys.forEachIndexed { index, key ->
            val nowStr = if (index != keys.size - 1)
                acc + "${key.trim()}$PARAMS_KEY_SEPARATOR"
            else
                acc + key.trim()
            logVerbose("OkHttp", "getExcludedKeysString index:$index, key:$key, acc:$acc, nowStr:$nowStr")
            acc = nowStr
        }
        return acc
    }

    private fun toCacheControlValueString(): String {
        // With every default this yields
        // custom_request_strategy=custom-prior-cache,custom-cache-version=-1,custom-max-age=-1,custom_naming_strategy=custom-cache-full-params-naming-rule.
        // custom-no-store is added, without a value, only when noStore is true.
        return headersValue ?: (""
                // 设置缓存规则
                + "custom_request_strategy=$requestStrategy"
                // 缓存版本
                + ",${AppOkHttpConstants.CUSTOM_CACHE_VERSION}=$version"
                // 不予缓存
                + "${if (noStore) ",${AppOkHttpConstants.CUSTOM_NO_STORE}" else ""}"
                // 缓存保存时间
                + ",${AppOkHttpConstants.CUSTOM_MAX_AGE}=$maxAge"
                // 缓存文件命名规则
                + ",${AppOkHttpConstants.CUSTOM_NAMING_STRATEGY}=$fileNamingStrategy"
                + getExcludedKeysString()
                // 排除特定参数构造的cacheKey设置
                )
    }

    fun toHeaders(): Headers {
        return headersOf(AppOkHttpConstants.CUSTOM_CACHE_CONTROL, toCacheControlValueString())
    }

    companion object {
        private const val DEFAULT_NO_STORE_VALUE = false
        const val NEVER_OUT_DATE = -1
        private const val NO_VERSION = -1

        private const val PARAMS_KEY_SEPARATOR = "&"

        /**
         * Every header named exactly Custom-Cache-Control (case-sensitive equals) feeds the same
         * Builder, so a later directive overrides an earlier one. With no such header, the result
         * holds only defaults.
         */
        fun parse(headers: Headers): AppCacheControl {
            val builder = Builder()

            var i = 0
            while (i < headers.size) {
                if (headers.name(i).equals(AppOkHttpConstants.CUSTOM_CACHE_CONTROL)) {
                    val value = headers.value(i)
                    var pos = 0
                    while (pos < value.length) {
                        val tokenStart = pos
                        // delimiterOffset returns the index of the first '=', ',' or ';' at or
                        // after pos, or value.length when none remains.
                        pos = value.delimiterOffset("=,;", pos)
                        val directive = value.substring(tokenStart, pos).trim()
                        var parameter: String?
                        if (pos == value.length || value[pos] == ',' || value[pos] == ';') {
                            pos++ // Consume ',' or ';' (if necessary).
                            parameter = null
                        } else {
                            pos++
                            // Consume '='.
                            val parameterStart = value.indexOfNonWhitespace(pos)
                            pos = value.delimiterOffset(",;", parameterStart)
                            parameter = value.substring(parameterStart, pos).trim()
                        }
                        logVerbose("OkHttp", "parse headers - directive:$directive,  parameter:$parameter")
                        builder.setValueByDirective(directive, parameter)
                    }
                }
                i++
            }
            return builder.build()
        }
    }

    /**
     * Mutable holder used by parse and by callers. Each setter returns the Builder for chaining,
     * and nothing is validated before build.
     */
    data class Builder(
        var requestStrategy: String = AppOkHttpConstants.CUSTOM_PRIOR_CACHE,
        var noStore: Boolean = DEFAULT_NO_STORE_VALUE,
        var maxAge: Int = NEVER_OUT_DATE,
        var fileNamingStrategy: String = AppOkHttpConstants.CUSTOM_FULL_PARAMS_NAMING,
        var excludedParamKeys: ArrayList<String>? = null,
        var version: Int? = NO_VERSION,
        internal var headersValue: String? = null
    ) {
        fun setVersion(version: Int): Builder {
            this.version = version
            return this
        }

        fun setRequestStrategy(requestStrategy: String): Builder {
            this.requestStrategy = requestStrategy
            return this
        }

        fun setFileNamingStrategy(fileNamingStrategy: String): Builder {
            this.fileNamingStrategy = fileNamingStrategy
            return this
        }

        fun setMaxAge(maxAge: Int): Builder {
            this.maxAge = maxAge
            return this
        }

        /**
         * A null version is turned into NO_VERSION.
         */
        fun build(): AppCacheControl = AppCacheControl(
            requestStrategy,
            version ?: NO_VERSION,
            noStore,
            maxAge,
            fileNamingStrategy,
            excludedParamKeys,
            headersValue
        )

        fun setNoStore(noStore: Boolean): Builder {
            this.noStore = noStore
            return this
        }

        fun setExcludedParamKeys(excludedParamKeys: ArrayList<String>): Builder {
            this.excludedParamKeys = excludedParamKeys
            return this
        }

        // 根据指令值，设置值
        fun setValueByDirective(directive: String, parameter: String?) {
            // Unknown directives change nothing, and this includes the empty one that parse
            // produces. custom-no-store sets noStore whatever its parameter is. Max age and
            // version keep their old values when the parameter is null or not an integer, as with
            // 'custom-max-age=abc'.
            when (directive) {
                AppOkHttpConstants.CUSTOM_REQUEST_STRATEGY -> if (parameter != null) {
                    this.requestStrategy = parameter
                }
                AppOkHttpConstants.CUSTOM_NO_STORE -> noStore = true
                AppOkHttpConstants.CUSTOM_MAX_AGE -> if (parameter != null) {
                    parameter.toIntOrNull()?.let { maxAge = it }
                }
                AppOkHttpConstants.CUSTOM_CACHE_VERSION -> if (parameter != null) {
                    parameter.toIntOrNull()?.let { version = it }
                }
                AppOkHttpConstants.CUSTOM_NAMING_STRATEGY -> if (parameter != null) {
                    fileNamingStrategy = parameter
                }
                AppOkHttpConstants.CUSTOM_OPTIONAL_EXCLUDED_KEYS -> if (parameter != null) {
                    try {
                        // The value is split without trimming, so 'a& b' yields ["a", " b"]. The
                        // keys are trimmed only when they are written again.
                        excludedParamKeys = ArrayList(parameter.split(PARAMS_KEY_SEPARATOR))
                    } catch (e: Exception) {
                        logVerbose("OkHttp", "setValueByDirective excludedParamKeys error: ${e.message}")
                    }
                }
            }
        }
    }
}
