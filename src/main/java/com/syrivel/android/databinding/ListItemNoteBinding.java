/*
 * Binds the three text views of list_item_note, which is inflated straight into a caller-supplied
 * parent. inflate attaches the layout to that parent and passes the parent to bind. bind finds the
 * note content, subject and subtitle by id and throws a NullPointerException naming the first one
 * missing.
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

public final class ListItemNoteBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView dbNoteContent;

  @NonNull
  public final TextView dbSubject;

  @NonNull
  public final TextView dbSubtitle;

  private ListItemNoteBinding(@NonNull View rootView, @NonNull TextView dbNoteContent,
      @NonNull TextView dbSubject, @NonNull TextView dbSubtitle) {
    this.rootView = rootView;
    this.dbNoteContent = dbNoteContent;
    this.dbSubject = dbSubject;
    this.dbSubtitle = dbSubtitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // After inflate, this is the caller's parent, not a view created for the note.
    return rootView;
  }

  @NonNull
  public static ListItemNoteBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching here matters because bind is given parent and looks for the three ids beneath it.
    inflater.inflate(R.layout.list_item_note, parent);
    return bind(parent);
  }

  @NonNull
  public static ListItemNoteBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    // Ids are checked in the order db_note_content, db_subject, db_subtitle. A layout missing only
    // db_subtitle fails after two successful lookups and reports db_subtitle.
    missingId: {
      id = R.id.db_note_content;
      TextView dbNoteContent = ViewBindings.findChildViewById(rootView, id);
      if (dbNoteContent == null) {
        break missingId;
      }

      id = R.id.db_subject;
      TextView dbSubject = ViewBindings.findChildViewById(rootView, id);
      if (dbSubject == null) {
        break missingId;
      }

      id = R.id.db_subtitle;
      TextView dbSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dbSubtitle == null) {
        break missingId;
      }

      return new ListItemNoteBinding(rootView, dbNoteContent, dbSubject, dbSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
