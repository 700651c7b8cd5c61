package app.shared.core.network;

import l.s_2;

public final class ApiClient {
    /**
     * The server's base URL is this one setting: a system property, pointing at this machine
     * unless it is set.
     */
    public static final String BASE_URL_PROPERTY = "api.base.url";

    private ApiClient() {
    }

    /**
     * With lenient true, server JSON is read leniently.
     */
    public static s_2 getClient(boolean lenient) {
        return new s_2(System.getProperty(BASE_URL_PROPERTY, "http://localhost:8080/api/"), lenient);
    }
}
