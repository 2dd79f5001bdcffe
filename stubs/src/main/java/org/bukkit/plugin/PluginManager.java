// Stand-in for Bukkit's PluginManager: the plug-ins present and the event listeners they registered.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final List<Plugin> enabled = new ArrayList<>();
	private final List<Handler> handlers = new ArrayList<>();

	private record Handler(Plugin plugin, Listener listener, Method method) {}

	public void addPlugin(Plugin plugin, boolean isEnabled) {
		plugins.put(plugin.getDescription().getName(), plugin);
		setEnabled(plugin, isEnabled);
	}

	public void setEnabled(Plugin plugin, boolean isEnabled) {
		enabled.remove(plugin);
		if (isEnabled)
			enabled.add(plugin);
		else
			handlers.removeIf(handler -> handler.plugin() == plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public boolean isPluginEnabled(String name) {
		return enabled.contains(plugins.get(name));
	}

	/** Keeps each @EventHandler method of the listener; callEvent calls those that take the event. */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			// Only public methods are found, and callEvent runs the handlers in registration
			// order. Bukkit also finds the listener's own non-public handlers and orders them by
			// priority.
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
				handlers.add(new Handler(plugin, listener, method));
		}
	}

	public void callEvent(Object event) {
		for (Handler handler : new ArrayList<>(handlers)) {
			Method method = handler.method();
			if (!method.getParameterTypes()[0].isInstance(event))
				continue;
			try {
				method.invoke(handler.listener(), event);
			} catch (InvocationTargetException e) {
				System.out.println("Could not pass " + event.getClass().getSimpleName() + " to "
						+ handler.listener().getClass().getName() + ": " + e.getCause());
				e.getCause().printStackTrace(System.out);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
