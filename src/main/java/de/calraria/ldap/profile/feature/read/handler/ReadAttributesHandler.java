/*
 * Reads several attributes for one user within a single repository session, calling LoadAttribute
 * once per attribute.
 */
package de.calraria.ldap.profile.feature.read.handler;

import de.calraria.ldap.profile.feature.common.usecase.RunOnLdap;
import de.calraria.ldap.profile.feature.read.usecase.LoadAttribute;
import de.calraria.ldap.profile.model.LdapAttribute;

import java.util.*;

public record ReadAttributesHandler(RunOnLdap runOnLdap, LoadAttribute loadAttribute) {

    public Map<LdapAttribute, String> invoke(String userName, List<LdapAttribute> attributes) {
        return runOnLdap.invoke(userName, session -> {
            var data = new HashMap<LdapAttribute, String>();
            attributes.forEach(attribute -> data.put(attribute, loadAttribute.invoke(session, attribute)));
            // Attributes that are unset or fail to load come back as null and are removed here.
            // For example, reading MAIL, DISPLAY_NAME and DESCRIPTION while DESCRIPTION is unset
            // gives a two-entry map.
            data.values().removeIf(Objects::isNull);
            return data;
        });
    }
}
