package com.syrivel.android.imageprovider.singleresolution.infrastructure;

import android.database.Cursor;

import com.syrivel.android.R;
import com.syrivel.android.imageprovider.singleresolution.domain.ImageResourceDAO;
import com.syrivel.atouch.domain.resource.DisplayOrientation;
import com.syrivel.atouch.domain.resource.ImageResource;
import com.syrivel.database.extensions.SQLiteQueryExtensionsKt;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads ad and marker images of the current edition, one ImageResource per cursor row.
 */
public class MultiResolutionImageResourceDAO implements ImageResourceDAO {
    /**
     * Retourne l'objet ImageResource a partir de la ligne courante du curseur.
     * Return a ImageResource object from current cursor line
     * @param cursor Le curseur SQL (The SQL cursor)
     * @return L'objet ImageResource correspondant (the equivalent image resource object)
     */
    private ImageResource buildFromCursor(Cursor cursor) {
        // Columns are looked up by name, so the query must return filename, lookupkey, width,
        // height and type.
        String name = cursor.getString(cursor.getColumnIndex("filename"));
        String lookupKey = cursor.getString(cursor.getColumnIndex("lookupkey"));
        int width = cursor.getInt(cursor.getColumnIndex("width"));
        int height = cursor.getInt(cursor.getColumnIndex("height"));
        String typeString = cursor.getString(cursor.getColumnIndex("type"));
        // The type column holds the orientation as text and is turned into a DisplayOrientation
        // here.
        DisplayOrientation type = DisplayOrientation.parse(typeString);

        return new ImageResource(name, lookupKey, type, width, height);
    }

    /**
     * Recupere la liste des objets ImageResource correspondant a un achat publicitaire
     * (Return the list of ImageResource objetct belong to a purchased ad)
     * @param purchasedPromoID L'identifiant du PurchasedPromo (The PurchasedPromo id)
     * @return Liste d'objet ImageResource (ImageResource objects list)
     */
    @Override
    public List<ImageResource> retrieveAdImages(String purchasedPromoID) {
        return
                CurrentEditionQueryFactory.INSTANCE
                        .buildShowDataQuery(R.string.sql_req_get_imagefile_from_purchased_promo)
                        .addStringParam(":purchasedPromoID", purchasedPromoID)
                        .applyTemplate(cursor -> {
                                List<ImageResource> list = new ArrayList<>();

                                // The current row is read before moveToNext. The loop relies on
                                // the cursor already sitting on the first row, and moving it first
                                // would skip that row.
                                do {
                                    list.add(buildFromCursor(cursor));
                                } while (cursor.moveToNext());

                                return list;
                            },
                                new ArrayList<>());
    }

    /**
     * Returns the images of a marker; orientation is always PORTRAIT and size 0x0.
     *
     * @param markerId The marker id
     * @return ImageResource objects list
     */
    @Override
    public List<ImageResource> retrieveMarkerImages(int markerId) {
        return
                SQLiteQueryExtensionsKt.addParam(CurrentEditionQueryFactory.INSTANCE
                        .buildShowDataQuery(R.string.sql_req_get_imagefile_from_marker),
                                ":markerID", markerId)
                        .applyTemplate(cursor -> {
                                // Same row loop as retrieveAdImages, but only filename and
                                // lookupkey are read.
                                List<ImageResource> list = new ArrayList<>();

                                do {
                                    String name = cursor.getString(cursor.getColumnIndex("filename"));
                                    String lookupKey = cursor.getString(cursor.getColumnIndex("lookupkey"));

                                    list.add(new ImageResource(name, lookupKey, DisplayOrientation.PORTRAIT, 0, 0));
                                } while (cursor.moveToNext());

                                return list;
                            },
                                new ArrayList<>());
    }

}
