package org.bukkit.util;

/** Stand-in for Bukkit's CachedServerIcon: an icon the server loaded, as a data: URI. */
public interface CachedServerIcon {

	String getData();
}
