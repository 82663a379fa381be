/*
 * Profile attributes, each carrying the LDAP attribute name used to read and write it.
 */
package de.calraria.ldap.profile.model;

public enum LdapAttribute {
    DISPLAY_NAME("displayName"),
    MAIL("mail"),
    DESCRIPTION("description");

    public final String ldapName;

    LdapAttribute(String ldapName) {
        this.ldapName = ldapName;
    }
}
