/*
 * Service contract for reading and updating a user's profile attributes, one at a time or as a
 * map.
 */
package de.calraria.ldap.profile.service;

import de.calraria.ldap.profile.model.LdapAttribute;

import java.util.*;

public interface ProfileService {

    boolean update(String userName, Attribute attribute, String value);
    boolean update(String userName, Map<Attribute, String> values);
    String read(String userName, Attribute attribute);
    Map<Attribute, String> read(String userName, List<Attribute> attributes);

    enum Attribute {
        DISPLAY_NAME, MAIL, DESCRIPTION;

        /**
         * Each constant looks up the LdapAttribute of the same name when the enum initializes, so
         * the two enums must keep matching names or valueOf throws IllegalArgumentException.
         */
        public final LdapAttribute ldapAttribute = LdapAttribute.valueOf(name());

        public static Attribute findByLdapAttribute(LdapAttribute ldapAttribute) {
            return valueOf(ldapAttribute.name());
        }
    }
}
