package de.calraria.ldap;

interface LDAP {

    /**
     * Only APACHE selects ApacheLDAP; every other implementation value falls back to JndiLDAP. A
     * null implementation makes the switch throw NullPointerException.
     */
    static LDAP newInstance(Configuration configuration, PluginLog log) {
        switch (configuration.implementation) {
            case APACHE: return new ApacheLDAP(configuration, log);
            default:
                return new JndiLDAP(configuration, log);
        }
    }

    /**
     * Check credentials for a given user name and password.
     * @param userName query by user name.
     * @param password the password to match with user name.
     * @return true if given credentials are correct, false otherwise.
     * */
    boolean checkCredentials(String userName, String password);

    /**
     * Create a user on LDAP.
     * @param userName user name to create on LDAP
     * @param readOnlyUser user name passed along with the creation
     * @param action Any action to perform with newly created user.
     * @return true if the user was created.
     */
    boolean createUser(String userName, String readOnlyUser, CompletableAction action);

    boolean changePassword(String userName, String password);

    boolean deleteUser(String userName, String readOnlyUser);

    interface CompletableAction {
        /**
         * The default does nothing and reports success, so an empty CompletableAction never stops
         * a creation by itself.
         */
        default boolean run(String userName) {
            return true;
        }
    }
}
