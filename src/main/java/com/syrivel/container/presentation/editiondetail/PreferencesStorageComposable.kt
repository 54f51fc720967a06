/*
 * Lists the app's SharedPreferences files whose names contain a container name and shows each
 * file's key/value pairs, grouped by file, in a scrollable list where tapping an entry copies its
 * value. PreferencesStorageContainer finds the file names with getListOfFilePreferencesName, reads
 * each file with getSharedPreferences(...).all and passes the resulting filename-to-entries map to
 * PreferencesList. PreferencesList only displays that map. Because the map is not remembered, it
 * is rebuilt from storage on every recomposition.
 */
package com.syrivel.container.presentation.editiondetail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.io.File
import timber.log.Timber

@Composable
fun PreferencesStorageContainer(
    applicationContext: Context,
    containerName: String,
    onBackPressed: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The names come back without ".xml", which is the form getSharedPreferences takes to open the
    // same file.
    val listOfFilePreferencesName =
        getListOfFilePreferencesName(applicationContext, containerName)
    // The map keeps the order of the directory listing, so files appear in that order. Each value
    // is the snapshot that .all returns when it is read.
    val mapPrefsByFilename =
        mutableMapOf<String, Map<String, Any?>>().apply {
            for (filename in listOfFilePreferencesName) {
                this[filename] =
                    applicationContext.getSharedPreferences(
                        filename,
                        Context.MODE_PRIVATE
                    ).all
            }
        }
    // The caller's modifier is chained after the scaffold padding and navigation-bar padding, so
    // it adds to those insets.
    Scaffold(
        topBar = {
            TopBarContent("Preferences Storage", onBackPressed)
        }
    ) { innerPadding ->
        PreferencesList(
            containerName = containerName,
            modifier = Modifier
                .padding(innerPadding)
                .navigationBarsPadding()
                .then(modifier),
            mapPrefsByFilename = mapPrefsByFilename
        )
    }
}

@Composable
private fun PreferencesList(
    containerName: String,
    mapPrefsByFilename: Map<String, Map<String, Any?>>,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    Surface(
        modifier = modifier,
        elevation = 10.dp
    ) {
        // An empty map means no file matched, so a single message is shown and no list is built.
        if (mapPrefsByFilename.keys.isEmpty()) {
            Text("No shared preferences found.")
        } else {
            LazyColumn(
                modifier = Modifier
                    .fillMaxHeight()
                    .background(Color.LightGray),
                verticalArrangement = Arrangement.spacedBy(50.dp)
            ) {
                // for preferences data storage name
                mapPrefsByFilename.keys.forEach { filename ->
                    val formatedFileName =
                        if (filename == containerName) {
                            "Common"
                        } else {
                            // With containerName "standardcontainer", the file
                            // "standardcontainer.preferences-ui" is shown as "ui". A file named
                            // exactly "standardcontainer" is labelled "Common". Names that contain
                            // the container name without that prefix are shown unchanged.
                            filename.replace("$containerName.preferences-", "")
                        }
                    // Each file is a single lazy item holding its heading and its card, so all
                    // entries of one file are composed together.
                    item {
                        Text(
                            text = formatedFileName,
                            modifier = Modifier.fillMaxWidth(),
                            color = Color.Black,
                            fontSize = 25.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Column(
                            modifier =
                                Modifier
                                    .padding(horizontal = 5.dp)
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(10.dp))
                                    .background(Color.White),
                            verticalArrangement = Arrangement.spacedBy(5.dp),
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The key always exists because the loop runs over the map's own keys.
                            // The safe call only satisfies the nullable result of map lookup.
                            mapPrefsByFilename[filename]?.forEach { entry ->
                                Column(
                                    modifier =
                                        Modifier
                                            .padding(horizontal = 5.dp)
                                            .clickable {
                                                // Uses the context read from LocalContext when this
                                                // composable ran, not the applicationContext passed
                                                // to the container.
                                                val clipboard =
                                                    context.getSystemService(
                                                        Context.CLIPBOARD_SERVICE
                                                    ) as ClipboardManager
                                                // The copied text is the value's toString(), so a
                                                // null value copies "null" and a string set copies
                                                // its bracketed list form.
                                                val clip =
                                                    ClipData.newPlainText(
                                                        "text",
                                                        entry.value.toString()
                                                    )
                                                clipboard.setPrimaryClip(clip)
                                                Toast.makeText(
                                                    context,
                                                    entry.key + " value copied",
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            },
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    Text(
                                        text = entry.key + ":",
                                        fontWeight = FontWeight.Bold
                                    )
                                    // Only the display is cut to three lines. A tap still copies
                                    // the full value.
                                    Text(
                                        text = entry.value.toString(),
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 3
                                    )
                                }
                                Divider(
                                    color = Color.Black,
                                    thickness = 1.dp
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Returns the shared_prefs file names, without ".xml", that contain containerName. The result is
 * empty when the directory is missing, cannot be listed, or containerName is empty.
 */
private fun getListOfFilePreferencesName(
    applicationContext: Context,
    containerName: String
): List<String> {
    val dataDir = applicationContext.applicationInfo.dataDir
    val sharedPrefs = File(dataDir, "shared_prefs")
    return if (sharedPrefs.exists() && sharedPrefs.isDirectory) {
        Timber.d(sharedPrefs.toString())
        // File.list() returns null on an I/O error, and this case falls through to an empty list.
        sharedPrefs.list()?.let {
            it.filter {
                // The match is on any substring, so container "app" also matches "myapp.xml". An
                // empty containerName would match every file, and the second condition rejects all
                // of them in that case.
                it.contains(containerName) && containerName != ""
            }.map {
                Timber.d(it)
                // For example, "standardcontainer.preferences-ui.xml" becomes
                // "standardcontainer.preferences-ui".
                it.replace(".xml", "")
            }
        } ?: emptyList()
    } else {
        emptyList()
    }
}

@Preview
@Composable
private fun PreferenceListPreview() {
    // Neither sample file name equals the container name, so both headings show as written. The
    // list value renders as "[Value, Value, Value]", and the empty keys show as a bare ":" label.
    PreferencesList(
        "standardcontainer",
        mapOf(
            "filename" to
                mapOf(
                    "" to 0,
                    "Key" to "Value",
                    "Test String Array" to
                        listOf(
                            "Value",
                            "Value",
                            "Value"
                        )
                ),
            "filename2" to
                mapOf(
                    "" to 1
                )
        )
    )
}
