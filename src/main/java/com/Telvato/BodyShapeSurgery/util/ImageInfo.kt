/*
 * Holds an image Uri with its width and height and formats them in toString.
 */
package com.Telvato.BodyShapeSurgery.util

import android.net.Uri

class ImageInfo(
    private var uri: Uri?,
    private var width: Int,
    private var height: Int
) {

    override fun toString(): String {
        // For example, a null uri with 640 and 480 gives "image dimen: null, [640 x 480]".
        return String.format("image dimen: %s, [%d x %d]", uri, width, height)
    }


}
