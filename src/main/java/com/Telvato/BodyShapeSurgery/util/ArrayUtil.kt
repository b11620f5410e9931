/*
 * Joins an int array into one string with a delimiter between the elements, defaulting to a comma,
 * and returns null for a null array.
 */
package com.Telvato.BodyShapeSurgery.util

class ArrayUtil {

    companion object Joiner {
        fun join(ints: IntArray?, delimiter: String = DELIMITER): String? {

            if (ints == null) {
                return null
            }

            val builder = StringBuilder()

            for (i in 0 until ints.size) {

                builder.append(ints[i].toString())
                // The delimiter goes only between elements: [1, 2, 3] gives "1,2,3", [7] gives
                // "7", and an empty array gives "".
                if (i != ints.size - 1) {
                    builder.append(delimiter)
                }
            }

            return builder.toString()
        }

        private const val DELIMITER = ","
    }

}
