/*
 * Binds the three text views of the list_item_article layout, which inflate adds straight into a
 * caller-supplied parent instead of creating its own root. inflate attaches the layout to that
 * parent and hands the same parent to bind. bind looks up each required child by id and builds the
 * binding only when all three are found; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;

public final class ListItemArticleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView dbAuthorName;

  @NonNull
  public final TextView dbName;

  @NonNull
  public final TextView dbPublicationtime;

  private ListItemArticleBinding(@NonNull View rootView, @NonNull TextView dbAuthorName,
      @NonNull TextView dbName, @NonNull TextView dbPublicationtime) {
    this.rootView = rootView;
    this.dbAuthorName = dbAuthorName;
    this.dbName = dbName;
    this.dbPublicationtime = dbPublicationtime;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns whatever view bind received. After inflate, that is the caller's parent, not a view
    // created for this item.
    return rootView;
  }

  @NonNull
  public static ListItemArticleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations are not enforced at runtime, so a null parent is rejected here with the message
    // "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.list_item_article, parent);
    return bind(parent);
  }

  @NonNull
  public static ListItemArticleBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.db_authorName;
      TextView dbAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (dbAuthorName == null) {
        break missingId;
      }

      id = R.id.db_name;
      TextView dbName = ViewBindings.findChildViewById(rootView, id);
      if (dbName == null) {
        break missingId;
      }

      id = R.id.db_publicationtime;
      TextView dbPublicationtime = ViewBindings.findChildViewById(rootView, id);
      if (dbPublicationtime == null) {
        break missingId;
      }

      return new ListItemArticleBinding(rootView, dbAuthorName, dbName, dbPublicationtime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
