// Stand-in for Bukkit's PluginCommand: a command of plugin.yml with the executor and tab completer set on it.
package org.bukkit.command;

public class PluginCommand extends Command {
	private CommandExecutor executor;
	private TabCompleter completer;
	private final String usage;

	public PluginCommand(String name, String usage) {
		super(name);
		this.usage = usage;
	}

	/** plugin.yml's usage line, which the server sends when the executor returns false. */
	public String getUsage() {
		return usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public CommandExecutor getExecutor() {
		return executor;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}

	public TabCompleter getTabCompleter() {
		return completer;
	}
}
