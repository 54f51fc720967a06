/*
 * Builds HTML by running an XSLT stylesheet over XML with javax.xml.transform, then rewrites
 * resource paths for Android. Each instance's streams are consumed by its first generateContent
 * call, because the fields are cleared as soon as they are wrapped. After the transform, the steps
 * strip '#' after href, point bare image names at the app files directory, map assets/ to the root
 * path, swap /public/var/ for the resource URL and unescape HTML entities. Any Exception or
 * OutOfMemoryError is logged and an empty string is returned.
 */
package com.syrivel.android.core.service.template;

import android.content.Context;

import com.syrivel.common.extensions.StringExtensionsKt;
import com.syrivel.editionsmanager.domain.ConfigurationRepository;
import com.syrivel.editionsmanager.domain.NomadConfigurationProvider;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.editionsmanager.utils.PathUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Calendar;

import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.xml.sax.InputSource;

import timber.log.Timber;

public class XMLTemplate implements TemplatingEngine {

  private InputStream mXslData;
  private InputStream mXmlData;

  public XMLTemplate(@NotNull final String xslContent, @NotNull final String xmlContent) {
    // getBytes uses the platform default charset, which is UTF-8 on Android, matching the UTF-8
    // encoding that buildInputSource declares.
    this(new ByteArrayInputStream(xslContent.getBytes()), new ByteArrayInputStream(xmlContent.getBytes()));
  }

  public XMLTemplate(@NotNull final InputStream xsl, @NotNull final InputStream xml) {
    mXslData = xsl;
    mXmlData = xml;
  }

  @NonNls
  @NotNull
  @Override
  public String generateContent(final Context context) {
    try {
      Long startTime = Calendar.getInstance().getTimeInMillis();
      Source xslSource = buildInputSource(mXslData, "file://");
      mXslData = null;
      Source xmlSource = buildInputSource(mXmlData);
      mXmlData = null;

      Transformer transformer = buildXsltTransformer(xslSource);

      // Must run before transform, so the stylesheet sees resourceRoot as assets/images/ followed
      // by the resolution folder with its trailing slash.
      includeXmlAttribute(transformer);

      StringWriter stringWriter = new StringWriter();
      StreamResult streamResult = new StreamResult(stringWriter);

      transformer.transform(xmlSource, streamResult);

      // The static-images rewrite runs after the assets/ rewrite, so any "assets/" inside the
      // inserted resource URL is left alone.
      String result = replaceAllAssetsPathByAndroidAssetsPath(
        replaceAllDownloadedFilesPathByAndroidFilePath(
          context,
          deleteAllSquaresAtTheBeginingOfHREFLink(streamResult.getWriter().toString())));

      String html = StringExtensionsKt
        .unescapeHtml(replaceStaticImagesPath(
          ConfigurationRepository.INSTANCE.getNomadConfigurationProvider(),
          result));

      Timber.d("XMLTemplate.generateContent old: %s ms", (Calendar.getInstance().getTimeInMillis() - startTime));

      return html;
    } catch (OutOfMemoryError | Exception error) {

      Timber.e(error);
      return "";
    }
  }

  private void includeXmlAttribute(Transformer transformer) {
    final String imagesFolder = "assets/images/";
    String imagePath = imagesFolder + LocalizableResourceUtils.INSTANCE.getResolutionPathWithTrailingSlash();
    transformer.setParameter("resourceRoot", imagePath);
  }

  /**
   * A new TransformerFactory is created for each call.
   */
  private Transformer buildXsltTransformer(Source xsltSource) throws Exception {
    TransformerFactory transformerFactory = TransformerFactory.newInstance();
    return transformerFactory.newTransformer(xsltSource);
  }

  /**
   * The declared UTF-8 encoding tells the parser how to read the byte stream; the system id is set
   * only when one is given.
   */
  private Source buildInputSource(final InputStream input, final String systemId) {
    InputSource inputSource = new InputSource();
    inputSource.setEncoding("UTF-8");
    inputSource.setByteStream(input);

    SAXSource saxSource = new SAXSource(inputSource);
    if (systemId != null) {
      saxSource.setSystemId(systemId);
    }
    return saxSource;
  }

  private Source buildInputSource(final InputStream input) {
    return buildInputSource(input, null);
  }

  /**
   * For example, href="#top" becomes href="top".
   */
  @NotNull
  private String deleteAllSquaresAtTheBeginingOfHREFLink(@NotNull final String html) {
    // (?<=(href=")) is a lookbehind assertion: removes a '#' directly following href="
    return html.replaceAll("(?<=(href=\"))#", "");
  }

  /**
   * Matches only src=" preceded by whitespace and followed by a bare image name of letters,
   * digits, - or _ ending in a listed jpg, png or gif spelling. So src="a.png" and src="/a.png"
   * both become src="<filesDir>/a.png". Paths starting with assets or http, names containing '/',
   * and extensions like .jpeg are unchanged.
   */
  @NotNull
  private String replaceAllDownloadedFilesPathByAndroidFilePath(@NotNull final Context context, @NotNull String html) {
    return html.replaceAll(
      "(?<=\\ssrc=)\"(?!(assets)|(http))/?(?=([a-zA-Z0-9-_]*\\.(jpg|JPG|Jpg|JPg|jPg|jpG|jPG|JpG|png|PNG|Png|PNg|pNG|pnG|PnG|gif|GIF|Gif|GIf|gIF|giF|GiF)\"))",
      "\"" + context.getFilesDir().getAbsolutePath() + File.separator);
  }

  @NonNls
  @NotNull
  private String replaceStaticImagesPath(NomadConfigurationProvider nomadConfiguration, @NonNls @NotNull String html) {
    // Only a /public/var/ that directly follows src=" is rewritten; src="/public/var/a.png"
    // becomes src="<resourceUrl>a.png".
    return html.replaceAll("(?<=\\ssrc=\")/public/var/", nomadConfiguration.getResourceUrl());
  }

  @NonNls
  @NotNull
  private String replaceAllAssetsPathByAndroidAssetsPath(@NonNls @NotNull String html) {
    // Replaces every "assets/" in the document, including ones in text or href values, with the
    // root path and a separator.
    return html.replaceAll("assets/", PathUtils.INSTANCE.getRootPath() + File.separator);
  }

}
