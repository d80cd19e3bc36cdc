package com.sylato.rmt.utils

import com.sylato.rmt.extensions.logVerbose
import com.sylato.rmt.image.IdStore

class UDIDBuilder {
    companion object {

        const val sJames: String = "<SECRET_PLACEHOLDER>"
        fun getUDId(): String {
            val idStore = IdStore()
            var udid = idStore.getUdId()
            // The stored id is kept only if isValidUDID accepts it. Otherwise a random UUID is
            // stored with source ID_OF_PERSISTENT_UUID.
            if (udid == null || !isValidUDID(udid)) {
                udid = IdStore().getRandomUuid()
                idStore.idSource = IdStore.IdSource.ID_OF_PERSISTENT_UUID
                idStore.udId = udid
            }
            return udid
        }

        fun resetUDId() {
            logVerbose("UDId","resetUDId before UDId(): ${getUDId()}")
            val idStore = IdStore()
            // The getUDId() that follows stores a new id right away. Each log line also calls
            // getUDId().
            idStore.clearUdId()
            getUDId()
            logVerbose("UDId","resetUDId after UDId(): ${getUDId()}")
        }
    }
}
