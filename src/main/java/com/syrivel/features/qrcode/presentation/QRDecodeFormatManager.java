package com.syrivel.features.qrcode.presentation;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.syrivel.editionsmanager.domain.ConfigurationRepository;

import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

/**
 * Chooses the barcode formats to decode: the comma-separated "SCAN_FORMATS" extra of the intent
 * when given, else the edition's configured barcode formats (e.g. "qr", "code128").
 */
public final class QRDecodeFormatManager {

    public static final String SCAN_FORMATS = "SCAN_FORMATS";

    private QRDecodeFormatManager() {
    }

    /**
     * @return the formats, or null when none could be recognised (the decoder then reads QR codes)
     */
    public static Collection<BarcodeFormat> parseDecodeFormats(Intent intent) {
        List<String> names = null;
        String extra = intent == null ? null : intent.getStringExtra(SCAN_FORMATS);
        if (extra != null) {
            names = Arrays.asList(extra.split(","));
        } else {
            try {
                names = ConfigurationRepository.INSTANCE.getBarcodesConfigurationProvider()
                        .getCurrentConfig().getBarcodeFormats();
            } catch (RuntimeException e) {
                // no configuration available
            }
        }
        if (names == null) {
            return null;
        }
        EnumSet<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        for (String name : names) {
            BarcodeFormat format = toFormat(name);
            if (format != null) {
                formats.add(format);
            }
        }
        return formats.isEmpty() ? null : formats;
    }

    /** Matches names like "QR_CODE", "qr", "code128" or "dataMatrix" to a format. */
    static BarcodeFormat toFormat(String name) {
        String key = name.replaceAll("[^A-Za-z0-9]", "").toUpperCase(Locale.ROOT);
        if (key.isEmpty()) {
            return null;
        }
        for (BarcodeFormat format : BarcodeFormat.values()) {
            String formatKey = format.name().replace("_", "");
            if (formatKey.equals(key) || formatKey.equals(key + "CODE")) {
                return format;
            }
        }
        return null;
    }
}
