/*
 * Builds XML for one template and hands it to a processing strategy as a stream. getData reads the
 * shared content file, finds the part belonging to templateID, and serializes it to XML with
 * sqlArgument. It then passes the bytes to strategy.
 */
package com.syrivel.android.core.service.template

import android.content.Context
import com.syrivel.android.R
import com.syrivel.android.infrastructure.content.DataToXmlSerializer
import com.syrivel.editionsmanager.utils.PathUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SqlDataProvider(
    private val templateID: String,
    private val sqlArgument: String
) : IAbstractDataProvider, KoinComponent {

    private val context: Context by inject()
    /**
     * The file name is resolved lazily, so the injected context is first used when getData runs.
     */
    private val sharedContentFileName: String by lazy {
        context.getString(R.string.shared_content_file_name)
    }


    override fun getData(strategy: IAbstractDataProvider.DataProcessStrategy) {
        val content = PathUtils.readContent(sharedContentFileName)
        val locatedContent = DataToXmlSerializer.locateContent(
            templateID,
            content
        )

        // When nothing is found for the template, strategy is not called.
        if (!locatedContent.isNullOrEmpty()) {
            val xmlContent: String = DataToXmlSerializer().serializeIntoXml(
                context,
                locatedContent, sqlArgument
            )

            xmlContent.toByteArray().inputStream().use {
                strategy?.process(it)
            }
        }
    }


}
