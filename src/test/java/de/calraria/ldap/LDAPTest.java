/*
 * Tests account and profile operations against an in-memory UnboundID directory rooted at
 * "dc=test". The directory is started for each test on a free port and shut down after it. The
 * accounts test runs the same sequence through every Implementation, and each pass ends by
 * deleting the user so the next pass starts from an empty base.
 */
package de.calraria.ldap;

import com.unboundid.ldap.listener.*;
import de.calraria.ldap.profile.service.impl.ProfileServiceImpl;
import org.junit.*;

import java.util.*;

import static de.calraria.ldap.profile.service.ProfileService.Attribute.*;
import static org.junit.Assert.*;

public class LDAPTest {

    private final Configuration configuration = new Configuration();
    private final PluginLog log = PluginLog.newInstance(Configuration.LoggingMode.PRODUCTION);
    private final InMemoryDirectoryServer server;

    public LDAPTest() throws Exception {
        var config = new InMemoryDirectoryServerConfig("dc=test");
        config.addAdditionalBindCredentials("dc=test", "pw");
        server = new InMemoryDirectoryServer(config);
        server.add("dn: dc=test", "objectClass: domain");
        server.startListening();
        configuration.port = server.getListenPort();
        // Manager and user base share "dc=test", so user "anna" maps to "uid=anna,dc=test"
        // directly under the root entry.
        configuration.managerDn = configuration.userBase = "dc=test";
        configuration.managerPassword = "pw";
    }

    @After
    public void stopServer() {
        server.shutDown(true);
    }

    @Test
    public void accounts() {
        for (var implementation : Configuration.Implementation.values()) {
            configuration.implementation = implementation;
            var ldap = LDAP.newInstance(configuration, log);
            // An action that fails makes createUser roll the entry back, so the password change
            // that follows finds no entry and fails.
            assertFalse(ldap.createUser("anna", null, new LDAP.CompletableAction() {
                public boolean run(String userName) {
                    return false;
                }
            }));
            assertFalse(ldap.changePassword("anna", "pw"));
            // The empty anonymous class keeps the interface's default run, which this test expects
            // to succeed.
            assertTrue(ldap.createUser("anna", null, new LDAP.CompletableAction() {}));
            assertTrue(ldap.changePassword("anna", "pw"));
            assertTrue(ldap.checkCredentials("anna", "pw"));
            assertFalse(ldap.checkCredentials("anna", "other"));
            assertTrue(ldap.deleteUser("anna", null));
            assertFalse(ldap.deleteUser("anna", null));
        }
    }

    @Test
    public void profile() {
        // Uses the default JNDI implementation to create the entry that the profile calls then
        // modify.
        LDAP.newInstance(configuration, log).createUser("anna", null, new LDAP.CompletableAction() {});
        var profiles = new ProfileServiceImpl(configuration, log);
        assertTrue(profiles.update("anna", MAIL, "a@test"));
        assertEquals("a@test", profiles.read("anna", MAIL));
        assertTrue(profiles.update("anna", Map.of(MAIL, "b@test", DISPLAY_NAME, "Anna")));
        assertEquals(Map.of(MAIL, "b@test", DISPLAY_NAME, "Anna"), profiles.read("anna", List.of(MAIL, DISPLAY_NAME, DESCRIPTION)));
        // No entry exists for "bob", so this update is expected to report false.
        assertFalse(profiles.update("bob", MAIL, "b@test"));
    }

    @Test
    public void logModes() {
        // A log formats only the hints it writes, and "%d" cannot format "x".
        PluginLog.newInstance(Configuration.LoggingMode.PRODUCTION).actionHint("%d", "x");
        assertThrows(IllegalFormatException.class,
                () -> PluginLog.newInstance(Configuration.LoggingMode.DEBUG).actionHint("%d", "x"));
    }
}
