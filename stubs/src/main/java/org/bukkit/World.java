// Stand-in for a Bukkit world: only its name.
package org.bukkit;

public interface World {
	String getName();
}
