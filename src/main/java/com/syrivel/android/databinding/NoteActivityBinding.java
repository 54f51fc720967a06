/*
 * Binds the note screen layout: a LinearLayout root holding an AppCompat Toolbar and an
 * EditTextWithLines for the note text. inflate creates the tree and calls bind. bind finds note
 * and then note_toolbar, and reports the first missing one by resource name in a
 * NullPointerException.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syrivel.android.R;
import com.syrivel.android.gui.EditTextWithLines;

public final class NoteActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditTextWithLines note;

  @NonNull
  public final Toolbar noteToolbar;

  private NoteActivityBinding(@NonNull LinearLayout rootView, @NonNull EditTextWithLines note,
      @NonNull Toolbar noteToolbar) {
    this.rootView = rootView;
    this.note = note;
    this.noteToolbar = noteToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the root is added to parent afterwards, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.note_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.note;
      // The lookup's generic type is set by this assignment, so a view with the note ID that is
      // not an EditTextWithLines throws ClassCastException here.
      EditTextWithLines note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.note_toolbar;
      // This Toolbar is the AndroidX AppCompat class; a framework Toolbar with this ID would fail
      // the assignment with ClassCastException.
      Toolbar noteToolbar = ViewBindings.findChildViewById(rootView, id);
      if (noteToolbar == null) {
        break missingId;
      }

      // Casting the root to LinearLayout assumes the layout's top element is one.
      return new NoteActivityBinding((LinearLayout) rootView, note, noteToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
