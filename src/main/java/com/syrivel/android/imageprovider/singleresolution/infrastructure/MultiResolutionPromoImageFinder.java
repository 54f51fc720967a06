/*
 * Builds the WHERE part of an SQL query over promo slots, purchased promos and their images from
 * an ImageCriteria. It adds one equality or LIKE test for each criterion that is set. Tests are
 * appended in a fixed order: category, height, exhibitor, promo id, width, orientation, then image
 * type. The firstClause flag decides whether a test needs a leading AND. Numeric values are
 * appended bare, and text values are wrapped in single quotes.
 */
package com.syrivel.android.imageprovider.singleresolution.infrastructure;

import android.content.Context;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.android.imageprovider.singleresolution.domain.ImageCriteria;

public class MultiResolutionPromoImageFinder {
    private final String AND_CONDITION = " AND ";
    private final String LIKE_CONDITION = " LIKE ";
    /**
     * Each of these column constants ends with "= " so that a value can be appended directly after
     * it.
     */
    private final String HEIGHT_COL = "purchased_promo_image.height= ";
    private final String WIDTH_COL = "purchased_promo_image.width= ";
    private final String EXHIBITOR_ID_COL = "purchased_promo.exhibitor_id= ";
    private final String PROMO_ID_COL = "promo_slot.id= ";
    private final String CATEGORY_ID_COL = "promo_slot.category_id= ";
    private final String ORIENTATION_COL = "purchased_promo_image.type= ";
    /**
     * This constant ends with a space and LIKE_CONDITION starts with one, giving two spaces before
     * LIKE, which SQL accepts.
     */
    private final String IMAGE_TYPE_COL = "promo_slot.code ";

    private final Context context;

    public MultiResolutionPromoImageFinder(Context context) {
        this.context = context;
    }

    private String buildConditionsFromImageCriteria(ImageCriteria imageCriteria) {
        String queryForCondition = "";
        // firstClause stays true only while WHERE has been written with no test after it. Every
        // branch that writes the first test clears it, so later tests are prefixed with AND.
        boolean firstClause = false;

        // When present, the category writes WHERE together with its own test. For example,
        // category 3 and height 480 give " WHERE promo_slot.category_id= 3 AND
        // purchased_promo_image.height= 480".
        if (!StringUtils.isNullOrEmpty(imageCriteria.getCategoryID())) {
            queryForCondition += " WHERE " + CATEGORY_ID_COL + imageCriteria.getCategoryID();
        } else {
            queryForCondition += " WHERE ";
            firstClause = true;
        }

        if (imageCriteria.getHeight() != null && firstClause) {
            queryForCondition += HEIGHT_COL + imageCriteria.getHeight();
            firstClause = false;
        } else if (imageCriteria.getHeight() != null && !firstClause) {
            queryForCondition += AND_CONDITION + HEIGHT_COL + imageCriteria.getHeight();
        }

        // Without a category, exhibitor 5 and width 720 give " WHERE purchased_promo.exhibitor_id=
        // 5 AND purchased_promo_image.width= 720".
        if (imageCriteria.getExhibitorID() != null && firstClause) {
            queryForCondition += EXHIBITOR_ID_COL + imageCriteria.getExhibitorID();
            firstClause = false;
        } else if (imageCriteria.getExhibitorID() != null && !firstClause) {
            queryForCondition += AND_CONDITION + EXHIBITOR_ID_COL + imageCriteria.getExhibitorID();
        }

        if (imageCriteria.getPromoID() != null && firstClause) {
            queryForCondition += PROMO_ID_COL + imageCriteria.getPromoID();
            firstClause = false;
        } else if (imageCriteria.getPromoID() != null && !firstClause) {
            queryForCondition += AND_CONDITION + PROMO_ID_COL + imageCriteria.getPromoID();
        }

        if (imageCriteria.getWidth() != null && firstClause) {
            queryForCondition += WIDTH_COL + imageCriteria.getWidth();
            firstClause = false;
        } else if (imageCriteria.getWidth() != null && !firstClause) {
            queryForCondition += AND_CONDITION + WIDTH_COL + imageCriteria.getWidth();
        }

        // Quoted values have their single quotes doubled so they stay SQL literals
        if (!StringUtils.isNullOrEmpty(imageCriteria.getDisplayOrientation()) && !firstClause) {
            // This branch pair tests !firstClause first, the reverse of the other criteria, but
            // the outcome is the same.
            queryForCondition += AND_CONDITION + ORIENTATION_COL + "'" + imageCriteria.getDisplayOrientation().replace("'", "''") + "'";
        } else if (!StringUtils.isNullOrEmpty(imageCriteria.getDisplayOrientation()) && firstClause) {
            queryForCondition += ORIENTATION_COL + "'" + imageCriteria.getDisplayOrientation().replace("'", "''") + "'";
            firstClause = false;
        }

        // The image type is matched as a prefix, so "ban" becomes LIKE 'ban%'. Because it is the
        // last criterion, its first-clause branch does not need to clear the flag.
        if (!StringUtils.isNullOrEmpty(imageCriteria.getImageType()) && firstClause) {
            queryForCondition += IMAGE_TYPE_COL + LIKE_CONDITION + "'" + imageCriteria.getImageType().replace("'", "''") + "%'";
        } else if (!StringUtils.isNullOrEmpty(imageCriteria.getImageType()) && !firstClause) {
            queryForCondition += AND_CONDITION + IMAGE_TYPE_COL + LIKE_CONDITION + "'" + imageCriteria.getImageType().replace("'", "''") + "%'";
        }

        return queryForCondition;
    }


}
