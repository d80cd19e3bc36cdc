/*
 * Turns a failed network call's throwable into a localized message read from the application's
 * resources. It chooses the message by exception type and, for HTTP errors, by status code, and
 * anything unmatched gets the generic API-error text.
 */
package com.sylato.rmt.net

import com.sylato.rmt.R
import com.sylato.rmt.RmtApplication
import retrofit2.HttpException
import java.io.InterruptedIOException
import java.net.UnknownHostException

object NetworkErrorMapper {
    /**
     * Exposed to Java under this name, and delegates to the extension below.
     */
    @JvmName("mapToUserMessage")
    fun toUserMessage(throwable: Throwable): String = throwable.toUserMessage()

    fun Throwable.toUserMessage(): String {
        val resources = RmtApplication.instance.resources;
        val message = if (this is HttpException) {
            // HTTP 错误码
            when (this.code()) {
                408, 401, 403, 404, 500 -> resources.getString(R.string.error_msg_api_exception)
                502, 503, 504 -> resources.getString(R.string.error_msg_api_exception)
                else -> null
            }
        } else if (this is UnknownHostException) {
            resources.getString(R.string.error_msg_network_exception)
        } else if (this is InterruptedIOException) {
            resources.getString(R.string.error_msg_network_timeout)
        } else {
            null
        };
        // A null from any branch falls back here, so the result is never null.
        return message ?: resources.getString(R.string.error_msg_api_exception);
    }
}
