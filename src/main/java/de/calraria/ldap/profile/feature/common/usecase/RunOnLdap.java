/*
 * Opens a repository session for the named user, hands it to the action and closes it in finally,
 * so the session is released even when the action throws. The action's result is returned as is.
 */
package de.calraria.ldap.profile.feature.common.usecase;

import de.calraria.ldap.profile.model.Session;
import de.calraria.ldap.profile.repository.LdapRepository;

import java.util.function.Function;

public record RunOnLdap(LdapRepository ldapRepository) {

    public <T> T invoke(String userName, Function<Session, T> action) {
        var session = ldapRepository.openConnection(userName);
        try {
            return action.apply(session);
        } finally {
            ldapRepository.closeConnection(session);
        }
    }
}
