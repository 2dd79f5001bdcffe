// Stand-in for the v1_8_R2 Minecraft server: the stand-in server, in the package that names this version.
package org.bukkit.craftbukkit.v1_8_R2;

public class CraftServer extends org.bukkit.craftbukkit.CraftServer {
}
