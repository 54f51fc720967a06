/*
 * Opens the system insert-contact screen, prefilled from a URL-encoded JSON contact. execute
 * stores the context in a field first, because AddToContact and buildAddContactIntent read it
 * later. The JSON is decoded into a Contact, mapped onto ContactsContract insert extras and
 * started as an activity. Any failure during decoding, parsing or starting is logged with Timber
 * and swallowed, so nothing is thrown to the caller.
 */
package com.syrivel.android.smartaction.job;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.syrivel.android.R;
import com.syrivel.android.smartaction.SmartActionJob;
import com.syrivel.infrastructure.android.db.CurrentEditionQueryFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class AddContact implements SmartActionJob {

    private Context context;
    private final String jsonContact;

    public AddContact(String jsonContact) {
        this.jsonContact = jsonContact;
    }

    @Override
    public void execute(Context context) {
        this.execute(context, Bundle.EMPTY);

    }

    @Override
    public void execute(Context context, Bundle extra) {
        this.context = context;
        AddToContact(jsonContact);
    }

    /**
     * URLDecoder turns %xx escapes and '+' into characters, and then every backslash is removed
     * before parsing. getString throws JSONException when a key is missing, so all nine keys must
     * be present.
     */
    private Contact parseJson(String jsonMessage) throws JSONException, UnsupportedEncodingException {
        String utf8_jsonMessage = URLDecoder.decode(jsonMessage, "UTF-8");
        utf8_jsonMessage = utf8_jsonMessage.replace("\\", "");
        JSONObject jsonObject = new JSONObject(utf8_jsonMessage);
        Contact c = new Contact();
        c.firstName = jsonObject.getString("firstName");
        c.lastName = jsonObject.getString("lastName");
        c.title = jsonObject.getString("title");
        c.company = jsonObject.getString("company");
        c.email = jsonObject.getString("email");
        c.phone = jsonObject.getString("phone");
        c.city = jsonObject.getString("city");
        c.state = jsonObject.getString("state");
        c.country = jsonObject.getString("country");

        return c;
    }

    private void AddToContact(String jsonMessage) {
        try {
            Contact c = parseJson(jsonMessage);

            Intent intent = buildAddContactIntent(c);
            context.startActivity(intent);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is set because the context may not be an Activity, and Android
     * requires this flag to start an activity from a non-Activity context.
     */
    private Intent buildAddContactIntent(Contact c) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);

        putContactValue(intent, ContactsContract.Intents.Insert.EMAIL, c.email);
        putContactValue(intent, ContactsContract.Intents.Insert.NAME, c.getName());
        putContactValue(intent, ContactsContract.Intents.Insert.PHONE, c.phone);
        putContactValue(intent, ContactsContract.Intents.Insert.COMPANY, c.company);
        putContactValue(intent, ContactsContract.Intents.Insert.JOB_TITLE, c.title);
        putContactValue(intent, ContactsContract.Intents.Insert.POSTAL, c.getAddress());
        // The notes field carries the edition short name read from the database.
        putContactValue(intent, ContactsContract.Intents.Insert.NOTES, getApplicationShortName());

        return intent;
    }

    /**
     * Skips the literal text "null", which is what getString returns for a JSON null. An empty
     * string is still put as an extra.
     */
    private void putContactValue(Intent intent, String type, String value) {
        if(!value.equals("null"))
            intent.putExtra(type, value);
    }

    /**
     * Returns "" when the query gives no cursor. Otherwise it reads the shortname column of the
     * first row, and the finally block closes the cursor on both normal and exceptional exits.
     */
    private String getApplicationShortName() {
        Cursor cursor = CurrentEditionQueryFactory.INSTANCE.buildGenericQuery(R.string.sql_req_select_edition).execForCursor();

        if(cursor == null)
            return "";

        try {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex("shortname"));
        } finally {
            cursor.close();
        }
    }

    private class Contact {
        String firstName;
        String lastName;
        String city;
        String state;
        String phone;
        String title;
        String company;
        String email;
        String country;

        public String getName() {
            // With lastName "X" and firstName "Y", the result is "X, Y".
            return lastName + ", " + firstName;
        }

        /**
         * Joins the non-empty parts among city, state and country with ", ". For example, city
         * "C", an empty state and country "K" give "C, K", and all three empty give "".
         */
        public String getAddress() {
            String address = "";

            if(!city.isEmpty())
                address += city;

            if(!state.isEmpty())
                address += (address.isEmpty() ? "" : ", ") + state;

            if(!country.isEmpty())
                address += (address.isEmpty() ? "" : ", ") + country;

            return address;
        }
    }
}
