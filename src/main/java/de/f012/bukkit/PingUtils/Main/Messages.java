/*
 * Holds the plugin's chat and console messages as enum constants. Each text is built once, when
 * the class loads, from Bukkit ChatColor codes and fixed text. The constants fall into
 * plugin-status lines prefixed with PLUGIN_TAG, command status replies, syntax hints, list labels
 * and help lines. Because toString returns the stored text, callers send a message by calling
 * toString or by concatenating the constant into a string.
 */
package de.f012.bukkit.PingUtils.Main;

import org.bukkit.ChatColor;

public enum Messages
{
	/**
	 * Shared prefix for the PLUGIN_* lines below: a green bracket, yellow plugin name and green
	 * closing bracket, with no trailing space.
	 */
	PLUGIN_TAG                            (ChatColor.GREEN+"[" + ChatColor.YELLOW + "PingUtils" + ChatColor.GREEN + "]"),
	/**
	 * Enum constants are initialized in declaration order, so PLUGIN_TAG is already built when
	 * this line reads it. PLUGIN_TAG must stay declared above every constant that uses it as a
	 * prefix.
	 */
	PLUGIN_ENABLE                         (PLUGIN_TAG.toString()+ChatColor.GREEN +"Ready when you are. Sir!"),
	PLUGIN_DISABLE                        (PLUGIN_TAG.toString()+ChatColor.GREEN +"Goodbye! PingUtils disabled."),
	PLUGIN_UPDATE_AVALIBLE                (PLUGIN_TAG.toString()+ChatColor.AQUA +"There is an update avalible. Check it out on: http://dev.bukkit.org/bukkit-plugins/pingutils/"),
	PLUGIN_PROTOCOLLIB_NOT_FOUND          (PLUGIN_TAG.toString()+ChatColor.RED +"ProtocolLib was not found. Fake Online Players does not work without ProtocolLib!"),
	

	//Status stuff
	STATUS_NOPERM                         (ChatColor.DARK_RED + "No permission!"),
	/**
	 * Integer.MAX_VALUE and Integer.MIN_VALUE are turned into their decimal digits when the string
	 * is built, so the text is fixed for the life of the class.
	 */
	STATUS_INVALID_INT                    (ChatColor.RED + "Error! The value needs to be between " + ChatColor.YELLOW + Integer.MAX_VALUE + ChatColor.RED + " and " + ChatColor.YELLOW + Integer.MIN_VALUE),
	/**
	 * Ends with a yellow colour code and no text, so anything appended after this message shows in
	 * yellow.
	 */
	STATUS_INVALID_NUM                    (ChatColor.RED + "It needs to be a numeric value. You typed: " + ChatColor.YELLOW),
	STATUS_INVALID_INDEX                  (ChatColor.RED + "Invalid index."),
	/**
	 * Goes with STATUS_INVALID_MIN_VALUE below; one is for a maximum that is not above the
	 * minimum, the other for a minimum that is not below the maximum.
	 */
	STATUS_INVALID_MAX_VALUE              (ChatColor.RED + "The value has to be bigger than the minimum!"),
	STATUS_INVALID_MIN_VALUE              (ChatColor.RED + "The value has to be smaller than the maximum!"),
	STATUS_MAXPLAYERS_SET                 (ChatColor.GREEN+ "New fake limit set!"),
	STATUS_MAXONLINE_SET                  (ChatColor.GREEN+ "New Maximum set!"),
	STATUS_MINONLINE_SET                  (ChatColor.GREEN+ "New Minimum set!"),
	STATUS_MOTD_ADDED                     (ChatColor.GREEN+ "New MOTD successfully added!"),
	STATUS_LABEL_ADDED                    (ChatColor.GREEN+ "New label successfully added!"),
	STATUS_ICON_ADDED                     (ChatColor.GREEN+ "New Icon successfully added!"),
	STATUS_MOTD_REMOVED                   (ChatColor.GREEN+ "MOTD successfully removed!"),
	STATUS_LABEL_REMOVED                  (ChatColor.GREEN+ "Label successfully removed!"),
	STATUS_ICON_REMOVED                   (ChatColor.GREEN+ "Icon successfully removed!"),
	STATUS_RELOAD_SUCCESS                 (ChatColor.GREEN+"Reload successful!"),
	
	
	//Syntax stuff
	SYNTAX_SETMAXPLAYERS                  (ChatColor.AQUA+"Syntax: "+ChatColor.YELLOW+"/pingutils setmaxplayers <maxplayers>"),
	/**
	 * The command words in these syntax lines match those in the HELP_* lines further down, so a
	 * renamed subcommand has to be changed in both places.
	 */
	SYNTAX_SETMAXONLINE                   (ChatColor.AQUA+"Syntax: "+ChatColor.YELLOW+"/pingutils setfakeonlinemax <maxonline>"),
	SYNTAX_SETMINONLINE                   (ChatColor.AQUA+"Syntax: "+ChatColor.YELLOW+"/pingutils setfakeonlinemin <minonline>"),
	SYNTAX_ADDMOTD                        (ChatColor.AQUA+"Syntax: "+ChatColor.YELLOW+"/pingutils addmotd <MOTD>"),
	SYNTAX_ADDLABEL                       (ChatColor.AQUA+"Syntax: "+ChatColor.YELLOW+"/pingutils addlabel <Label>"),
	SYNTAX_ADDICON                        (ChatColor.AQUA+"Syntax: "+ChatColor.YELLOW+"/pingutils addicon <Path to Icon>"),
	SYNTAX_REMOVEMOTD                     (ChatColor.AQUA+"Syntax: "+ChatColor.YELLOW+"/pingutils removemotd <Index>"),
	SYNTAX_REMOVELABEL                    (ChatColor.AQUA+"Syntax: "+ChatColor.YELLOW+"/pingutils removelabel <Index>"),
	SYNTAX_REMOVEICON                     (ChatColor.AQUA+"Syntax: "+ChatColor.YELLOW+"/pingutils removeicon <Index>"),
	SYNTAX_LISTMOTDS                      (ChatColor.AQUA+"Syntax: "+ChatColor.YELLOW+"/pingutils listmotds"),
	SYNTAX_LISTLABELS                       (ChatColor.AQUA+"Syntax: "+ChatColor.YELLOW+"/pingutils listlabels"),
	SYNTAX_LISTICONS                      (ChatColor.AQUA+"Syntax: "+ChatColor.YELLOW+"/pingutils listicons"),
	
