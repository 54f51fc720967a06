/*
 * Builds the Gson that the bridge actions use to move entities to and from the page's JSON. It
 * writes null fields explicitly, maps booleans to 1 and 0 in both directions, and reads and writes
 * dates with the format from SQLiteSimpleDateFormat.
 */
package com.syrivel.atouch.infrastructure.js.action;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.syrivel.database.utils.SQLiteSimpleDateFormat;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GsonCustomBuilder {
    public static Gson newBuilder() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.serializeNulls();
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
        BooleanSerializer booleanSerializer = new BooleanSerializer();
        // Registered for both the wrapper and the primitive type because Gson looks adapters up by
        // exact type; a plain boolean field would otherwise still be written as true or false.
        gsonBuilder.registerTypeAdapter(Boolean.class, booleanSerializer);
        gsonBuilder.registerTypeAdapter(boolean.class, booleanSerializer);
        return gsonBuilder.create();
    }

    public static class BooleanSerializer implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {

        @Override
        public JsonElement serialize(Boolean aBoolean, Type type, JsonSerializationContext jsonSerializationContext) {
            // true is written as 1 and false as 0.
            return new JsonPrimitive(aBoolean ? 1 : 0);
        }

        @Override
        public Boolean deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            // Only exactly 1 reads as true, so 0, 2 or -1 all read as false; a JSON true or false
            // literal is not numeric, so getAsInt throws NumberFormatException.
            return jsonElement.getAsInt() == 1;
        }
    }

    public static class DateDeserializer implements JsonSerializer<Date>, JsonDeserializer<Date> {
        @Override
        public Date deserialize(final JsonElement json,
                                final Type typeOfT,
                                final JsonDeserializationContext context) throws JsonParseException {
            final String jsonDate = json.getAsString();
            final SimpleDateFormat fmt = SQLiteSimpleDateFormat.INSTANCE.getSQLDateFormat();
            try {
                return fmt.parse(jsonDate);
            } catch (final ParseException e) {
                // An unparseable date string becomes a null field rather than failing the whole
                // parse.
                return null;
            }
        }

        @Override
        public JsonElement serialize(Date date, Type type, JsonSerializationContext jsonSerializationContext) {
            final SimpleDateFormat fmt = SQLiteSimpleDateFormat.INSTANCE.getSQLDateFormat();
            if (date != null) {
                return new JsonPrimitive(fmt.format(date));
            } else {
                // A null date produces no JSON element.
                return null;
            }
        }
    }
}
