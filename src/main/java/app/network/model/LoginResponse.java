/*
 * Holds a login reply that Gson fills from the JSON keys named in each annotation. Each field is
 * written either by Gson during parsing or by its setter, and the class declares no getters.
 */
package app.network.model;

import com.google.gson.annotations.SerializedName;
import com.telvetec.Models.User;

import java.util.ArrayList;

public class LoginResponse {

    @SerializedName("response")
    private String response;

    /**
     * A primitive boolean, so it reads false when the key is missing from the JSON.
     */
    @SerializedName("login_mode")
    private boolean loginMode;

    @SerializedName("users")
    private ArrayList<User> users;

    /**
     * Also a primitive, so a reply without force_update leaves this false.
     */
    @SerializedName("force_update")
    private boolean forceUpdate;

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setLoginMode(boolean loginMode) {
        this.loginMode = loginMode;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setUsers(ArrayList<User> users) {
        this.users = users;
    }
}
