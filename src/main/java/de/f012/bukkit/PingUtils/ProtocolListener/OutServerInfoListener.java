/*
 * Rewrites outgoing server-list status responses through ProtocolLib. It adds a fake count to the
 * real online player count and replaces the hover player list with one randomly picked configured
 * label. The constructor registers the packet listener only when ProtocolLib is reported present.
 * The listener reads static settings on every ping, so refreshValues changes take effect without
 * registering it again.
 */
package de.f012.bukkit.PingUtils.ProtocolListener;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.WrappedGameProfile;
import com.comphenix.protocol.wrappers.WrappedServerPing;

import de.f012.bukkit.PingUtils.Main.PingUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.ChatColor;

public class OutServerInfoListener {

    public PingUtils plugin = null;
    /**
     * Set to true only once the ProtocolLib check passes and the listener is registered.
     */
    public static boolean enabled = false;
    /**
     * Static, so every instance and the anonymous listener share these flags.
     */
    private static boolean customPlayerLabelEnabled = false, fakeOnlinePlayersEnabled = false;
    private static List<String> customPlayerLabels = null;
    /**
     * Added on top of the real online count when fake players are enabled.
     */
    public static int fakeOnlinePlayers = 0;


    public OutServerInfoListener(PingUtils plugin) {
        this.plugin = plugin;
        if (PingUtils.getProtocolLib()) {
            enabled = true;
            init();
        }
    }

    public void init() {
        plugin.startFakeOnlineRandomizer();
        fakeOnlinePlayersEnabled = plugin.cnf.getFakeOnlinePlayers();
        customPlayerLabelEnabled = plugin.cnf.getRandomPlayerLabel();
        customPlayerLabels = plugin.cnf.getPlayerLabels();
        final ProtocolManager pM = ProtocolLibrary.getProtocolManager();
        pM.addPacketListener(new PacketAdapter(plugin, ListenerPriority.NORMAL,
                PacketType.Status.Server.OUT_SERVER_INFO) {
            @Override
            public void onPacketSending(PacketEvent event) {
                if (event.getPacketType() == PacketType.Status.Server.OUT_SERVER_INFO) {
                    if (fakeOnlinePlayersEnabled == true)
                        event.getPacket().getServerPings().getValues().get(0).setPlayersOnline(plugin.getServer().getOnlinePlayers().length + fakeOnlinePlayers);
                    if (customPlayerLabelEnabled) {
                        Random rand = new Random();
                        List<String> playerLabels = customPlayerLabels;
                        // An empty label list skips the rewrite, since nextInt(0) would throw
                        // IllegalArgumentException.
                        if (playerLabels.size() != 0) {
                            int label = rand.nextInt(playerLabels.size());
                            List<WrappedGameProfile> players = new ArrayList<WrappedGameProfile>();
                            int counter = 0;
                            // every "&nl"-separated line becomes one entry in the player hover list
                            for (String str : playerLabels.get(label).split("&nl")) {
                                // Each profile gets its line index ("0", "1", …) as id, and its
                                // text has '&' color codes translated.
                                players.add(new WrappedGameProfile(counter + "", ChatColor.translateAlternateColorCodes('&', str)));
                                counter++;
                            }
                            // Replaces the player sample in the first server ping of the packet.
                            event.getPacket().getServerPings().getValues().get(0).setPlayers(players);
                        }
                    }

                }
            }
        });
    }

    /**
     * Replaces all three settings at once and does not check labels for null.
     */
    public static void refreshValues(List<String> labels, boolean fakeplayersEnabled, boolean randomLabels) {
        customPlayerLabelEnabled = randomLabels;
        customPlayerLabels = labels;
        fakeOnlinePlayersEnabled = fakeplayersEnabled;
    }

}
