/*
 * Lists the actions a media upload flow can be asked to perform.
 */
package com.sylato.rmt.event

enum class MediaUploadAction {
    Submit, AddWaitUploadMedia, RemoveUploadMedia
}
