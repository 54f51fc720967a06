package com.syrivel.android.core.domain.advertisment;

/**
 * One purchased promo row of the show database: the slot it is shown in, the sponsoring
 * exhibitor, the purchased promo (whose images are looked up) and an optional smart action.
 */
public class BannerDto {
    public String promoSlotID;
    public String exhibitorId;
    public String purchasedPromoID;
    public String smartAction;
}
