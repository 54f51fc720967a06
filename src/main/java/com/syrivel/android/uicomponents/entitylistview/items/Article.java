/*
 * The list row entity for articles. On top of the base fields it reads the title (used as the
 * display name), publication time, author, read flag and time text color from the cursor.
 * notificationLogOutRead answers whether an article counts as read for a user who is not logged
 * in. It does this by looking up the article id in a map from ActionBarNotificationCounter that is
 * loaded on first use and then kept on the instance.
 */
package com.syrivel.android.uicomponents.entitylistview.items;

import android.content.Context;
import android.database.Cursor;

import com.syrivel.android.uicomponents.menu.ActionBarNotificationCounter;
import com.syrivel.database.utils.SQLiteUtils;
import com.syrivel.features.appdriver.data.model.DataTypeEnum;

import java.util.Iterator;
import java.util.Map;

public class Article extends AbstractEntity {
    private static final String AUTHOR_NAME = "authorName";
    private static final String PUBLICATION_TIME = "publicationTime";
    private static final String READ = "read";
    private final String publicationTime;
    private final String authorName;
    private boolean read;
    private final String timeTextColor;
    /**
     * Loaded on the first call to notificationLogOutRead and reused after that; it is never
     * reloaded.
     */
    private Map<String, Boolean> localNotifications; // logout notification

    public Article(Cursor rawArticle) {
        super(rawArticle);

        // Replaces the value the base constructor read from the "name" column with the "title"
        // column.
        name = SQLiteUtils.INSTANCE.getStringFromFieldName(rawArticle, "title");
        publicationTime = SQLiteUtils.INSTANCE.getStringFromFieldName(rawArticle, PUBLICATION_TIME);
        authorName = SQLiteUtils.INSTANCE.getStringFromFieldName(rawArticle, AUTHOR_NAME);
        read = SQLiteUtils.INSTANCE.getBoolean(rawArticle, READ);
        timeTextColor = SQLiteUtils.INSTANCE.getStringFromFieldName(rawArticle, TIME_TEXT_COLOR);

    }

    /**
     * Always 0, so a near-me layout would show the first target drawable.
     */
    @Override
    public int getIconIndex() {
        return 0;
    }

    @Override
    public DataTypeEnum getDataType() {
        return DataTypeEnum.ARTICLE;
    }

    @Override
    public boolean isShortlistable() {
        return false;
    }

    public String getPublicationTime() {
        return publicationTime;
    }

    public String getAuthorName() {
        return authorName;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getTimeTextColor() {
        return timeTextColor;
    }

    /**
     * Returns true only when some entry's key equals the article's id and its value is true. An
     * entry with the right id but value false gives false, as does an absent id.
     */
    protected boolean notificationLogOutRead(Context context, Article article) {
        if (localNotifications == null) {
            localNotifications = ActionBarNotificationCounter.getNotLoggedinArticleList(context);
        }

        final Iterator<Map.Entry<String, Boolean>> iterator = localNotifications.entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry<String, Boolean> entry = iterator.next();
            if (entry.getKey().equals(article.getId()) && entry.getValue() == true) {
                return true;
            }
        }
        return false;
    }
}
