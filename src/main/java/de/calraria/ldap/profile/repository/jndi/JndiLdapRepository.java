/*
 * Gives the profile features JNDI access to a user's entry. openConnection binds as the manager
 * and pairs the context with the user's DN in a JndiSession. Loads and stores then act on that DN
 * until closeConnection closes the context. Each session method casts to JndiSession, so it
 * accepts only sessions opened here.
 */
package de.calraria.ldap.profile.repository.jndi;

import de.calraria.ldap.*;
import de.calraria.ldap.profile.model.*;
import de.calraria.ldap.profile.repository.LdapRepository;

import javax.naming.*;
import javax.naming.directory.*;
import java.util.*;

public record JndiLdapRepository(Configuration configuration, PluginLog log) implements LdapRepository {

    /** JndiLDAP binds here too. */
    public DirContext connect(String dn, String password) throws NamingException {
        return new InitialDirContext(new Hashtable<>(Map.of(
                Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory",
                Context.PROVIDER_URL, "ldap://" + configuration.host + ":" + configuration.port,
                Context.SECURITY_PRINCIPAL, dn,
                Context.SECURITY_CREDENTIALS, password)));
    }

    public Session openConnection(String userName) {
        try {
            return new JndiSession(connect(configuration.managerDn, configuration.managerPassword),
                    configuration.userDn(userName));
        } catch (NamingException e) {
            // Bind failures leave as unchecked exceptions, so the caller of RunOnLdap sees them
            // and no session is ever closed.
            throw new IllegalStateException(e);
        }
    }

    public void closeConnection(Session session) {
        try {
            ((JndiSession) session).context.close();
        } catch (NamingException e) {
            log.actionWarning("Closing failed", e);
        }
    }

    public boolean storeAttribute(Session session, LdapAttribute attribute, String value) {
        var jndiSession = (JndiSession) session;
        try {
            jndiSession.context.modifyAttributes(jndiSession.dn, DirContext.REPLACE_ATTRIBUTE,
                    new BasicAttributes(attribute.ldapName, value));
            return true;
        } catch (NamingException e) {
            log.actionWarning("Storing failed", e);
            return false;
        }
    }

    public String loadAttribute(Session session, LdapAttribute attribute) {
        var jndiSession = (JndiSession) session;
        try {
            // All attributes of the entry are fetched, one is picked by its LDAP name, and get()
            // returns its first value.
            var found = jndiSession.context.getAttributes(jndiSession.dn).get(attribute.ldapName);
            return found == null ? null : (String) found.get();
        } catch (NamingException e) {
            // Read errors, such as a missing entry, become null, the same result as an unset
            // attribute.
            return null;
        }
    }

    private record JndiSession(DirContext context, String dn) implements Session { }
}
