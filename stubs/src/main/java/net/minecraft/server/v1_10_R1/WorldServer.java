// Stand-in for the v1_10_R1 WorldServer: a world, with nothing in it that the plug-in reads.
package net.minecraft.server.v1_10_R1;

public class WorldServer {
}
