/*
 * Writes one attribute value for the session's user through the repository and reports whether the
 * write succeeded.
 */
package de.calraria.ldap.profile.feature.update.usecase;

import de.calraria.ldap.profile.model.*;
import de.calraria.ldap.profile.repository.LdapRepository;

public record StoreAttribute(LdapRepository ldapRepository) {

    public boolean invoke(Session session, LdapAttribute attribute, String value) {
        return ldapRepository.storeAttribute(session, attribute, value);
    }
}
