/*
 * Holds one server entry parsed by Gson: host, port, credentials, a lifetime value and a secret.
 * It exposes read-only getters, and RemoteConfig holds a list of these.
 */
package app.network.model;

import com.google.gson.annotations.SerializedName;

public class ServerConfig {

    @SerializedName("host")
    private String host;

    @SerializedName("port")
    private int port;

    @SerializedName("username")
    private String username;

    @SerializedName("password")
    private String password;

    /**
     * Parsed as a long; it is 0 when life_time is absent.
     */
    @SerializedName("life_time")
    private long lifeTime;

    /**
     * Kept as the raw string from JSON, with no processing in this class.
     */
    @SerializedName("secret")
    private String secret;

    public String getPassword() {
        return password;
    }

    public int getPort() {
        return port;
    }

    public String getUsername() {
        return username;
    }

    public String getSecret() {
        return secret;
    }

    public String getHost() {
        return host;
    }

    public long getLifeTime() {
        return lifeTime;
    }
}
