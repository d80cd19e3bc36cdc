/*
 * Sends a subscription for an id through the SubscriptionRepository instance chosen by content
 * type and returns the raw response. Exceptions reach the caller.
 */
package com.sylato.rmt.detail

import com.sylato.rmt.repository.ApiResponse
import com.sylato.rmt.repository.SimpleDataModel
import com.sylato.rmt.subscription.SubscriptionContentType
import com.sylato.rmt.subscription.data.SubscriptionRepository

internal suspend fun sendSubscriptionRequest(
    contentType: SubscriptionContentType,
    id: String
): ApiResponse<SimpleDataModel> {
    return SubscriptionRepository.getInstance(contentType)
        .sendSubscription(id)
}
