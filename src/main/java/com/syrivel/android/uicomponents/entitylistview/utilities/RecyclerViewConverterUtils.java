/*
 * Builds SQL for an entity list from the data source described by an XMLNode, fills in its
 * placeholder tokens, and turns each cursor row into an entity through that class's Cursor
 * constructor. loadDataRows and loadOneRow prepare the query in the same order: the common tokens,
 * then the near-me tokens when requested, then :search and the filter tokens, and last a
 * LIMIT/OFFSET clause added at the end. When the node has no SQL but has a GraphQL request,
 * loadDataRows pages through community users instead.
 */
package com.syrivel.android.uicomponents.entitylistview.utilities;

import android.content.Context;
import android.database.Cursor;

import com.syrivel.android.community.data.CommunityRepository;
import com.syrivel.android.uicomponents.entitylistview.filter.ListFilter;
import com.syrivel.android.uicomponents.entitylistview.items.AbstractEntity;
import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.atouch.infrastructure.hereandnow.HereAndNowQueryUtil;
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences;
import com.syrivel.data.local.sharedpreferences.MapPositionPersistentStorage;
import com.syrivel.domain.MapperKt;
import com.syrivel.features.login.data.local.UserLocalDataSource;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;
import com.syrivel.infrastructure.plist.XMLNode;
import com.syrivel.suggestion.NearMeRangeLogic;
import com.syrivel.suggestion.map.MapConverter;
import com.syrivel.suggestion.map.MapConvertionRatio;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

public class RecyclerViewConverterUtils {



    /**
     * Placeholder that replaceCommonToken swaps for the current edition's UTC offset, quoted as a
     * string literal.
     */
    public static final String SHOW_UTC_OFFSET_TOKEN = ":editionUTCOffset";

    /**
     * Rows per page, used by both the SQL pagination and the GraphQL request; page n starts at row
     * 50 * n.
     */
    public static final int PAGE_SIZE = 50;

    private final Context context;
    private final XMLNode node;

    private static final String USER_TOKEN = ":user";

    public RecyclerViewConverterUtils(Context context, XMLNode node) {
        this.context = context;
        this.node = node;
    }

    private String getQuery(String query) {
        return replaceCommonToken(context, query);
    }

    /**
     * Here-and-now tokens are replaced first, then :user and :editionUTCOffset. Each value is
     * wrapped in single quotes so the SQL sees a string literal, and the token patterns go through
     * replaceAll as regular expressions.
     */
    private static String replaceCommonToken(Context context, String query) {
        return HereAndNowQueryUtil.replaceHereAndNowTokens(context, query)
                // User token
                .replaceAll(USER_TOKEN, "'" + UserLocalDataSource.INSTANCE.getLoggedUserId() + "'")
                // UTC offset token
                .replaceAll(SHOW_UTC_OFFSET_TOKEN, "'" + CurrentEditionQueryFactory.INSTANCE.resolveShowUTCOffsetSync() + "'");
    }

    /**
     * Fills the near-me tokens from the last stored map position. :range gets the current range,
     * and :near gets the close geozone ids joined with ", ", so ids a and b become "a, b" (the
     * limit of -1 means no truncation). :start_x and :start_y get the position converted to
     * database coordinates with the ratio of its floorplan.
     */
    private String modifyQueryWithNearMeParams(String query) {
        GeolocationPosition geolocationPosition = MapPositionPersistentStorage.INSTANCE.load();

        MapConverter mapConverter = new MapConverter(context);

        MapConvertionRatio converter = mapConverter.resolvePListToDatabaseConversionRatio(geolocationPosition.getFloorplan());

        String[] geozones = EditionPreferences.INSTANCE.getStringArray("SUGGESTION_CLOSE_GEOZONE_IDS");

        String resultQuery = query.replaceAll(":range", Long.toString(NearMeRangeLogic.INSTANCE.getRange()));
        resultQuery = resultQuery.replace(":near", ArraysKt.joinToString(geozones, ", ", "", "", -1, "...", null));
        resultQuery = resultQuery.replaceAll(":start_x", Float.toString(converter.convertX(geolocationPosition.getX())));
        resultQuery = resultQuery.replaceAll(":start_y", Float.toString(converter.convertY(geolocationPosition.getY())));
        return resultQuery;
    }

    private String modifyQueryLocalSearch(String query, String localSearchTxt) {
        // The text is wrapped in % wildcards inside double quotes; both loaders pass an empty
        // text, so :search becomes "%%".
        return query.replaceAll(":search", "\"%" + localSearchTxt + "%\"");
    }

