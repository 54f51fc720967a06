/*
 * Builds the list of ad images that still have to be downloaded. Banner records and full-page ad
 * records are read from the database. Each promo ID is queried once through a landscape image
 * provider and once through a portrait one, both built on the current screen context, and every
 * hit becomes a Banner holding an image path and a lookup key. Entries whose hashed file name
 * already exists under file_resources are dropped. The rest become DownloadFile entries aimed at
 * the download folder, with URLs derived from the edition's resource URL. All state is local to
 * each call.
 */
package com.syrivel.infrastructure.android.service.download;

import android.content.Context;

import com.syrivel.android.core.domain.advertisment.BannerDto;
import com.syrivel.android.database.BannerDataProvider;
import com.syrivel.atouch.domain.ad.ImageQueryResultStrategy;
import com.syrivel.atouch.domain.ad.ImageResourceProvider;
import com.syrivel.atouch.domain.ad.ImageResourceQueryResult;
import com.syrivel.atouch.domain.resource.DisplayContextProvider;
import com.syrivel.atouch.infrastructure.android.ad.ImageResourceProviderFactory;
import com.syrivel.atouch.infrastructure.android.factory.DisplayContextProviderFactory;
import com.syrivel.atouch.infrastructure.runtime.PluginFactory;
import com.syrivel.common.util.HashUtilKt;
import com.syrivel.editionsmanager.utils.PathHelper;
import com.syrivel.editionsmanager.utils.PathUtils;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import timber.log.Timber;

public class DownloadFileBuilder {

    /**
     * Folder, resolved through PathHelper, where an already downloaded image is looked for under
     * its MD5-based name.
     */
    private static final String STORAGE_FOLDER_NAME = "file_resources";

    // in order to avoid the builder to be instantiate
    private DownloadFileBuilder() {
        // Prevent instanciation of this class
    }

    /**
     * Returns a fresh LinkedList copy of the banner downloads. If the lookup fails, the list comes
     * back empty instead of an exception propagating, because buildBannersDownload catches
     * everything.
     */
    public static List<DownloadFile> buildDownloadList(Context context) {
        String downloadFolder = PathUtils.INSTANCE.getDownloadFolderPath();

        return new LinkedList<>(buildBannersDownload(context, downloadFolder));
    }

    /**
     * The landscape and portrait decorators wrap the same screen context, so each purchased banner
     * is queried once per orientation. The result is a mutable ArrayList, which
     * buildBannersDownload relies on when it appends the full-page ads.
     */
    private static List<Banner> findBannerToDownload(Context context) {
        BannerDataProvider sourceBannerProvider = new BannerDataProvider();
        List<BannerDto> purchasedBanners = sourceBannerProvider.findAllBanners();

        ImageResourceProviderFactory imageResourceProviderFactory = PluginFactory.createImageResourceProviderFactory();

        DisplayContextProviderFactory contextProviderFactory = new DisplayContextProviderFactory();
        DisplayContextProvider basicContext = contextProviderFactory.createScreenContext(context);
        DisplayContextProvider landscapeContext = contextProviderFactory.createLandscapeContextDecorator(basicContext);
        DisplayContextProvider portraitContext = contextProviderFactory.createPortraitContextDecorator(basicContext);

        ImageResourceProvider landscapeResourceProvider = imageResourceProviderFactory.createBannerAdResourceProvider(landscapeContext, context);
        ImageResourceProvider portraitResourceProvider = imageResourceProviderFactory.createBannerAdResourceProvider(portraitContext, context);

        return createDownloadList(purchasedBanners, landscapeResourceProvider, portraitResourceProvider);
    }

    /**
     * Same flow as findBannerToDownload, except that it reads full-page ad records and builds
     * full-page ad resource providers.
     */
    private static List<Banner> findFullPageAdsToDownload(Context context) {
        BannerDataProvider sourceBannerProvider = new BannerDataProvider();
        List<BannerDto> purchasedBanners = sourceBannerProvider.findAllFullPageAds();

        ImageResourceProviderFactory imageResourceProviderFactory = PluginFactory.createImageResourceProviderFactory();
        DisplayContextProviderFactory contextProviderFactory = new DisplayContextProviderFactory();

        DisplayContextProvider basicContext = contextProviderFactory.createScreenContext(context);
        DisplayContextProvider landscapeContext = contextProviderFactory.createLandscapeContextDecorator(basicContext);
        DisplayContextProvider portraitContext = contextProviderFactory.createPortraitContextDecorator(basicContext);

        ImageResourceProvider landscapeResourceProvider = imageResourceProviderFactory.createFullPageAdResourceProvider(landscapeContext, context);
        ImageResourceProvider portraitResourceProvider = imageResourceProviderFactory.createFullPageAdResourceProvider(portraitContext, context);

        return createDownloadList(purchasedBanners, landscapeResourceProvider, portraitResourceProvider);
    }

