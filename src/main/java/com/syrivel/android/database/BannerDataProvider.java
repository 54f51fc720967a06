/*
 * Reads promotion rows through CurrentEditionQueryFactory.INSTANCE and turns each row into a
 * BannerDto. The two finders differ only in the SQL string resource they run and share the same
 * row mapping, so both queries must return the same column layout.
 */
package com.syrivel.android.database;

import com.syrivel.android.R;
import com.syrivel.android.core.domain.advertisment.BannerDto;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;

import java.util.List;

public class BannerDataProvider {

    /* ---- Banner ---- */

    public List<BannerDto> findAllBanners() {
        // The SQL comes from a string resource; the lambda maps one cursor row at a time into a
        // new BannerDto.
        return CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(R.string.sql_req_select_all_promo_banner)
                .list((cursor) -> {
                        final BannerDto result = new BannerDto();
                        result.promoSlotID = cursor.getString(0);
                        result.exhibitorId = cursor.getString(1);
                        result.purchasedPromoID = cursor.getString(2);
                        // Columns 0 to 2 are read by position, so their order in the SELECT
                        // matters; smart_action is found by name.
                        result.smartAction = cursor.getString(cursor.getColumnIndex("smart_action"));
                        return result;
                }
                );
    }

    public List<BannerDto> findAllFullPageAds() {
        return CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(R.string.sql_req_select_all_promo_full_page_ads)
                .list((cursor) -> {
                     final  BannerDto result = new BannerDto();
                        result.promoSlotID = cursor.getString(0);
                        result.exhibitorId = cursor.getString(1);
                        result.purchasedPromoID = cursor.getString(2);
                        result.smartAction = cursor.getString(cursor.getColumnIndex("smart_action"));
                        return result;
                    }
                );
    }
}
