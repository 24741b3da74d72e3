// Stand-in for Minecraft, the host: the players online.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {

    private final List<ServerPlayer> players = new ArrayList<>();

    /**
     * Only appends; Minecraft's placeNewPlayer also loads and announces the player.
     */
    public void join(ServerPlayer player) { players.add(player); }
    public void leave(ServerPlayer player) { players.remove(player); }

    public ServerPlayer getPlayer(UUID id) {
        return players.stream().filter(p -> p.getUUID().equals(id)).findFirst().orElse(null);
    }

    public List<ServerPlayer> getPlayers() { return players; }
}
