package org.bukkit.command;

/** Stand-in for Bukkit's PluginCommand: a command from plugin.yml, run by its executor. */
public class PluginCommand extends Command {

	private CommandExecutor executor;

	public PluginCommand(String name, String usage) {
		super(name, usage);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		// Without an executor this returns false; Bukkit falls back on the owning plug-in.
		return executor != null && executor.onCommand(sender, this, label, args);
	}
}
