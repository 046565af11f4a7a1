// Stand-in for the server's Bukkit API: registers listeners and hands events to them.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Calls each registered EventHandler method whose parameter takes the fired event.
 */
public class PluginManager {

    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

    /**
     * The plugin argument is ignored, so null is accepted; Bukkit refuses to register events for a
     * plugin that is not enabled.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                method.setAccessible(true);
                handlers.add(new SimpleEntry<>(listener, method));
            }
        }
    }

    public void callEvent(Object event) {
        for (Map.Entry<Listener, Method> handler : handlers) {
            Method method = handler.getValue();
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler.getKey(), event);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("Could not pass event to " + method, e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
