/*
 * Reads and writes the local edition-tracking table through raw SQL. The statements come from
 * string resources, and those are resolved through a Context that Koin injects. Each method with
 * suspend moves its work onto a dispatcher. insertDownloadedPackageInDatabase does not, so it runs
 * on the caller's thread. Rows are keyed by edition code plus branch. getEditions folds several
 * rows back into one Edition per code, and the insert method flattens an Edition into one row per
 * package. The active-edition methods keep a marker on those rows: setActiveEdition clears it and
 * then sets it for one code and branch.
 */
package com.syrivel.container.data.local.edition

import android.content.Context
import com.syrivel.android.R
import com.syrivel.common.edition.model.EditionParameters
import com.syrivel.editionsmanager.data.remote.Branch
import com.syrivel.editionsmanager.data.remote.Edition
import com.syrivel.editionsmanager.data.remote.Package
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * The ioDispatcher parameter is injectable so callers can swap Dispatchers.IO for another
 * dispatcher.
 */
class EditionTrackingDataSource(
    private val database: EditionTrackingDatabaseProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : KoinComponent {

    /**
     * Resolved lazily by Koin on first access, so a Context binding must be registered before any
     * method runs.
     */
    private val context: Context by inject()

    /**
     * Groups cursor rows by edition_code into a map. The first row for a code builds the Edition,
     * and each later row for that code only adds a Branch. For example, rows (A, x), (A, y), (B,
     * z) give A with branches [x, y] and B with [z]. An empty or null cursor gives an empty map.
     */
    suspend fun getEditions(): Map<String, Edition?> = withContext(ioDispatcher) {
        val editions: MutableMap<String, Edition?> = mutableMapOf()

        database.rawQuery(context.getString(R.string.sql_req_all_downloaded_edition_tracking))
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast) {
                        val editionCode = cursor.getString(cursor.getColumnIndex("edition_code"))
                        val packageType = cursor.getString(cursor.getColumnIndex("pkg_type"))
                        val branchName = cursor.getString(cursor.getColumnIndex("githubBranch"))
                        // Package lists are not loaded here, so every Branch built here has no
                        // packages.
                        val packages = emptyList<Package>()

                        // Only the package type and branch name come from the row; the other two
                        // Branch arguments are fixed as 0 and an empty string.
                        val branch = Branch(
                            0,
                            packageType,
                            "",
                            branchName,
                            packages
                        )
                        // The cast to MutableList only works because the branches list was created
                        // with mutableListOf in the else branch below.
                        if (editions.containsKey(editionCode)) {
                            (editions[editionCode]?.branches as MutableList<Branch>?)?.add(branch)
                        } else {
                            // The edition-level columns are read from the first row seen for each
                            // code; those columns in later rows for the same code are ignored.
                            val title = cursor.getString(cursor.getColumnIndex("title"))
                            val editionType = cursor.getString(cursor.getColumnIndex("edition_type"))
                            val description = cursor.getString(cursor.getColumnIndex("description"))
                            val imagesThumbnails: String? =
                                cursor.getString(cursor.getColumnIndex("images"))
                            // Reverses the comma join done on insert. For example, "a.png, b.png"
                            // becomes [a.png, b.png], and a null column becomes an empty list.
                            val images =
                                imagesThumbnails?.split(",")?.map { it.trim() } ?: emptyList()
                            val startDate =
                                cursor.getString(cursor.getColumnIndex("startDate"))
                            val endDate =
                                cursor.getString(cursor.getColumnIndex("endDate"))
                            val venueName =
                                cursor.getString(cursor.getColumnIndex("venueName"))
                            val venueCity =
                                cursor.getString(cursor.getColumnIndex("venueCity"))
                            val venueState =
                                cursor.getString(cursor.getColumnIndex("venueState"))
                            val venueCountry =
                                cursor.getString(cursor.getColumnIndex("venueCountry"))
                            val maximumBuildType =
                                cursor.getString(cursor.getColumnIndex("maximumBuildType"))
                            val branches =
                                mutableListOf(branch)

                            // isExpired is always false here, whatever the stored value is.
                            editions[editionCode] = Edition(
                                code = editionCode,
                                type = editionType,
                                title = title,
                                description = description,
                                images = images,
                                startDate = startDate,
                                endDate = endDate,
                                venueName = venueName,
                                venueCity = venueCity,
                                venueState = venueState,
                                venueCountry = venueCountry,
                                isExpired = false,
                                maximumBuildType = maximumBuildType,
                                branches = branches,
                            )
                        }
                        cursor.moveToNext()
                    }
                }
            }

        editions
    }

    /**
     * Collects the first column of every row matching this code and branch. With no cursor or no
     * rows, it returns an empty list.
     */
    suspend fun getDownloadedPackages(code: String, branch: String): List<String> =
        withContext(Dispatchers.IO) {
            database.rawQuery(
                context.getString(R.string.sql_downloaded_packages_urls_edition_tracking),
                arrayOf(code, branch)
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val urls = mutableListOf<String>()
                    while (!cursor.isAfterLast) {
                        val url = cursor.getString(0)
                        urls.add(url)
                        cursor.moveToNext()
                    }
                    urls
                } else {
                    emptyList()
                }
            } ?: emptyList()
        }

    /**
     * Writes one row per package. It is not a suspend function, so callers must keep it off the
     * main thread themselves.
     */
    fun insertDownloadedPackageInDatabase(
        edition: Edition,
        branch: String,
        pckg: Package
    ) {
        // The arguments are bound in this order, so the order must match the placeholders in the
        // insert statement.
        database.execSQL(
            context.resources.getString(R.string.sql_req_insert_edition_tracking),
            false,
            *arrayOf(
                edition.code,
                branch,
                pckg.type,
                pckg.url,
                pckg.byteSize,
                pckg.sha1,
                pckg.releaseDateTime,
                pckg.url.substring(pckg.url.lastIndexOf('/') + 1),
                edition.type,
                edition.title,
                edition.subTitle,
                edition.description,
                edition.images.takeIf { it.isNotEmpty() }?.joinToString(","),
                edition.startDate,
                edition.endDate,
                edition.venueName,
                edition.venueCity,
                edition.venueState,
                edition.venueCountry,
                edition.isExpired,
                edition.maximumBuildType,
                false
            )
        )
    }

    /**
     * Returns the cursor's row count, so the result depends on how many rows the count statement
     * returns. A null cursor gives 0.
     */
    suspend fun getNumberOfExistingPackages(editionCode: String, githubBranch: String): Int =
        withContext(ioDispatcher) {
            val entryForEditonAndBranch = database.rawQuery(
                context.resources.getString(R.string.sql_req_count_edition_branch),
                arrayOf(editionCode, githubBranch)
            )

            entryForEditonAndBranch?.use { entries ->
                return@withContext entries.count
            }

            return@withContext 0
        }

    /**
     * Unlike the other writes, this builds the SQL by replacing the named tokens in the resource
     * text rather than passing bind arguments.
     */
    suspend fun updateThumbnails(code: String, images: String): Unit = withContext(ioDispatcher) {
        // Values are substituted textually into the SQL, so single quotes are escaped
        database.execSQL(
            context.resources.getString(R.string.sql_req_update_edition_images)
                .replace(":arrayImages", images.replace("'", "''"))
                .replace(":editonCode", code.replace("'", "''"))
        )
    }

    /**
     * Removes the tracking rows matched by this code and branch.
     */
    suspend fun delete(code: String, branch: String): Unit = withContext(ioDispatcher) {
        database.execSQL(
            context.resources.getString(R.string.sql_req_delete_edition_tracking),
            false,
            code,
            branch
        )
    }

    /**
     * Reads only the first row returned by the active-edition query. Any exception is logged and
     * turned into null, so callers cannot tell an error from having no active edition.
     */
    suspend fun getActiveEdition(): EditionParameters? {
        return try {
            withContext(ioDispatcher) {
                database.rawQuery(
                    context.getString(R.string.sql_req_active_edition_tracking)
                )?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val editionCode =
                            cursor.getString(cursor.getColumnIndex("edition_code"))
                        val githubBranch =
                            cursor.getString(cursor.getColumnIndex("githubBranch"))

                        EditionParameters(editionCode, githubBranch)
                    } else {
                        null
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    /**
     * Returns one EditionParameters per row, so a code stored with several branches appears
     * several times. Errors are logged and give an empty list.
     */
    suspend fun getAllEditions(): List<EditionParameters?> =
        withContext(ioDispatcher) {
            try {
                database.rawQuery(
                    context.getString(R.string.sql_req_all_edition_tracking)
                )?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val result = mutableListOf<EditionParameters?>()

                        while (!cursor.isAfterLast) {
                            val editionCode =
                                cursor.getString(cursor.getColumnIndex("edition_code"))
                            val githubBranch =
                                cursor.getString(cursor.getColumnIndex("githubBranch"))

                            result.add(EditionParameters(editionCode, githubBranch))
                            cursor.moveToNext()
                        }

                        result
                    } else {
                        emptyList()
                    }
                } ?: emptyList()
            } catch (e: Exception) {
                Timber.e(e)
                emptyList()
            }
        }

    /**
     * The returned branch comes from the first matching row only. The code passed in is echoed
     * back rather than read from the cursor.
     */
    suspend fun getEditionParameters(editionCode: String): EditionParameters? =
        withContext(ioDispatcher) {
            return@withContext try {
                database.rawQuery(
                    context.getString(R.string.sql_req_edition_branch),
                    arrayOf(editionCode)
                )?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val githubBranch =
                            cursor.getString(cursor.getColumnIndex("githubBranch"))

                        EditionParameters(editionCode, githubBranch)
                    } else {
                        null
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        }

    /**
     * Runs the clear statement first, then the set statement. If the set statement throws, the
     * clear has already run and the failure is returned in the Result.
     */
    suspend fun setActiveEdition(editionCode: String, branch: String): Result<String> =
        withContext(ioDispatcher) {
            try {
                database.execSQL(
                    context.resources.getString(R.string.sql_req_remove_active_edition_tracking)
                )
                database.execSQL(
                    context.resources.getString(R.string.sql_req_set_active_edition_tracking),
                    false,
                    editionCode,
                    branch
                )

                Result.success(editionCode)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    /**
     * The edition code is only returned in the success value; the clear statement runs without it.
     */
    suspend fun removeActiveEdition(editionCode: String): Result<String> =
        withContext(ioDispatcher) {
            try {
                database.execSQL(
                    context.resources.getString(R.string.sql_req_remove_active_edition_tracking)
                )

                Result.success(editionCode)
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
}