	//Lists stuff
	EXTRA_SPACER                          (ChatColor.RED+"-------------------------"),
	/**
	 * These list labels end in a space and carry no value; the value is meant to be appended after
	 * them, as in "Index: " followed by a number.
	 */
	LABEL_INDEX                           (ChatColor.AQUA+"Index: "),
	LABEL_MOTD                            (ChatColor.YELLOW+"MOTD: "),
	LABEL_PATH                            (ChatColor.YELLOW+"Path: "),
	//Help stuff
	HELP_SETMAXPLAYERS                    (ChatColor.YELLOW+"/pingutils setmaxplayers <maxplayers> - "+ChatColor.GREEN+"Sets the fake value for the playerlimit"),
	HELP_SETFAKEONLINEMAX                 (ChatColor.YELLOW+"/pingutils setfakeonlinemax <maxonline> - "+ ChatColor.GREEN+ "Sets the maximum value for the random fake player online count"),
	HELP_SETFAKEONLINEMIN                 (ChatColor.YELLOW+"/pingutils setfakeonlinemin <minonline> - "+ ChatColor.GREEN+"Sets the minimum value for the random fake player online count"),
	HELP_ADDMOTD                          (ChatColor.YELLOW+"/pingutils addmotd <MOTD> - "+ ChatColor.GREEN+"Adds a MOTD"),
	HELP_ADDLABEL                         (ChatColor.YELLOW+"/pingutils addlabel <Label> - "+ ChatColor.GREEN+"Adds a Label"),
	HELP_ADDICON                          (ChatColor.YELLOW+"/pingutils addicon <Path to icon> - "+ ChatColor.GREEN+"Adds an icon"),
	HELP_REMOVEMOTD                       (ChatColor.YELLOW+"/pingutils removemotd <Index> - "+ ChatColor.GREEN+ "Removes a MOTD. Index is the index you see on \"listmotds\""),
	HELP_REMOVELABEL                      (ChatColor.YELLOW+"/pingutils removelabel <Index> - "+ ChatColor.GREEN+ "Removes a Label. Index is the index you see on \"listlabels\""),
	HELP_REMOVEICON                       (ChatColor.YELLOW+"/pingutils removeicon <Index> - "+ ChatColor.GREEN+ "Removes an icon. Index is the index you see on \"listicons\""),
	HELP_LISTMOTDS                        (ChatColor.YELLOW+"/pingutils listmotds - "+ ChatColor.GREEN+ "Lists all MOTDs"),
	HELP_LISTLABELS                       (ChatColor.YELLOW+"/pingutils listlabels - "+ ChatColor.GREEN+ "Lists all labels"),
	HELP_LISTICONS                        (ChatColor.YELLOW+"/pingutils listicons - "+ ChatColor.GREEN+ "Lists all icons"),
	/**
	 * Last constant, so it ends with a semicolon; the fields and methods of the enum follow after
	 * it.
	 */
	HELP_RELOAD							  (ChatColor.YELLOW+"/pingutils reload - "+ ChatColor.GREEN+ "Reloads the config");



/**
 * The message text for this constant, set once by the constructor.
 */
private String string;
 
/**
 * Enum constructors are always private, so only the constant list above creates messages.
 */
Messages(String text)    { string = text; }
 
/**
 * Overridden to return the message text and not the constant name; name() still gives the
 * constant's identifier.
 */
public String toString() { return string; }

}
