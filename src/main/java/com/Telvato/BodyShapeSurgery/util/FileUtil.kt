/*
 * Turns an image Uri into a filesystem path string by choosing a strategy from the Uri's authority
 * and scheme. On KitKat and later, document Uris from the external storage, downloads and media
 * providers are decoded from their document id. Other content Uris are queried directly, except
 * the Photos authority, which yields its last path segment. File Uris give their path as is, and
 * every lookup that reads a path from a provider ends in getDataColumn, which reads the _data
 * column of the first matching row.
 */
package com.Telvato.BodyShapeSurgery.util

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore

class FileUtil {

    companion object Resolver {

        private const val TAG = "FileUtil"
        private const val TEMP_DIR = "/.temp"

        @SuppressLint("NewApi")
        fun getPath(context: Context, uri: Uri?): String? {

            // A null uri gives an empty string, while a Uri that cannot be resolved gives null, so
            // callers can see either value when no path exists.
            if (uri == null) return ""

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {

                when {
                    isExternalStorageDocument(uri) -> {
                        val docId = DocumentsContract.getDocumentId(uri)
                        // A document id such as "primary:DCIM/a.jpg" splits into volume "primary"
                        // and relative path "DCIM/a.jpg"; any other volume falls out of the when
                        // and reaches the final return null.
                        val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                        if ("primary".equals(split[0], true)) {
                            return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                        }
                    }

                    isDownloadsDocument(uri) -> {
                        // The document id is parsed as a long; a non-numeric id resolves to null.
                        val id = DocumentsContract.getDocumentId(uri).toLongOrNull() ?: return null
                        val contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(
                                id
                            )
                        )

                        return getDataColumn(context, contentUri, null, null)
                    }

                    isMediaDocument(uri) -> {

                        val docId = DocumentsContract.getDocumentId(uri)
                        // A media document id such as "image:42" gives type "image" and row id
                        // "42"; the id is then matched against _id in the collection for that
                        // type.
                        val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                        val type = split[0]

                        // An unknown type leaves this null, and getDataColumn then returns null.
                        var contentUri: Uri? = null
                        if (type == "image") {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        } else if (type == "video") {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        } else if (type == "audio") {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        }

                        // The id is passed as a bound selection argument rather than being joined
                        // into the selection text.
                        val selection = "_id=?"
                        val selectionArgs = arrayOf(split[1])

                        return getDataColumn(context, contentUri, selection, selectionArgs)
                    }
                }
            }
            else if ("content".equals(uri.scheme!!, ignoreCase = true)) {

                // Uris from the Photos authority are not queried; their last path segment is
                // returned directly.
                return if (isGooglePhotosUri(uri)) uri.lastPathSegment else getDataColumn(
                    context,
                    uri,
                    null,
                    null
                )

            } else if ("file".equals(uri.scheme!!, ignoreCase = true)) {
                // A file Uri already holds a path, so no provider lookup is needed.
                return uri.path
            }

            // Reached for any other scheme and for document Uris whose branch did not return.
            return null
        }

        /**
         * Asks the provider for the _data column only and returns the value from the first row, or
         * null when the uri is null, the cursor is null or no row matches. The finally block
         * closes the cursor on both the return and the exception paths.
         */
        private fun getDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {

            var cursor: Cursor? = null
            val column = "_data"
            val projection = arrayOf(column)

            try {
                cursor = context.contentResolver.query(uri ?: return null, projection, selection, selectionArgs, null)

                if (cursor != null && cursor.moveToFirst()) {

                    // Throws IllegalArgumentException if the provider's result has no _data
                    // column.
                    val index = cursor.getColumnIndexOrThrow(column)

                    return cursor.getString(index)
                }
            } finally {
                cursor?.close()
            }

            return null
        }

        private fun isExternalStorageDocument(uri: Uri): Boolean {
            return "com.android.externalstorage.documents" == uri.authority
        }

        private fun isDownloadsDocument(uri: Uri): Boolean {
            return "com.android.providers.downloads.documents" == uri.authority
        }

        private fun isMediaDocument(uri: Uri): Boolean {
            return "com.android.providers.media.documents" == uri.authority
        }

        private fun isGooglePhotosUri(uri: Uri): Boolean {
            return "com.google.android.apps.photos.content" == uri.authority
        }
    }
}
