/*
 * Koin module that registers one shared data source and a repository built from it through get().
 */
package com.syrivel.features.splahscreen

import com.syrivel.features.splahscreen.data.SplashScreenDataSource
import com.syrivel.features.splahscreen.data.SplashScreenRepository
import org.koin.core.module.Module
import org.koin.dsl.module

val splashScreenModule: Module = module {
    single { SplashScreenDataSource() }
    single { SplashScreenRepository(get()) }
}
