/*
 * An adapter for article lists that inflates list_articles rows. Its view holder adds the author
 * and publication time and turns the meta icon into a read or unread mail icon. It then applies
 * the entity colors, including separate colors for the author and the time. A tap also passes the
 * article id to NotificationCounterChecker before the base class broadcasts the navigation intent.
 * Passing null as the parent layout name keeps isNearMeLayout false.
 */
package com.syrivel.android.uicomponents.entitylistview.items;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.android.uicomponents.entitylistview.utilities.RecyclerViewBuilder;
import com.syrivel.android.uicomponents.menu.NotificationCounterChecker;
import com.syrivel.infrastructure.plist.XMLNode;
import com.syrivel.presentation.utils.ColorParser;

public class ArticleViewAdapter extends AbstractRecyclerViewAdapter {



    /**
     * Assumes every bound entity is an Article, since populate and applyColorStyle cast it.
     */
    private class ViewHolder extends AbstractRecyclerViewAdapter.AbstractViewHolder {

        private final TextView publicationTime;
        private final TextView authorName;

        public ViewHolder(View mainRow) {
            super(mainRow);

            publicationTime = mainRow.findViewById(R.id.db_publicationtime);
            authorName = mainRow.findViewById(R.id.db_authorName);

        }

        @Override
        public void populate(AbstractEntity entity) {
            // Articles are not shortlistable, so the base call leaves the meta icon untouched, and
            // the mail icon set below is what shows.
            super.populate(entity);

            Article entityArticle = (Article) entity;

            authorName.setText(entityArticle.getAuthorName());
            publicationTime.setText(entityArticle.getPublicationTime());

            metaIcon.setVisibility(View.VISIBLE);

            // A logged-in user gets the read flag from the cursor; otherwise the read state comes
            // from the cached notification map.
            if(RecyclerViewBuilder.userLogged){

                metaIcon.setImageResource(entityArticle.isRead() ? R.drawable.ic_mail_read : R.drawable.ic_mail_unread);

            }else{   //read/unread icon for user not logged in by comparing dashboard activity notification map list

                metaIcon.setImageResource(entityArticle.notificationLogOutRead(context,entityArticle) ? R.drawable.ic_mail_read : R.drawable.ic_mail_unread);
            }

            // Called here because the base populate does not apply colors.
            applyColorStyle(entity);
        }


        @Override
        public void applyColorStyle(AbstractEntity entity) {

            // The base call runs first, so the background, start bar and title colors are set
            // before the subtitle and time colors.
            super.applyColorStyle(entity);
            Article entityArticle = (Article) entity;

            // The entity's subtitle color is used for the author text.
            final String subtitleTextColor = entity.getSubtitleTextColor();

            if (!TextUtils.isEmpty(subtitleTextColor)) {
                final int colorValue = ColorParser.parseColor(subtitleTextColor);
                authorName.setTextColor(colorValue);
            }

            final String timeTextColor = entityArticle.getTimeTextColor();

            if (!TextUtils.isEmpty(timeTextColor)) {
                final int colorValue = ColorParser.parseColor(timeTextColor);
                publicationTime.setTextColor(colorValue);
            }
        }
    }

    public ArticleViewAdapter(Context context, XMLNode dataTypeNode) {
        super(context, dataTypeNode, null);
    }

    @Override
    public Class getEntityClass() {
        return Article.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_articles;
    }

    @Override
    public AbstractRecyclerViewAdapter.AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View mainRow = inflateItemLayout(getLayoutId());
        return new ViewHolder(mainRow);
    }

    @Override
    protected void onClickCustom(String targetRef, String targetParamName, String targetParamValue, String dataType) {
        NotificationCounterChecker.updateArticleStatus(context, targetParamValue);
    }
}
