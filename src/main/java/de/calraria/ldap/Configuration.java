/*
 * Holds the mutable connection, manager and naming settings that both LDAP implementations and the
 * profile repository read.
 */
package de.calraria.ldap;

public class Configuration {

    /** JNDI selects JndiLDAP, APACHE selects ApacheLDAP. */
    public enum Implementation { JNDI, APACHE }

    public enum LoggingMode { DEBUG, PRODUCTION }

    public Implementation implementation = Implementation.JNDI;
    public LoggingMode loggingMode;
    public String host = "localhost";
    public int port;
    public String managerDn;
    public String managerPassword;
    public String userBase;
    public String namingAttribute = "uid";

    public String userDn(String userName) {
        // With the default naming attribute and userBase "dc=test", user "anna" yields
        // "uid=anna,dc=test".
        return namingAttribute + "=" + userName + "," + userBase;
    }
}
