/*
 * Writes plugin messages to the java.util.logging logger "de.calraria.ldap". Configuration hints,
 * warnings and errors are formatted with String.format and logged at INFO, WARNING and SEVERE,
 * while action warnings and errors are logged together with their throwable.
 */
package de.calraria.ldap;

import java.util.logging.*;

class ProductionLog implements PluginLog {

    final Logger logger = Logger.getLogger("de.calraria.ldap");

    /**
     * Debug messages, and action hints below, are dropped before any formatting, so a format
     * string that does not match its parameters raises no exception here.
     */
    public void configurationDebug(String message, Object... params) {
    }

    public void configurationHint(String message, Object... params) {
        logger.info(String.format(message, params));
    }

    public void configurationWarning(String message, Object... params) {
        logger.warning(String.format(message, params));
    }

    public void configurationError(String message, Object... params) {
        logger.severe(String.format(message, params));
    }

    public void actionHint(String message, Object... params) {
    }

    public void actionWarning(String message, Throwable t) {
        logger.log(Level.WARNING, message, t);
    }

    public void actionError(String message, Throwable e) {
        logger.log(Level.SEVERE, message, e);
    }
}
