/*
 * Declares an empty marker interface whose only member is an empty companion object.
 */
package com.sylato.rmt.image

interface BeginFlag {

    companion object
}
