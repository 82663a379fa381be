/*
 * Implements the profile service by translating profile Attribute keys into LdapAttribute keys and
 * delegating to the read and update handlers. The constructor builds one JNDI repository and one
 * RunOnLdap. Both handlers share them, so reads and writes go through the same connection logic.
 * The single-value methods are thin wrappers over the batch handlers.
 */
package de.calraria.ldap.profile.service.impl;

import de.calraria.ldap.Configuration;
import de.calraria.ldap.PluginLog;
import de.calraria.ldap.profile.feature.common.usecase.RunOnLdap;
import de.calraria.ldap.profile.feature.read.handler.ReadAttributesHandler;
import de.calraria.ldap.profile.feature.read.usecase.LoadAttribute;
import de.calraria.ldap.profile.feature.update.handler.UpdateAttributesHandler;
import de.calraria.ldap.profile.feature.update.usecase.StoreAttribute;
import de.calraria.ldap.profile.model.LdapAttribute;
import de.calraria.ldap.profile.repository.LdapRepository;
import de.calraria.ldap.profile.repository.jndi.JndiLdapRepository;
import de.calraria.ldap.profile.service.ProfileService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ProfileServiceImpl implements ProfileService {

    private final ReadAttributesHandler readAttributesHandler;
    private final UpdateAttributesHandler updateAttributesHandler;

    public ProfileServiceImpl(Configuration configuration, PluginLog log) {
        // The repository is created here and never exposed, so this service owns it for its whole
        // lifetime.
        LdapRepository ldapRepository = new JndiLdapRepository(configuration, log);
        RunOnLdap runOnLdap = new RunOnLdap(ldapRepository);
        this.readAttributesHandler = new ReadAttributesHandler(runOnLdap, new LoadAttribute(ldapRepository));
        this.updateAttributesHandler = new UpdateAttributesHandler(runOnLdap, new StoreAttribute(ldapRepository));
    }

    /**
     * Fills a fresh map through the runner's callback, so each caller only supplies the entries it
     * wants written.
     */
    private HashMap<LdapAttribute, String> setupMap(MapSetupRunner runner){
        HashMap<LdapAttribute, String> data = new HashMap<>();
        runner.invoke(data);
        return data;
    }

    @Override
    public boolean update(String userName, Attribute attribute, String value){
        // Sends a map with exactly one entry, so the update succeeds or fails as a unit.
        return updateAttributesHandler.invoke(userName, setupMap(map -> map.put(attribute.ldapAttribute, value)));
    }

    @Override
    public boolean update(String userName, Map<Attribute, String> values) {
        // If two Attributes map to the same ldapAttribute, the later entry in iteration order
        // overwrites the earlier one.
        return updateAttributesHandler.invoke(userName, setupMap((map) -> {
            for (Map.Entry<Attribute, String> e : values.entrySet()) {
                map.put(e.getKey().ldapAttribute, e.getValue());
            }
        }));
    }

    @Override
    public String read(String userName, Attribute attribute){
        // Returns null when the handler's result map has no entry for the attribute.
        return readAttributesHandler.invoke(userName, Collections.singletonList(attribute.ldapAttribute)).get(attribute.ldapAttribute);
    }

    @Override
    public Map<Attribute, String > read(String userName, List<Attribute> attributes) {
        // Converts the result keys back to profile Attributes. Collectors.toMap throws if two
        // results map to the same Attribute or if a value is null.
        return readAttributesHandler.invoke(
                userName,
                attributes.stream().map(a -> a.ldapAttribute).collect(Collectors.toList())
        )
                .entrySet()
                .stream()
                .collect(Collectors.toMap(
                        e -> Attribute.findByLdapAttribute(e.getKey()),
                        Map.Entry::getValue
                ));
    }

    /**
     * Callback that fills the map handed to it by setupMap.
     */
    interface MapSetupRunner {
        void invoke(HashMap<LdapAttribute, String> data);
    }
}
