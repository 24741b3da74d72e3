/*
 * Tracks duel challenges and running duels between server players in static maps, and settles
 * their outcomes. sendRequest records a challenger's single outgoing request and its ranked flag,
 * which callers can check with hasPendingRequestTo and isPendingRanked. startDuel turns a pair
 * into a Duel registered under both fighters' UUIDs and drops their outgoing requests. endDuel
 * unregisters the duel, updates win and loss counters in the user store and announces the result.
 * The accessors hand out the live maps, so callers share and can change this state directly.
 */
package com.zallelin.combat.duel;

import com.zallelin.core.model.BendingUser;
import com.zallelin.core.storage.BendingUserStore;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class DuelManager {

    /**
     * Keyed by challenger, so each challenger has at most one outgoing request and a new request
     * replaces the old one.
     */
    private static final Map<UUID, UUID> pendingRequests = new HashMap<>();
    private static final Map<UUID, Boolean> pendingRanked = new HashMap<>();
    /**
     * Both fighters map to the same Duel instance, so a lookup by either player finds it.
     */
    private static final Map<UUID, Duel> activeDuels = new HashMap<>();

    private static final long REQUEST_TIMEOUT_TICKS = 200;

    private DuelManager() {}

    public static Map<UUID, UUID> pendingRequests() { return pendingRequests; }
    public static Map<UUID, Duel> activeDuels() { return activeDuels; }

    public static Duel getDuel(UUID playerId) {
        return activeDuels.get(playerId);
    }

    public static boolean isInDuel(UUID playerId) {
        return activeDuels.containsKey(playerId);
    }

    public static boolean isInArena(UUID playerId, int chunkX, int chunkZ) {
        Duel duel = activeDuels.get(playerId);
        if (duel == null) return false;
        return duel.isInArena(chunkX, chunkZ);
    }

    /** True if any active duel's arena center lies within one chunk of
     *  (chunkX, chunkZ). The two player parameters are not consulted. */
    public static boolean isArenaOccupied(int chunkX, int chunkZ,
                                           ServerPlayer ignorePlayer1,
                                           ServerPlayer ignorePlayer2) {
        for (Duel d : activeDuels.values()) {
            // Only duels in the ACTIVE state block an area. Each duel is stored under two keys and
            // is checked twice, which does not change the result.
            if (d.state() != Duel.State.ACTIVE) continue;
            int dx = Math.abs(d.centerChunkX() - chunkX);
            int dz = Math.abs(d.centerChunkZ() - chunkZ);
            // Both axes within one chunk means a 3x3 chunk square: with a center at (5,5), a query
            // of (6,4) matches, while (7,5) does not.
            if (dx <= 1 && dz <= 1) return true;
        }
        return false;
    }

    public static void sendRequest(ServerPlayer challenger, ServerPlayer target, boolean ranked) {
        pendingRequests.put(challenger.getUUID(), target.getUUID());
        pendingRanked.put(challenger.getUUID(), ranked);
    }

    public static boolean hasPendingRequestTo(UUID from, UUID to) {
        UUID target = pendingRequests.get(from);
        return target != null && target.equals(to);
    }

    public static boolean isPendingRanked(UUID from) {
        return pendingRanked.getOrDefault(from, false);
    }

    public static UUID getPendingRequest(UUID from) {
        return pendingRequests.get(from);
    }

    public static void clearRequest(UUID from) {
        pendingRequests.remove(from);
        pendingRanked.remove(from);
    }

    public static void startDuel(ServerPlayer fighter1, ServerPlayer fighter2, boolean ranked) {
        // The arithmetic shift floors to the chunk index, so block x = 17 gives chunk 1 and x = -1
        // gives chunk -1. The arena is centered on fighter1's chunk and level.
        int chunkX = fighter1.blockPosition().getX() >> 4;
        int chunkZ = fighter1.blockPosition().getZ() >> 4;

        Duel duel = new Duel(fighter1.getUUID(), fighter2.getUUID(),
                chunkX, chunkZ, fighter1.level(), ranked);

        activeDuels.put(fighter1.getUUID(), duel);
        activeDuels.put(fighter2.getUUID(), duel);
        // Only requests sent by the two fighters are removed. Requests that other players sent to
        // them stay pending.
        pendingRequests.remove(fighter1.getUUID());
        pendingRequests.remove(fighter2.getUUID());
        pendingRanked.remove(fighter1.getUUID());
        pendingRanked.remove(fighter2.getUUID());
    }

    public static void endDuel(Duel duel, UUID winner, UUID loser, String reason,
                               MinecraftServer server) {
        duel.end(winner, loser, reason);
        activeDuels.remove(duel.fighter1());
        activeDuels.remove(duel.fighter2());

        // Update stats
        BendingUser winnerUser = BendingUserStore.get(winner);
        BendingUser loserUser = BendingUserStore.get(loser);
        // The ranked flag chosen at request time decides which counters change.
        if (duel.ranked()) {
            winnerUser.addRankedWin();
            loserUser.addRankedLoss();
        } else {
            winnerUser.addRegularWin();
            loserUser.addRegularLoss();
        }
        // Marks the store as changed after the counters are updated, so the new stats are not left
        // unsaved.
        BendingUserStore.markDirty();

        ServerPlayer winnerPlayer = server.getPlayerList().getPlayer(winner);
        ServerPlayer loserPlayer = server.getPlayerList().getPlayer(loser);
        // An offline fighter still gets credit in the stats above but appears as "Unknown" in the
        // message.
        String winnerName = winnerPlayer != null ? winnerPlayer.getName().getString() : "Unknown";
        String loserName = loserPlayer != null ? loserPlayer.getName().getString() : "Unknown";

        String resultMsg = "[DUEL] " + winnerName + " defeated " + loserName + " (" + reason + ")!";
        server.getPlayerList().getPlayers().forEach(p ->
                p.sendSystemMessage(Component.literal(resultMsg)));

        // Heal loser
        if (loserPlayer != null && loserPlayer.isAlive()) {
            // The loser is restored to full health only if still alive, so a duel decided by death
            // is not affected.
            loserPlayer.setHealth(loserPlayer.getMaxHealth());
            loserPlayer.sendSystemMessage(Component.literal("You lost the duel!"));
        }
        if (winnerPlayer != null) {
            winnerPlayer.sendSystemMessage(Component.literal("You won the duel!"));
        }
    }

    public static void cleanupStaleRequests(MinecraftServer server) {
        // Drops requests once either side is no longer online.
        pendingRequests.entrySet().removeIf(entry -> {
            ServerPlayer challenger = server.getPlayerList().getPlayer(entry.getKey());
            ServerPlayer target = server.getPlayerList().getPlayer(entry.getValue());
            return challenger == null || target == null;
        });
    }
}
