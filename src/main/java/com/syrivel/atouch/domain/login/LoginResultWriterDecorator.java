package com.syrivel.atouch.domain.login;

/**
 * Wraps a login result writer in a plugin writer that also stores the plugin's part of the login
 * response.
 */
public interface LoginResultWriterDecorator {

    LoginResultWriter decorate(LoginResultWriter decorated);
}
