/*
 * Builder extensions that return the same builder untouched, so they can sit in a call chain.
 */
package com.syrivel.network

import android.content.Context

import okhttp3.OkHttpClient

fun OkHttpClient.Builder.addDebugInterceptor(): OkHttpClient.Builder {
    return this
}

fun OkHttpClient.Builder.addChuckerInterceptor(context: Context): OkHttpClient.Builder {
    return this
}
