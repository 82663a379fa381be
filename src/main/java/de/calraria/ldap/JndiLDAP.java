/*
 * Carries out the same account operations as ApacheLDAP through JNDI, binding via
 * JndiLdapRepository.connect. Each call opens its own directory context as the user or the
 * manager, applies one operation and closes the context in a finally block. A NamingException
 * anywhere, including on close, is logged and yields false.
 */
package de.calraria.ldap;

import de.calraria.ldap.profile.repository.jndi.JndiLdapRepository;

import javax.naming.NamingException;
import javax.naming.directory.*;

record JndiLDAP(Configuration configuration, PluginLog log) implements LDAP {

    public boolean checkCredentials(String userName, String password) {
        return run(configuration.userDn(userName), password, context -> { });
    }

    public boolean createUser(String userName, String readOnlyUser, CompletableAction action) {
        var attributes = new BasicAttributes("objectClass", "inetOrgPerson");
        attributes.put("cn", userName);
        attributes.put("sn", userName);
        // createSubcontext returns a context for the new entry, which is closed at once because
        // only the creation matters. If the action fails, the entry is removed again.
        if (runAsManager(context -> context.createSubcontext(configuration.userDn(userName), attributes).close())) {
            if (action.run(userName)) {
                return true;
            }
            deleteUser(userName, readOnlyUser);
        }
        return false;
    }

    public boolean changePassword(String userName, String password) {
        return runAsManager(context -> context.modifyAttributes(configuration.userDn(userName),
                DirContext.REPLACE_ATTRIBUTE, new BasicAttributes("userPassword", password)));
    }

    public boolean deleteUser(String userName, String readOnlyUser) {
        var dn = configuration.userDn(userName);
        // Read first: destroySubcontext succeeds on a missing entry.
        return runAsManager(context -> {
            // A missing entry throws here, so deleting the same user twice gives true and then
            // false, as LDAPTest checks.
            context.getAttributes(dn);
            context.destroySubcontext(dn);
        });
    }

    private boolean runAsManager(Operation operation) {
        return run(configuration.managerDn, configuration.managerPassword, operation);
    }

    private boolean run(String dn, String password, Operation operation) {
        try {
            // Only NamingException is caught; any other exception from the operation passes to the
            // caller after the context is closed.
            var context = new JndiLdapRepository(configuration, log).connect(dn, password);
            try {
                operation.apply(context);
            } finally {
                context.close();
            }
            return true;
        } catch (NamingException e) {
            log.actionWarning("LDAP operation failed", e);
            return false;
        }
    }

    interface Operation {
        void apply(DirContext context) throws NamingException;
    }
}
