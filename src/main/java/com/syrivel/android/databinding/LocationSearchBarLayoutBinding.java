/*
 * Typed access to the location_search_bar_layout views: a LinearLayout root, exposed again as
 * container, holding an EditText and a Material TextInputLayout. inflate creates the tree and
 * passes its root to bind, which looks up the edit text and then the input layout by id. When both
 * exist it returns a binding over them. Otherwise it throws a NullPointerException naming the
 * first missing id, so callers never receive a binding with an absent field.
 */
package com.syrivel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.syrivel.android.R;

public final class LocationSearchBarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself, not a child; bind passes the cast root for both this and rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText locationSelectionSearchEditText;

  /**
   * Looked up only after the edit text has been found, so it is never searched when the edit text
   * is missing.
   */
  @NonNull
  public final TextInputLayout locationTextEditorTextInput;

  private LocationSearchBarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull EditText locationSelectionSearchEditText,
      @NonNull TextInputLayout locationTextEditorTextInput) {
    this.rootView = rootView;
    this.container = container;
    this.locationSelectionSearchEditText = locationSelectionSearchEditText;
    this.locationTextEditorTextInput = locationTextEditorTextInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationSearchBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationSearchBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching is done afterwards by addView when requested,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.location_search_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationSearchBarLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The break path relies on id: because it is assigned just before each search, a missing input
    // layout leaves id at R.id.locationTextEditor_textInput for the message below.
    missingId: {
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.location_selection_search_editText;
      EditText locationSelectionSearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (locationSelectionSearchEditText == null) {
        break missingId;
      }

      id = R.id.locationTextEditor_textInput;
      TextInputLayout locationTextEditorTextInput = ViewBindings.findChildViewById(rootView, id);
      if (locationTextEditorTextInput == null) {
        break missingId;
      }

      return new LocationSearchBarLayoutBinding((LinearLayout) rootView, container,
          locationSelectionSearchEditText, locationTextEditorTextInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
