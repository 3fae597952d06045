package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's PluginDescriptionFile: what a plug-in's plugin.yml says. */
public class PluginDescriptionFile {

	private final Map<String, Object> yaml;

	/**
	 * Takes any YAML without checks, so a missing name, main or version reads as the text "null";
	 * Bukkit's constructor throws InvalidDescriptionException for those.
	 */
	public PluginDescriptionFile(InputStream stream) {
		this.yaml = new Yaml().load(stream);
	}

	public String getName() {
		return String.valueOf(yaml.get("name"));
	}

	public String getMain() {
		return String.valueOf(yaml.get("main"));
	}

	public String getVersion() {
		return String.valueOf(yaml.get("version"));
	}

	public String getWebsite() {
		return (String) yaml.get("website");
	}

	/** Each command's name with its keys, such as "usage". */
	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands() {
		Object commands = yaml.get("commands");
		return commands == null ? Collections.<String, Map<String, Object>>emptyMap() : (Map<String, Map<String, Object>>) commands;
	}
}
