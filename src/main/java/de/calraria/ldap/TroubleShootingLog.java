/*
 * Makes debug messages and action hints visible by routing them through configurationHint, which
 * formats them and logs them at INFO.
 */
package de.calraria.ldap;

class TroubleShootingLog extends ProductionLog {

    public void configurationDebug(String message, Object... params) {
        configurationHint(message, params);
    }

    public void actionHint(String message, Object... params) {
        configurationHint(message, params);
    }
}
