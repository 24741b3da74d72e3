/*
 * Runs one scripted session against the duel manager on a stub server: three players join, Alice's
 * ranked challenge to Bob starts a duel only while it is still pending, duel and arena queries are
 * printed, the duel ends by knockout and each player's messages and ranked record are printed,
 * then Bob leaves so Carol's request to him goes stale before cleanup.
 */
import static com.zallelin.combat.duel.DuelManager.*;

import com.zallelin.core.model.BendingUser;
import com.zallelin.core.storage.BendingUserStore;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Plays the host's part: players join; the mod's commands and events are called. */
public final class DuelExample {

    public static void main(String[] args) {
        MinecraftServer server = new MinecraftServer();
        // Chunk coordinates are block coordinates floor-divided by 16: Alice's (-1, 40) is chunk
        // (-1, 2), Bob's (8, 40) chunk (0, 2) and Carol's (300, 0) chunk (18, 0).
        ServerPlayer alice = new ServerPlayer("Alice", new BlockPos(-1, 40));
        ServerPlayer bob = new ServerPlayer("Bob", new BlockPos(8, 40));
        ServerPlayer carol = new ServerPlayer("Carol", new BlockPos(300, 0));
        List<ServerPlayer> all = List.of(alice, bob, carol);
        all.forEach(server.getPlayerList()::join);
        UUID a = alice.getUUID(), b = bob.getUUID(), c = carol.getUUID();

        sendRequest(alice, bob, true);
        if (hasPendingRequestTo(a, b)) startDuel(alice, bob, isPendingRanked(a));
        System.out.println("Alice, Carol in duel: " + isInDuel(a) + ", " + isInDuel(c)
                + "; in arena at chunk (-1, 2): " + isInArena(a, -1, 2) + ", " + isInArena(c, -1, 2));
        // Chunk (0, 3) is one chunk from (-1, 2) on both axes, while (9, 9) is far outside that
        // 3x3 square.
        System.out.println("Occupied at chunk (0, 3), (9, 9): " + isArenaOccupied(0, 3, alice, bob)
                + ", " + isArenaOccupied(9, 9, alice, bob));

        endDuel(getDuel(b), a, b, "knockout", server);
        for (ServerPlayer p : all) {
            BendingUser u = BendingUserStore.get(p.getUUID());
            System.out.println(p.getName().getString() + " got " + p.messages()
                    + ", ranked " + u.rankedWins() + "-" + u.rankedLosses());
        }

        sendRequest(carol, bob, false);
        System.out.println("Carol's request: " + getPendingRequest(c));
        server.getPlayerList().leave(bob);
        cleanupStaleRequests(server);
        System.out.println("after Bob left: " + getPendingRequest(c));
    }
}
