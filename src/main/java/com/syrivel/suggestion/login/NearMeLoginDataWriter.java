/*
 * Login result writer decorator that adds no data of its own: write passes the JSON object
 * straight to the wrapped writer. The no-argument form wraps the empty writer. decorate returns a
 * new instance around the writer it is given.
 */
package com.syrivel.suggestion.login;

import com.syrivel.atouch.domain.login.AbstractLoginResultWriter;
import com.syrivel.atouch.domain.login.LoginResultWriter;
import com.syrivel.atouch.domain.login.LoginResultWriterDecorator;

import org.json.JSONException;
import org.json.JSONObject;

public class NearMeLoginDataWriter extends AbstractLoginResultWriter implements LoginResultWriterDecorator {

    private final LoginResultWriter decoratedWriter;

    public NearMeLoginDataWriter() {
        this.decoratedWriter = LoginResultWriter.Companion.getEmptyWriter();
    }

    @Override
    public LoginResultWriter decorate(LoginResultWriter decorated) {
        return new NearMeLoginDataWriter(decorated);
    }

    public NearMeLoginDataWriter(LoginResultWriter decoratedWriter) {
        this.decoratedWriter = decoratedWriter;
    }

    @Override
    public void write(JSONObject object) throws JSONException {
        decoratedWriter.write(object);
    }
}
