/*
 * Reads one attribute of the session's user by delegating to the repository, which returns null
 * when no value is found.
 */
package de.calraria.ldap.profile.feature.read.usecase;

import de.calraria.ldap.profile.model.*;
import de.calraria.ldap.profile.repository.LdapRepository;

public record LoadAttribute(LdapRepository ldapRepository) {

    public String invoke(Session session, LdapAttribute attribute) {
        return ldapRepository.loadAttribute(session, attribute);
    }
}
