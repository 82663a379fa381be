/*
 * Writes a batch of attribute values for one user inside a single LDAP run. The handler hands
 * RunOnLdap a callback that receives the session and stores each attribute through StoreAttribute
 * in turn.
 */
package de.calraria.ldap.profile.feature.update.handler;

import de.calraria.ldap.profile.feature.common.usecase.RunOnLdap;
import de.calraria.ldap.profile.feature.update.usecase.StoreAttribute;
import de.calraria.ldap.profile.model.LdapAttribute;

import java.util.Map;

public class UpdateAttributesHandler {

    private final RunOnLdap runOnLdap;
    private final StoreAttribute storeAttribute;

    public UpdateAttributesHandler(RunOnLdap runOnLdap, StoreAttribute storeAttribute) {
        this.runOnLdap = runOnLdap;
        this.storeAttribute = storeAttribute;
    }

    /**
     * The callback stops at the first store that fails and returns false, so the entries after it
     * are not written. An empty map makes the callback return true without storing anything. The
     * order of the writes follows the iteration order of the given map.
     */
    public boolean invoke(String userName, Map<LdapAttribute, String> data) {
        return runOnLdap.invoke(userName, session -> {
            for (Map.Entry<LdapAttribute, String> e : data.entrySet()) {
                if (!storeAttribute.invoke(session, e.getKey(), e.getValue())) {
                    return false;
                }
            }
            return true;
        });
    }
}
