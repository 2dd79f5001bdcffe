// Stand-in for the plug-in's Metrics: the statistics services it reports to can't be reached here, so it sends nothing.
package me.renrovia.minkizz;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {
	public Metrics(Plugin plugin) throws IOException {
	}

	public void start() {
	}
}
