// Stand-in for a v1_16_R3 server, a version the plug-in does not support.
package org.bukkit.craftbukkit.v1_16_R3;

public class CraftServer extends org.bukkit.craftbukkit.CraftServer {
}
