package app.network.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

public class RemoteConfigTest {

    @Test
    public void readsServersAndSeparateFlags() {
        RemoteConfig config = new Gson().fromJson("{\"list\":[{\"host\":\"h\",\"port\":443,\"life_time\":60,"
                + "\"secret\":\"s\"}],\"on\":true,\"enable\":false,\"timeout\":5,\"requestDisable\":true,"
                + "\"name_list\":[{}]}", RemoteConfig.class);

        ServerConfig server = config.getServers().get(0);
        assertEquals("h", server.getHost());
        assertEquals(443, server.getPort());
        assertEquals(60L, server.getLifeTime());
        assertTrue(config.isActive());
        assertFalse(config.isEnabled());
        assertTrue(config.isRequestDisabled());
        assertEquals(1, config.getNameList().size());
        assertNull(config.getConnectionList());
    }
}