    /**
     * A non-empty SQL request takes precedence, so the GraphQL request is then never used. Returns
     * an empty list when the node has neither SQL nor GraphQL, or when building or running the SQL
     * throws, because the error is only logged.
     */
    @SuppressWarnings("unchecked")
    public <T extends AbstractEntity> ArrayList<T> loadDataRows(Class<T> clazz, boolean isNearMeActive, int page, List<ListFilter> filters) {
        // get all the information relative to data source
        String sql = AppDriverParsingUtil.INSTANCE.getSQLRequest(node);
        String graphql = AppDriverParsingUtil.INSTANCE.getGraphQlRequest(node);
        String graphqlFilters = AppDriverParsingUtil.INSTANCE.getGraphQlFilters(node);

        // apply and filter with query
        ArrayList<T> items = new ArrayList<>();

        if (!sql.isEmpty()) {
            // prepare query
            sql = getQuery(sql);
            if (isNearMeActive) {
                sql = modifyQueryWithNearMeParams(sql);
            }
            sql = modifyQueryLocalSearch(sql, "");
            sql = filterQueryCategories(sql, filters);

            sql = paginateQuery(sql, page);

            // create query
            try {
                // T must declare a constructor that takes a Cursor; without one, the exception is
                // caught below and the list stays empty.
                Constructor<T> constructorOfT = clazz.getDeclaredConstructor(Cursor.class);
                items = new ArrayList<>(
                        CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(sql).list(
                                cursor -> {
                                    try {
                                        return constructorOfT.newInstance(cursor);
                                    } catch (ReflectiveOperationException e) {
                                        // Wraps the checked reflection failure so it can leave the
                                        // lambda; if list lets it propagate, it reaches the catch
                                        // below.
                                        throw new RuntimeException(e);
                                    }
                                }));

            } catch (Exception e) {
                Timber.e(e);
            }
        }
        else if (!graphql.isEmpty()) {
            CommunityRepository communityRepository = KoinJavaComponent.get(CommunityRepository.class);
            // The double cast through List<?> lets the mapped list be added as List<T>, and no
            // element is checked against T here. The offset of 50 * page matches the SQL
            // pagination.
            items.addAll((List<T>) (List<?>) MapperKt.toAbstractEntityList(
                    communityRepository.getCommunityUsers(
                            graphql,
                            graphqlFilters,
                            PAGE_SIZE,
                            PAGE_SIZE * page
                    )
            ));
        }
        return items;
    }

    /**
     * Prepares the query the same way as loadDataRows but fetches the single row at offset,
     * returning null when construction or the query fails.
     */
    public <T extends AbstractEntity> T loadOneRow(Class<T> clazz, boolean isNearMeActive, int offset, List<ListFilter> filters) {
        // get all the information relative to data source
        String sql = AppDriverParsingUtil.INSTANCE.getSQLRequest(node);
        AppDriverParsingUtil.INSTANCE.getGraphQlRequest(node);

        // prepare query
        sql = getQuery(sql);
        if (isNearMeActive) {
            sql = modifyQueryWithNearMeParams(sql);
        }
        sql = modifyQueryLocalSearch(sql, "");
        sql = filterQueryCategories(sql, filters);

        sql = limitOneRow(sql, offset);

        // create query
        try {
            Constructor<T> constructorOfT = clazz.getDeclaredConstructor(Cursor.class);
            return CurrentEditionQueryFactory.INSTANCE.buildShowDataQuery(sql).applyTemplate(
                    cursor -> {
                        try {
                            return constructorOfT.newInstance(cursor);
                        } catch (ReflectiveOperationException e) {
                            throw new RuntimeException(e);
                        }
                    }, null);

        } catch (Exception e) {
            Timber.e(e);
        }
        return null;
    }

    private String paginateQuery(String query, int page) {
        // Page 2 appends "LIMIT 50 OFFSET 100" on a new line after the existing query text.
        query = query + "\nLIMIT " + PAGE_SIZE + " OFFSET " + PAGE_SIZE * page;
        return query;
    }

    /**
     * Each filter's query text is appended in list order with no separator, and null filters leave
     * :wheres empty; :joins is always removed.
     */
    private String filterQueryCategories(String query, List<ListFilter> filters) {
        StringBuilder wheres = new StringBuilder();
        if (filters != null) {
            for (ListFilter filter : filters) {
                wheres.append(filter.query());
            }
        }

        String resultQuery = query.replace(":joins", "");

        resultQuery = resultQuery.replace(":wheres", wheres.toString());

        return resultQuery;
    }

    private String limitOneRow(String query, int offset) {
        // An offset of 3 gives LIMIT 1 OFFSET 3, the fourth row of the result.
        query = query + "\nLIMIT 1 OFFSET " + offset;
        return query;
    }
}
