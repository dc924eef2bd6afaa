/*
 * Holds a remote configuration that Gson fills from JSON. It carries a list of server entries, two
 * lists of connection items, on/enable flags, a timeout, a nested request block and a
 * request-disable flag. Getters expose the parsed values. The enable flag is the only field with a
 * setter, so code can override it after parsing.
 */
package app.network.model;

import com.google.gson.annotations.SerializedName;
import com.telvetec.Models.ConnectionItem;
import com.telvetec.Models.RequestConfig;

import java.util.ArrayList;

public class RemoteConfig {


    /**
     * The JSON key is "list", but the values are mapped to ServerConfig entries.
     */
    @SerializedName("list")
    private ArrayList<ServerConfig> servers;

    @SerializedName("name_list")
    private ArrayList<ConnectionItem> nameList;

    @SerializedName("connection_list")
    private ArrayList<ConnectionItem> connectionList;

    /**
     * "on" and "enable" are two separate keys held in two separate flags. Both are false when
     * their key is absent.
     */
    @SerializedName("on")
    private boolean active;

    @SerializedName("enable")
    private boolean enabled;

    /**
     * Read as a plain int and defaults to 0 when the key is missing. No unit is applied here.
     */
    @SerializedName("timeout")
    private int timeout;

    @SerializedName("request")
    private RequestConfig request;

    /**
     * Unlike the other keys, this one is camelCase in the JSON.
     */
    @SerializedName("requestDisable")
    private boolean requestDisabled;

    public ArrayList<ConnectionItem> getConnectionList() {
        return connectionList;
    }

    public RequestConfig getRequest() {
        return request;
    }

    public ArrayList<ConnectionItem> getNameList() {
        return nameList;
    }

    public int getTimeout() {
        return timeout;
    }

    public ArrayList<ServerConfig> getServers() {
        return servers;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isRequestDisabled() {
        return requestDisabled;
    }


    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The only mutator, so this flag can differ from the parsed JSON value once it is called.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
