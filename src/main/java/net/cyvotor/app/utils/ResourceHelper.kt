/*
 * Finds array resources by looking up the generated R.array class through reflection. Both methods
 * load key_1, key_2 and so on in order into TypedArrays and stop at the first name that does not
 * exist.
 */
package net.cyvotor.app.utils

import android.content.Context
import android.content.res.TypedArray

import net.cyvotor.app.R

object ResourceHelper {
    // Collects the arrays named key_1, key_2, ... until the next one is missing.
    fun getMultiTypedArray(context: Context, key: String): List<TypedArray> {
        val array = ArrayList<TypedArray>()
        try {
            var index = 1
            while (true) {
                // getField throws when key_index is not defined, and that throw is the loop's only
                // exit. With key_1 and key_2 defined, the third pass fails and two arrays are
                // returned. If key_1 is missing, the result is an empty list.
                array.add(context.resources.obtainTypedArray(R.array::class.java.getField(key + "_" + index).getInt(null)))
                index++
            }
        } catch (ex: Exception) {
            return array
        } catch (ex: Throwable) {
            return array
        }

    }

    /**
     * Uses the same lookup as getMultiTypedArray, but prints the stack trace of the exception that
     * ends the loop. The outer catch returns the list collected so far for throwables that are not
     * Exceptions.
     */
    fun getBookmarkArray(context: Context, key: String): List<TypedArray> {
        val array = ArrayList<TypedArray>()
        try {
            try {
                var index = 1
                while (true) {
                    array.add(context.resources.obtainTypedArray(R.array::class.java.getField(key + "_" + index).getInt(null)))
                    index++
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } catch (ex: Throwable) {
            return array
        }

        return array
    }
}
