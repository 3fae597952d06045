/*
 * Handles the /pingutils command for a Bukkit plugin. With no arguments it prints plugin
 * information; otherwise it matches the first argument, ignoring case, against a fixed chain of
 * subcommands. These change or list values held in plugin.cnf (max players, fake online bounds,
 * MOTDs, labels, icons) or reload it. Every subcommand except help checks its own
 * "pingutils.<subcommand>" permission before looking at further arguments. Each branch returns
 * true on success and false on rejection, and Bukkit then shows the usage text registered for the
 * command.
 */
package de.f012.bukkit.PingUtils.Main;

import java.util.List;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Registered as the executor for the plugin's command; it keeps no state of its own beyond the
 * plugin reference, so each call is handled independently.
 */
public class CmdExecutor
  implements CommandExecutor
{
  /**
   * Source of the shared configuration object cnf that every subcommand reads or writes, and of
   * the plugin description used for the version and website lines.
   */
  private PingUtils plugin;

  public CmdExecutor(PingUtils p)
  {
    this.plugin = p;
  }

  /**
   * Only command names matching "pingutils" after lower-casing are handled; any other name falls
   * through to the final return false. Subcommand branches are tried in order and each one
   * returns, so at most one runs per call.
   */
  public boolean onCommand(CommandSender sender, Command command, String cmdLabel, String[] args)
  {
    String cmd = command.getName().toLowerCase();

    if (cmd.equals("pingutils")) {
      // A bare "/pingutils" needs no permission and only prints information; the args[0] tests
      // below rely on this check to never index an empty array.
      if (args.length < 1) {
        sender.sendMessage(ChatColor.GOLD + "PingUtils Information:");
        sender.sendMessage(ChatColor.RED + "Author: " + ChatColor.GOLD + "ExampleDev");
        sender.sendMessage(ChatColor.RED + "Version: " + ChatColor.GOLD + this.plugin.getDescription().getVersion());
        sender.sendMessage(ChatColor.RED + "Website: " + ChatColor.GOLD + this.plugin.getDescription().getWebsite());
        sender.sendMessage(ChatColor.AQUA + "To view the Commands use " + ChatColor.YELLOW + "/pingutils help");
        return true;
      }if (args[0].equalsIgnoreCase("setmaxplayers"))
      {
        // Permission is checked before argument count, so a sender without permission gets the
        // no-permission message rather than the syntax hint.
        if (!sender.hasPermission("pingutils.setmaxplayers")) {
          sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_NOPERM.toString());
          return false;
        }
        if (args.length == 2)
        {
          // Two-stage numeric validation, repeated in the other numeric subcommands: an argument
          // made only of letters, e.g. "abc", gets STATUS_INVALID_NUM plus the argument echoed
          // back. Mixed input such as "12x" passes the regex but fails parseInt and gets
          // STATUS_INVALID_INT. "25" or "-5" parse normally.
          if (!Pattern.matches("[a-zA-Z]+", args[1])) {
            int number = 0;
            try {
              number = Integer.parseInt(args[1]);
            } catch (NumberFormatException e) {
              sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_INVALID_INT.toString());
              return false;
            }
            // No range check is done here, so zero or negative values are passed to the config as
            // typed.
            this.plugin.cnf.setMaxPlayer(number);
            sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_MAXPLAYERS_SET.toString());
            return true;
          }
          sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_INVALID_NUM.toString() + args[1]);
          return false;
        }
        sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.SYNTAX_SETMAXPLAYERS.toString());
        return false;
      }if (args[0].equalsIgnoreCase("setfakeonlinemax"))
      {
        if (!sender.hasPermission("pingutils.setfakeonlinemax")) {
          sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_NOPERM.toString());
          return false;
        }
        if (args.length == 2)
        {
          if (!Pattern.matches("[a-zA-Z]+", args[1])) {
            int number = 0;
            try {
              number = Integer.parseInt(args[1]);
            } catch (NumberFormatException e) {
              sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_INVALID_INT.toString());
              return false;
            }
            // Keeps the fake online maximum at or above the stored minimum; with min 5,
            // "setfakeonlinemax 3" is rejected with STATUS_INVALID_MAX_VALUE and nothing is
            // written, while "setfakeonlinemax 5" is accepted.
            if (number >= this.plugin.cnf.getMinFakeOnline()) {
              this.plugin.cnf.setMaxFakeOnline(number);
              sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_MAXONLINE_SET.toString());
              return true;
            }
            sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_INVALID_MAX_VALUE.toString());
            return false;
          }
          sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_INVALID_NUM.toString() + args[1]);
          return false;
        }
        sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.SYNTAX_SETMAXONLINE.toString());
        return false;
      }if (args[0].equalsIgnoreCase("setfakeonlinemin"))
      {
        if (!sender.hasPermission("pingutils.setfakeonlinemin")) {
          sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_NOPERM.toString());
          return false;
        }
        if (args.length == 2)
        {
          if (!Pattern.matches("[a-zA-Z]+", args[1])) {
            int number = 0;
            try {
              number = Integer.parseInt(args[1]);
            } catch (NumberFormatException e) {
              sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_INVALID_INT.toString());
              return false;
            }
            // Mirror of the max check: the new minimum may not exceed the stored maximum, so with
            // max 20, "setfakeonlinemin 21" is rejected. Together the two branches keep min ≤ max
            // for changes made through this command.
            if (number <= this.plugin.cnf.getMaxFakeOnline()) {
              this.plugin.cnf.setMinFakeOnline(number);
              sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_MINONLINE_SET.toString());
              return true;
            }
            sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_INVALID_MIN_VALUE.toString());
            return false;
          }
          sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_INVALID_NUM.toString() + args[1]);
          return false;
        }
        sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.SYNTAX_SETMINONLINE.toString());
        return false;
      }
      if (args[0].equalsIgnoreCase("addmotd"))
      {
        if (!sender.hasPermission("pingutils.addmotd")) {
          sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_NOPERM.toString());
          return false;
        }
        // All words after the subcommand form the text, so MOTDs may contain spaces without
        // quoting.
        if (args.length >= 2)
        {
          String motd = "";
          // Joins args[1..] with single spaces: a space is added before every word except the
          // first. For example, "/pingutils addmotd Hello big world" stores "Hello big world".
          // Runs of spaces typed by the sender are not preserved, because Bukkit has already split
          // the input into words.
          for (int i = 1; i < args.length; i++) {
            if ((i != 1) && (i != args.length)) {
              motd += " ";
            }
            motd += args[i];
          }
          this.plugin.cnf.addMotd(motd);
          sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_MOTD_ADDED.toString());
          return true;
        }
        sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.SYNTAX_ADDMOTD.toString());
        return false;
      }if (args[0].equalsIgnoreCase("addlabel"))
      {
        if (!sender.hasPermission("pingutils.addlabel")) {
          sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_NOPERM.toString());
          return false;
        }
        if (args.length >= 2)
        {
          String label = "";
          // Same joining as for MOTDs: "/pingutils addlabel VIP Lobby" stores "VIP Lobby".
          for (int i = 1; i < args.length; i++) {
            if ((i != 1) && (i != args.length)) {
              label += " ";
            }
            label += args[i];
          }
          this.plugin.cnf.addLabel(label);
          sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_LABEL_ADDED.toString());
          return true;
        }
        sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.SYNTAX_ADDLABEL.toString());
        return false;
      }if (args[0].equalsIgnoreCase("addicon"))
      {
        if (!sender.hasPermission("pingutils.addicon")) {
          sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_NOPERM.toString());
          return false;
        }
        // Exactly one argument is taken as the icon reference, so a value containing spaces is
        // rejected with the syntax message. The value is handed to the config without any check
        // here.
        if (args.length == 2) {
          this.plugin.cnf.addServerIcon(args[1]);
          sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_ICON_ADDED.toString());
          return true;
        }
        sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.SYNTAX_ADDICON.toString());
        return false;
      }if (args[0].equalsIgnoreCase("removemotd"))
      {
        if (!sender.hasPermission("pingutils.removemotd")) {
          sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_NOPERM.toString());
          return false;
        }
        if (args.length == 2)
        {
          // Same letters-only and parseInt validation as the setters. The config's removeMotd
          // result decides between the removed message and STATUS_INVALID_INDEX, so index bounds
          // are judged there, not here.
          if (!Pattern.matches("[a-zA-Z]+", args[1])) {
            int number = 0;
            try {
              number = Integer.parseInt(args[1]);
            } catch (NumberFormatException e) {
              sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_INVALID_INT.toString());
              return false;
            }
            if (this.plugin.cnf.removeMotd(number)) {
              sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_MOTD_REMOVED.toString());
              return true;
            }
            sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_INVALID_INDEX.toString());
            return false;
          }
          // STATUS_INVALID_NUM is concatenated without an explicit toString(); string
          // concatenation calls toString() itself, so the output matches the other branches.
          sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_INVALID_NUM + args[1]);
          return false;
        }
        sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.SYNTAX_REMOVEMOTD.toString());
        return false;
      }if (args[0].equalsIgnoreCase("removelabel"))
      {
        if (!sender.hasPermission("pingutils.removelabel")) {
          sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_NOPERM.toString());
          return false;
        }
        if (args.length == 2)
        {
          if (!Pattern.matches("[a-zA-Z]+", args[1])) {
            int number = 0;
            try {
              number = Integer.parseInt(args[1]);
            } catch (NumberFormatException e) {
              sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_INVALID_INT.toString());
              return false;
            }
            // The boolean from removeLabel selects the reply, as in removemotd; an index the
            // config refuses yields STATUS_INVALID_INDEX.
            if (this.plugin.cnf.removeLabel(number)) {
              sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_LABEL_REMOVED.toString());
              return true;
            }
            sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_INVALID_INDEX.toString());
            return false;
          }
          sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_INVALID_NUM + args[1]);
          return false;
        }
        sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.SYNTAX_REMOVELABEL.toString());
        return false;
      }if (args[0].equalsIgnoreCase("removeicon"))
      {
        if (!sender.hasPermission("pingutils.removeicon")) {
          sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_NOPERM.toString());
          return false;
        }
        if (args.length == 2)
        {
          if (!Pattern.matches("[a-zA-Z]+", args[1])) {
            int number = 0;
            try {
              number = Integer.parseInt(args[1]);
            } catch (NumberFormatException e) {
              sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_INVALID_INT.toString());
              return false;
            }
            // Unlike the other remove branches, the success and failure replies here are literal
            // strings with § color codes rather than Messages constants, so editing Messages does
            // not change them.
            if (this.plugin.cnf.removeServerIcon(number)) {
              sender.sendMessage(Messages.PLUGIN_TAG.toString() + "§aIcon erfolgreich entfernt.");
              return true;
            }
            sender.sendMessage(Messages.PLUGIN_TAG.toString() + "§cDieses Icon ist nicht vorhanden.");
            return false;
          }
          else {
            sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_INVALID_NUM.toString() + args[1]);
            return false;
          }
        } else {
          sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.SYNTAX_REMOVEICON.toString());
          return false;
        }
      }if (args[0].equalsIgnoreCase("listmotds"))
      {
        if (!sender.hasPermission("pingutils.listmotds")) {
          sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_NOPERM.toString());
          return false;
        }
        // Listing accepts no extra arguments; "/pingutils listmotds x" gets the syntax message.
        if (args.length == 1) {
          List<String> motds = this.plugin.cnf.getMOTDs();
          // Indices are counted from 0 in list order and printed between spacer lines. Three MOTDs
          // print indices 0, 1 and 2 followed by a closing spacer; an empty list prints only the
          // single closing spacer.
          int i = 0;
          for (String motd : motds) {
            sender.sendMessage(Messages.EXTRA_SPACER.toString());
            sender.sendMessage(Messages.LABEL_INDEX.toString() + i);
            sender.sendMessage(Messages.LABEL_MOTD.toString() + motd);
            i++;
          }
          sender.sendMessage(Messages.EXTRA_SPACER.toString());
          return true;
        }
        sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.SYNTAX_LISTMOTDS.toString());
        return false;
      }if (args[0].equalsIgnoreCase("listlabels"))
      {
        if (!sender.hasPermission("pingutils.listlabels")) {
          sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_NOPERM.toString());
          return false;
        }
        if (args.length == 1) {
          List<String> labels = this.plugin.cnf.getPlayerLabels();
          int i = 0;
          for (String label : labels) {
            sender.sendMessage(Messages.EXTRA_SPACER.toString());
            sender.sendMessage(Messages.LABEL_INDEX.toString() + i);
            // Labels are printed with the LABEL_MOTD prefix, the same one used for MOTDs, so both
            // listings look alike.
            sender.sendMessage(Messages.LABEL_MOTD.toString() + label);
            i++;
          }
          sender.sendMessage(Messages.EXTRA_SPACER.toString());
          return true;
        }
        sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.SYNTAX_LISTLABELS.toString());
        return false;
      }if (args[0].equalsIgnoreCase("listicons"))
      {
        if (!sender.hasPermission("pingutils.listicons")) {
          sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_NOPERM.toString());
          return false;
        }
        if (args.length == 1) {
          List<String> icons = this.plugin.cnf.getServerIcons();
          int i = 0;
          for (String icon : icons) {
            sender.sendMessage(Messages.EXTRA_SPACER.toString());
            sender.sendMessage(Messages.LABEL_INDEX.toString() + i);
            // Icons use the LABEL_PATH prefix instead of LABEL_MOTD; otherwise the layout matches
            // the other two listings.
            sender.sendMessage(Messages.LABEL_PATH.toString() + icon);
            i++;
          }
          sender.sendMessage(Messages.EXTRA_SPACER.toString());
          return true;
        }
        sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.SYNTAX_LISTICONS.toString());
        return false;
      }if (args[0].equalsIgnoreCase("reload"))
      {
        if (!sender.hasPermission("pingutils.reload")) {
          sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_NOPERM.toString());
          return false;
        }
        // Reload ignores any extra arguments because no length check is made.
        this.plugin.cnf.reload();
        sender.sendMessage(Messages.PLUGIN_TAG.toString() + Messages.STATUS_RELOAD_SUCCESS.toString());
        return true;
      }if (args[0].equalsIgnoreCase("help")) {
        sender.sendMessage(Messages.HELP_SETMAXPLAYERS.toString());
        sender.sendMessage(Messages.HELP_SETFAKEONLINEMAX.toString());
        sender.sendMessage(Messages.HELP_SETFAKEONLINEMIN.toString());
        sender.sendMessage(Messages.HELP_ADDMOTD.toString());
        sender.sendMessage(Messages.HELP_ADDLABEL.toString());
        sender.sendMessage(Messages.HELP_ADDICON.toString());
        sender.sendMessage(Messages.HELP_REMOVEMOTD.toString());
        sender.sendMessage(Messages.HELP_REMOVELABEL.toString());
        sender.sendMessage(Messages.HELP_REMOVEICON.toString());
        sender.sendMessage(Messages.HELP_LISTMOTDS.toString());
        sender.sendMessage(Messages.HELP_LISTLABELS.toString());
        sender.sendMessage(Messages.HELP_LISTICONS.toString());
        sender.sendMessage(Messages.HELP_RELOAD.toString());
        return true;
      }
      // An unrecognised subcommand prints the same help lines, but control then falls through to
      // return false, so Bukkit also shows the registered usage.
      sender.sendMessage(Messages.HELP_SETMAXPLAYERS.toString());
      sender.sendMessage(Messages.HELP_SETFAKEONLINEMAX.toString());
      sender.sendMessage(Messages.HELP_SETFAKEONLINEMIN.toString());
      sender.sendMessage(Messages.HELP_ADDMOTD.toString());
      sender.sendMessage(Messages.HELP_ADDLABEL.toString());
      sender.sendMessage(Messages.HELP_ADDICON.toString());
      sender.sendMessage(Messages.HELP_REMOVEMOTD.toString());
      sender.sendMessage(Messages.HELP_REMOVELABEL.toString());
      sender.sendMessage(Messages.HELP_REMOVEICON.toString());
      sender.sendMessage(Messages.HELP_LISTMOTDS.toString());
      sender.sendMessage(Messages.HELP_LISTLABELS.toString());
      sender.sendMessage(Messages.HELP_LISTICONS.toString());
      sender.sendMessage(Messages.HELP_RELOAD.toString());
    }
    return false;
  }
}
