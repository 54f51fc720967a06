/*
 * Builds an ACTION_INSERT intent for a raw contact, fills the contacts editor fields from a
 * Contact, and starts it as an activity in a new task.
 */
package com.syrivel.features.qrcode.presentation;

import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;

import com.syrivel.android.R;
import com.syrivel.features.qrcode.data.model.Contact;

public class AddContactIntent {

  private final Contact contact;

  public AddContactIntent(Contact contact) {
    this.contact = contact;
  }

  public void broadcast(Context context) {
    Intent intent = new Intent(Intent.ACTION_INSERT);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
    putExtra(intent, ContactsContract.Intents.Insert.EMAIL, contact.getEmail());
    putExtra(intent, ContactsContract.Intents.Insert.NAME, contact.getName());
    putExtra(intent, ContactsContract.Intents.Insert.PHONE, contact.getPhone());
    putExtra(intent, ContactsContract.Intents.Insert.COMPANY, contact.getCompany());
    putExtra(intent, ContactsContract.Intents.Insert.JOB_TITLE, contact.getTitle());
    putExtra(intent, ContactsContract.Intents.Insert.POSTAL, contact.getAddress());
    // The notes field is always filled with the app name rather than with a value from the
    // contact.
    putExtra(intent, ContactsContract.Intents.Insert.NOTES, context.getString(R.string.app_name));
    context.startActivity(intent);
  }

  private void putExtra(Intent intent, String key, String value) {
    // A field whose text is exactly "null" gets no extra, so the editor leaves that field blank
    // instead of showing the word.
    if (!value.equals("null")) {
      intent.putExtra(key, value);
    }
  }
}
