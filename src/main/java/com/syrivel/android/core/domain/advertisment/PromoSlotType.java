package com.syrivel.android.core.domain.advertisment;

/**
 * Kind of promo slot named by an app-driver promoId. Purchasable slots are sold per category: their
 * slot code is found in the database from the category and the slot-code prefix. Any other promoId
 * is itself the slot code.
 */
public enum PromoSlotType {
    EXHIBITOR_CATEGORY("exhibitorcategory", true, "EXHIBITOR_CATEGORY"),
    PRODUCT_CATEGORY("productcategory", true, "PRODUCT_CATEGORY"),
    SESSION_CATEGORY("sessioncategory", true, "SESSION_CATEGORY"),
    STANDARD("", false, "");

    public final String appDriverPromoId;
    public final boolean isPurchasable;
    public final String databasePrefix;

    PromoSlotType(String appDriverPromoId, boolean isPurchasable, String databasePrefix) {
        this.appDriverPromoId = appDriverPromoId;
        this.isPurchasable = isPurchasable;
        this.databasePrefix = databasePrefix;
    }

    public static PromoSlotType fromAppDriverPromoId(String appDriverPromoId) {
        for (PromoSlotType type : values()) {
            if (type.isPurchasable && type.appDriverPromoId.equalsIgnoreCase(appDriverPromoId)) {
                return type;
            }
        }
        return STANDARD;
    }
}
