/*
 * Carries out account operations through the Apache LDAP client API. Each public method goes
 * through run, which opens a new connection to the configured host and port, binds as the user or
 * as the manager, applies one operation and closes the connection on exit. Any exception from
 * connecting, binding or the operation is logged as a warning and turned into false, so callers
 * see only success or failure.
 */
package de.calraria.ldap;

import org.apache.directory.api.ldap.model.entry.*;
import org.apache.directory.ldap.client.api.*;

record ApacheLDAP(Configuration configuration, PluginLog log) implements LDAP {

    public boolean checkCredentials(String userName, String password) {
        return run(configuration.userDn(userName), password, connection -> { });
    }

    /**
     * The entry is added without a password. If the follow-up action then fails, the new entry is
     * deleted again and false is returned, and the result of that delete is ignored.
     */
    public boolean createUser(String userName, String readOnlyUser, CompletableAction action) {
        if (runAsManager(connection -> connection.add(new DefaultEntry(configuration.userDn(userName),
                "objectClass: inetOrgPerson", "cn", userName, "sn", userName)))) {
            if (action.run(userName)) {
                return true;
            }
            deleteUser(userName, readOnlyUser);
        }
        return false;
    }

    public boolean changePassword(String userName, String password) {
        return runAsManager(connection -> connection.modify(new DefaultEntry(configuration.userDn(userName),
                "userPassword", password), ModificationOperation.REPLACE_ATTRIBUTE));
    }

    public boolean deleteUser(String userName, String readOnlyUser) {
        return runAsManager(connection -> connection.delete(configuration.userDn(userName)));
    }

    private boolean runAsManager(Operation operation) {
        return run(configuration.managerDn, configuration.managerPassword, operation);
    }

    private boolean run(String dn, String password, Operation operation) {
        try (var connection = new LdapNetworkConnection(configuration.host, configuration.port)) {
            connection.bind(dn, password);
            operation.apply(connection);
            return true;
        } catch (Exception e) {
            log.actionWarning("LDAP operation failed", e);
            return false;
        }
    }

    interface Operation {
        void apply(LdapConnection connection) throws Exception;
    }
}
