/*
 * Empty marker type that stands for an open LDAP connection handle.
 */
package de.calraria.ldap.profile.model;

public interface Session {
}
