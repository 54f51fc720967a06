// Stand-in for the firebase-perf-ktx extension (com.google.firebase.perf.ktx.performance), not served here.
package com.google.firebase.perf.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.FirebasePerformance

val Firebase.performance: FirebasePerformance
    get() = FirebasePerformance.getInstance()
