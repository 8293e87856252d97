package org.evvovo.common.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import cn.ixvatra.chat.alive.KeepAliveController;
import cn.ixvatra.chat.alive.KeepAliveService;
import cn.ixvatra.chat.api.AliveController;
import cn.ixvatra.chat.support.ServerTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The plugin maps MainApplication loads at start: a service asked for is the implementation a
 * plugin registered for it (shared, or new each time), the keep-alive one included.
 */
public class PluginProxyTest extends ServerTest {

    @Test
    public void aServiceAskedForIsThePluginsImplementation() {
        AliveController alive = PluginProxy.getService(AliveController.class);
        assertTrue(alive instanceof KeepAliveController);
        assertSame(alive, PluginProxy.getService(AliveController.class));
        assertNotSame(alive, PluginProxy.getNewService(AliveController.class));
        // the start asked it to keep the app alive
        assertEquals(KeepAliveService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertNull(PluginProxy.getService(Runnable.class));
    }
}
