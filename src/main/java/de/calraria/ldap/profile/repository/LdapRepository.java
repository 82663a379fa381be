/*
 * Repository for per-user LDAP access. Open a Session for a user name, load or store single
 * attributes through it, then close that session.
 */
package de.calraria.ldap.profile.repository;

import de.calraria.ldap.profile.model.LdapAttribute;
import de.calraria.ldap.profile.model.Session;

public interface LdapRepository {

    Session openConnection(String userName);

    void closeConnection(Session session);

    boolean storeAttribute(Session session, LdapAttribute attribute, String value);

    String loadAttribute(Session session, LdapAttribute attribute);

}
