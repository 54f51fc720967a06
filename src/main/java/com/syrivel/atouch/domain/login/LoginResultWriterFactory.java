package com.syrivel.atouch.domain.login;

import com.syrivel.features.login.old.authentication.OAuthLoginDataWriter;
import com.syrivel.suggestion.login.NearMeLoginDataWriter;

import java.util.List;

/**
 * A factory for creating various login result writers.
 *
 */
public class LoginResultWriterFactory {
    /**
     * Creates a composite login result writers.
     *
     * @return
     *         {@link LoginResultWriter}
     */
    public LoginResultWriter newLoginResultWriter() {
        LoginResultWriter resultWriter = new LoggedUserIdentityWriter();

        // Each decorator wraps the previous result, so OAuthLoginDataWriter ends up outermost and
        // LoggedUserIdentityWriter innermost. Reordering the list changes the wrapping order.
        for (LoginResultWriterDecorator decorator : List.<LoginResultWriterDecorator>of(new NearMeLoginDataWriter(), new OAuthLoginDataWriter())) {
            resultWriter = decorator.decorate(resultWriter);
        }

        return resultWriter;
    }
}
