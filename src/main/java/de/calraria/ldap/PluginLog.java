/*
 * Defines the logging calls the plugin uses, split into configuration-time messages and
 * action-time messages. The static factory picks the implementation from the configured logging
 * mode.
 */
package de.calraria.ldap;

public interface PluginLog {

    /**
     * DEBUG yields a TroubleShootingLog; every other mode falls through to ProductionLog.
     */
    static PluginLog newInstance(Configuration.LoggingMode loggingMode) {
        switch (loggingMode) {
            case DEBUG:
                return new TroubleShootingLog();
            default:
                return new ProductionLog();
        }
    }

    void configurationDebug(String message, Object... params);
    void configurationHint(String message, Object... params);
    void configurationWarning(String message, Object... params);
    void configurationError(String message, Object... params);
    void actionHint(String message, Object... params);
    void actionWarning(String message, Throwable t);
    void actionError(String message, Throwable e);
}
