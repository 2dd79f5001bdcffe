// Stand-in for the v1_8_R3 WorldServer: a world, with nothing in it that the plug-in reads.
package net.minecraft.server.v1_8_R3;

public class WorldServer {
}
