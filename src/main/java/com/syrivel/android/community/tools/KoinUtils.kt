package com.syrivel.android.community.tools

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin

/**
 * Starts Koin with the application context for previews, unless it is already running.
 */
@Composable
fun LoadKoinForPreview(){
    // startKoin throws if Koin is already running, so this returns early when it is.
    if(GlobalContext.getOrNull() != null){
        return
    } else{
        val localContext = LocalContext.current.applicationContext
        // Load koin if not already loaded
        if(GlobalContext.getOrNull() == null)
            startKoin {
                // providing the android context
                androidContext(localContext)
            }
    }
}
