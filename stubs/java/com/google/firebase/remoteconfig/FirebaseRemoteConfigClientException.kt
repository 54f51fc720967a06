// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
// (firebase-config, not served by the registry here).
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigClientException(detailMessage: String) : Exception(detailMessage)
