/*
 * Finds the promo banners to show for a slot and category. It resolves the promo slot code, which
 * is looked up by category for purchasable slot types and is the given id otherwise. It then
 * queries the current edition's banner rows for that code, shuffles them, and asks the image
 * provider for each row's ad image. Only rows whose image file already exists under the banner
 * folder become ShowPromoBanner entries.
 */
package com.syrivel.android.uicomponents.banner.model;

import android.content.Context;

import com.syrivel.android.R;
import com.syrivel.android.core.domain.advertisment.BannerDto;
import com.syrivel.android.core.domain.advertisment.PromoSlotType;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.android.smartaction.SmartAction;
import com.syrivel.android.smartaction.openpage.OpenPageSubSmartAction;
import com.syrivel.atouch.domain.ad.ImageQueryResultStrategy;
import com.syrivel.atouch.domain.ad.ImageResourceProvider;
import com.syrivel.atouch.infrastructure.android.factory.DisplayContextProviderFactory;
import com.syrivel.atouch.infrastructure.runtime.PluginFactory;
import com.syrivel.common.util.HashUtilKt;
import com.syrivel.database.extensions.SQLiteQueryExtensionsKt;
import com.syrivel.editionsmanager.utils.PathHelper;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShowBannerDao {

    /**
     * Folder, resolved through PathHelper, that holds banner image files named by an MD5-based
     * hash of each image path.
     */
    public static final String BANNER_FOLDER = "file_resources";

    public static List<ShowPromoBanner> findPromoBanner(Context context, String appDriverPromoId, String categoryId) {
        String promoSlotCode = resolvePromoSlotCode(appDriverPromoId, categoryId);
        List<BannerDto> dtos = findSponsorizedHeaderByPromoSlotCode(context, promoSlotCode);
        // Randomises banner order on each call; the list from the query must support element
        // replacement for shuffle to work.
        Collections.shuffle(dtos);

        ImageResourceProvider imageResourceProvider = newImageProvider(context);
        List<ShowPromoBanner> banners = new ArrayList<>();
        // Banners are added only inside the processor and only when the image file exists, so the
        // list can be shorter than the rows, or empty.
        for (BannerDto dto : dtos) {
            imageResourceProvider.queryAdImages(dto.purchasedPromoID)
                    .applyOnSuccessfullyResult(newBannerQueryResultProcessor(banners, dto));
        }
        return banners;
    }

    private static String resolvePromoSlotCode(String appDriverPromoId, String categoryId) {
        // Purchasable slot types use a code stored per category in the database; other slot types
        // use the app driver promo id itself as the code.
        PromoSlotType slotType = PromoSlotType.fromAppDriverPromoId(appDriverPromoId);
        return slotType.isPurchasable ?
                findBannerCodeByCategoryId(categoryId, slotType) :
                appDriverPromoId;
    }

    private static String findBannerCodeByCategoryId(String categoryId, PromoSlotType promoSlotType) {
        // Binds the category id and the slot type's database prefix, then reads the query result
        // as a single string, the promo code.
        return SQLiteQueryExtensionsKt.addParam(
                CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(R.string.sql_req_select_promo_code_by_categoryid), ":category", categoryId)
                .addStringPrefixParam(":promoSlotType", promoSlotType.databasePrefix)
                .execForString();
    }

    private static List<BannerDto> findSponsorizedHeaderByPromoSlotCode(Context context, String promoSlotCode) {
        return CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(R.string.sql_req_select_promo_banner)
                .addStringParam(":promoId", promoSlotCode)
                .list(cursor -> {
                    BannerDto bannerDto = new BannerDto();
                    // The first three columns are read by position, so the SQL must keep selecting
                    // promo slot, exhibitor and purchased promo in that order; smart_action is
                    // looked up by name.
                    bannerDto.promoSlotID = cursor.getString(0);
                    bannerDto.exhibitorId = cursor.getString(1);
                    bannerDto.purchasedPromoID = cursor.getString(2);
                    bannerDto.smartAction = cursor.getString(cursor.getColumnIndex("smart_action"));
                    return bannerDto;
                });
    }

    private static ImageResourceProvider newImageProvider(Context context) {
        return PluginFactory.createImageResourceProviderFactory()
                .createBannerAdResourceProvider(new DisplayContextProviderFactory().createScreenContext(context), context);
    }

    private static ImageQueryResultStrategy newBannerQueryResultProcessor(final List<ShowPromoBanner> banners, final BannerDto dto) {
        return imageResource -> {
            // The file name is derived only from the image path, so one image path always maps to
            // the same file.
            String fileName = HashUtilKt.hashMD5withLength(imageResource.getImagePath());
            String filePath = PathHelper.INSTANCE.getFilePath(PathHelper.INSTANCE.appendPath(BANNER_FOLDER, fileName));
            if (new File(filePath).exists()) {
                String smartAction = dto.smartAction;
                // Without an explicit smart action, the banner opens the exhibitor's page
                if (StringUtils.isNullOrEmpty(smartAction)) {
                    // For exhibitorId 42 this becomes the OPEN_PAGE code, a slash, the EXHIBITOR
                    // code, a slash, then 42.
                    smartAction = SmartAction.OPEN_PAGE.getActionCode()
                            + "/" + OpenPageSubSmartAction.EXHIBITOR.getActionCode()
                            + "/" + dto.exhibitorId;
                }
                banners.add(new ShowPromoBanner(filePath, smartAction, dto.purchasedPromoID));
            }
        };
    }
}
