/*
 * Exposes the running API level and the JPEG and PNG compress formats as instance members;
 * isSDKAPISupported compares that level against the constructor minimum.
 */
package com.fyber.fairbid.internal.utils

import android.graphics.Bitmap
import android.os.Build

class OSUtils(val minimumSDKAPISupported: Int) {
    val apiVersion get() = Build.VERSION.SDK_INT
    val bitmapCompressFormatJpeg get() = Bitmap.CompressFormat.JPEG
    val bitmapCompressFormatPng get() = Bitmap.CompressFormat.PNG
    fun isSDKAPILowerThan(apiLevel: Int) = apiVersion < apiLevel
    fun isSDKAPISupported(): Boolean {
        return apiVersion >= minimumSDKAPISupported
    }
}
