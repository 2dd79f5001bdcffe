// Stand-in for the v1_13_R2 WorldServer: a world, with nothing in it that the plug-in reads.
package net.minecraft.server.v1_13_R2;

public class WorldServer {
}