    private static List<Banner> createDownloadList(List<BannerDto> purchasedBanners, ImageResourceProvider landscapeResourceProvider, ImageResourceProvider portraitResourceProvider) {
        final List<Banner> banners = new ArrayList<>();

        // One strategy instance is shared by both orientations and by all records. Each invocation
        // appends to the same list in call order, so for a given promo the landscape hit comes
        // before the portrait one.
        ImageQueryResultStrategy validBannerStrategy = resource -> {
            Banner banner = new Banner();
            banner.filename = resource.getImagePath();
            banner.lookupKey = resource.getImageLookUpKey();
            banners.add(banner);
        };

        // An empty record list yields an empty list that can still be appended to.
        for (BannerDto purchasedBanner : purchasedBanners) {
            ImageResourceQueryResult landscapeQueryResult = landscapeResourceProvider.queryAdImages(purchasedBanner.purchasedPromoID);
            ImageResourceQueryResult portraitQueryResult = portraitResourceProvider.queryAdImages(purchasedBanner.purchasedPromoID);

            landscapeQueryResult.applyOnSuccessfullyResult(validBannerStrategy);
            portraitQueryResult.applyOnSuccessfullyResult(validBannerStrategy);
        }
        return banners;
    }

    private static List<DownloadFile> buildBannersDownload(Context context, String downloadFolder) {

        List<DownloadFile> downloads = new LinkedList<>();

        try {
            // Banners come first, then full-page ads are appended in place to the same list.
            List<Banner> allBanners = findBannerToDownload(context);
            allBanners.addAll(findFullPageAdsToDownload(context));

            // Resolved synchronously once, before the loop, and reused as the URL prefix for every
            // entry.
            final String bannerBaseDownloadUrl = CurrentEditionQueryFactory.INSTANCE.resolveShowParametersSync().getResourceUrl();

            for (Banner banner : allBanners) {
                // The existence check uses the same hashMD5withLength name that createFileDownload
                // gives the saved file. An image already stored under file_resources is therefore
                // not queued again.
                File isDownloadedFile = new File(PathHelper.INSTANCE.getFilePath(PathHelper.INSTANCE.appendPath(STORAGE_FOLDER_NAME, HashUtilKt.hashMD5withLength(banner.filename))));
                if (!isDownloadedFile.exists()) {
                    downloads.add(createFileDownload(downloadFolder, bannerBaseDownloadUrl, banner.lookupKey, banner.filename));
                }
            }
        } catch (Exception e) {
            // Any failure in the queries, the URL resolution or the loop is only logged. Entries
            // added before the failure are still returned, so the result may be partial or empty.
            Timber.e(e, "Unable to extract banner list");
        }

        return downloads;
    }

    /**
     * The third argument receives the banner lookup key and the fourth its image path. The URL is
     * built from both, while the local file name is the hash of the image path alone. Downloads
     * are marked as not compressed.
     */
    private static DownloadFile createFileDownload(String downloadFolder, String bannerBaseDownloadUrl, String hashFolder, String hashFilename) {
        DownloadFile download = new DownloadFile();

        download.downloadUrl = composeImageUrl(bannerBaseDownloadUrl, hashFolder, hashFilename);
        download.isCompressed = false;
        download.fileName = HashUtilKt.hashMD5withLength(hashFilename);
        download.destinationFolder = downloadFolder;
        return download;
    }

    /**
     * Appends the first four characters of the lookup key as nested folders, then the file name,
     * directly to the base URL, so the base must already end with a separator. Example: base
     * "res/", key "9f3ab2" and file "img.png" give "res/9/f/3/a/img.png". A null key returns null
     * instead of a URL.
     */
    private static String composeImageUrl(String bannerBaseDownloadUrl, String hashFolder, String fileName) {
        // generate url folder in the following format : hashFolder[0]/hashFolder[1]/hashFolder[2]/hashFolder[3]/fileName
        if (hashFolder != null) {
            return bannerBaseDownloadUrl + hashFolder.charAt(0) + "/" + hashFolder.charAt(1) + "/" + hashFolder.charAt(2) + "/" + hashFolder.charAt(3) + "/" + fileName;
        } else {
            return null;
        }
    }
}
