// Stand-in for the v1_10_R1 Minecraft server: the stand-in server, in the package that names this version.
package org.bukkit.craftbukkit.v1_10_R1;

public class CraftServer extends org.bukkit.craftbukkit.CraftServer {
}
