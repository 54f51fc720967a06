/*
 * Reads xml/config.xml once, while the object is being built, into two ordered maps from
 * splash-screen image file name to display time. One map comes from the first splashscreens
 * element and the other from the first randomsplashscreens element. Callers read the filled maps
 * through the two getters. Any failure is only logged, and the maps keep whatever had been read by
 * then.
 */
package com.syrivel.editionsmanager.domain.ads;

import com.syrivel.editionsmanager.utils.PathHelper;

import java.io.FileInputStream;
import java.util.LinkedHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import timber.log.Timber;

class ConfigFileParser {

    private static final String ATTR_DISPLAY_TIME = "displayTime";
    private static final String ATTR_IMAGE_FILE_NAME = "remoteFileName";

    private static final String TAG_SPLASHSCREEN = "splashscreen";
    private static final String TAG_SPLASHSCREENS = "splashscreens";
    private static final String TAG_RANDOM_SPLASH_SCREEN = "randomsplashscreens";

    /**
     * Entries keep document order. A repeated remoteFileName stays in its first position but takes
     * the later displayTime.
     */
    private final LinkedHashMap<String, Integer> imageNamesAndIntervals = new LinkedHashMap<>();
    private final LinkedHashMap<String, Integer> imageNamesAndIntervalsRandom = new LinkedHashMap<>();

    /**
     * Parsing runs here, so every new instance reads the file from disk again.
     */
    public ConfigFileParser() {
        parseConfig();
    }

    /**
     * Returns the field itself, so a caller's changes are seen by everyone holding this instance.
     */
    public LinkedHashMap<String, Integer> getImageNamesAndIntervals() {
        return imageNamesAndIntervals;
    }

    public LinkedHashMap<String, Integer> getImageNamesAndIntervalsRandom() {
        return imageNamesAndIntervalsRandom;
    }

    private void parseConfig() {
        String path = PathHelper.INSTANCE.getFilePath("xml/config.xml");

        try (FileInputStream fis = new FileInputStream(path)) {

            DocumentBuilder dBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = dBuilder.parse(fis);
            doc.getDocumentElement().normalize();

            // Only the first splashscreens element is used. getElementsByTagName on it then
            // matches splashscreen elements at any depth below it.
            Element foundElement = (Element) doc.getElementsByTagName(TAG_SPLASHSCREENS).item(0);
            if (foundElement != null) {
                NodeList splashscreens = foundElement.getElementsByTagName(TAG_SPLASHSCREEN);

                for (int i = 0; i < splashscreens.getLength(); i++) {
                    Element splashscreen = (Element) splashscreens.item(i);
                    String fileName = splashscreen.getAttribute(ATTR_IMAGE_FILE_NAME);
                    String interval = splashscreen.getAttribute(ATTR_DISPLAY_TIME);

                    // A missing displayTime reads as an empty string and parseInt throws. The
                    // catch below then ends parsing, keeping the entries put so far and leaving
                    // the random map unread.
                    imageNamesAndIntervals.put(fileName, Integer.parseInt(interval));
                }
            }

            Element randomSplashScreen = (Element) doc.getElementsByTagName(TAG_RANDOM_SPLASH_SCREEN).item(0);
            if (randomSplashScreen != null) {
                NodeList randomSplashScreens = randomSplashScreen.getElementsByTagName(TAG_SPLASHSCREEN);
                for (int i = 0; i < randomSplashScreens.getLength(); i++) {
                    Element randomSplashScreenElement = (Element) randomSplashScreens.item(i);
                    String fileName = randomSplashScreenElement.getAttribute(ATTR_IMAGE_FILE_NAME);
                    String interval = randomSplashScreenElement.getAttribute(ATTR_DISPLAY_TIME);

                    imageNamesAndIntervalsRandom.put(fileName, Integer.parseInt(interval));
                }

            }
        } catch (Exception e) {
            // Also reached for a missing file or malformed XML, leaving both maps empty.
            Timber.w(e, "Unable to extract splashscreen image from %s",
                    "xml/config.xml");
        }
    }
}
