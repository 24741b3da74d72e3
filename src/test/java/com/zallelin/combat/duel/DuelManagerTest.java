/*
 * Tests the duel manager through its static methods, with stub players joined to a fresh stub
 * server for each test, covering requests, starting, arena checks, ending and stale requests.
 */
package com.zallelin.combat.duel;

import static com.zallelin.combat.duel.DuelManager.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zallelin.core.storage.BendingUserStore;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DuelManagerTest {

    private final MinecraftServer server = new MinecraftServer();
    /**
     * A at block x -1 is in chunk -1, and B and C at x 0 are in chunk 0; random UUIDs give each
     * test fresh BendingUserStore records.
     */
    private final ServerPlayer a = join("A", -1), b = join("B", 0), c = join("C", 0);
    private final UUID idA = a.getUUID(), idB = b.getUUID(), idC = c.getUUID();

    private ServerPlayer join(String name, int x) {
        ServerPlayer p = new ServerPlayer(name, new BlockPos(x, 40));
        server.getPlayerList().join(p);
        return p;
    }

    /**
     * The manager's duel and request collections outlive a test instance, so they are emptied
     * after each test.
     */
    @AfterEach
    void clear() {
        activeDuels().clear();
        pendingRequests().clear();
    }

    @Test
    void challenge() {
        sendRequest(a, c, false);
        // One pending target per sender is expected: this request replaces A's request to C and
        // sets the ranked flag.
        sendRequest(a, b, true);
        assertTrue(hasPendingRequestTo(idA, idB));
        assertTrue(isPendingRanked(idA));
        clearRequest(idA);
        assertNull(getPendingRequest(idA));
        assertFalse(isPendingRanked(idA));
    }

    @Test
    void start() {
        sendRequest(a, c, false);
        sendRequest(b, c, true);
        startDuel(a, b, true);
        assertSame(getDuel(idA), getDuel(idB));
        assertEquals(-1, getDuel(idB).centerChunkX());
        assertTrue(pendingRequests().isEmpty());
        // With center (-1, 2), chunk (0, 3) is one chunk off on each axis and chunk (1, 2) is two
        // off on x.
        assertTrue(isInArena(idB, 0, 3));
        assertFalse(isInArena(idB, 1, 2));
        assertFalse(isInArena(idC, -1, 2));
    }

    @Test
    void occupiedOnlyWhileActive() {
        startDuel(a, b, false);
        assertTrue(isArenaOccupied(0, 1, a, b));
        assertFalse(isArenaOccupied(1, 2, a, b));
        getDuel(idA).end(idA, idB, "test");
        // The center chunk no longer counts once the duel is ENDED, though getDuel still finds the
        // duel.
        assertFalse(isArenaOccupied(-1, 2, a, b));
    }

    @Test
    void end() {
        startDuel(a, b, true);
        b.setHealth(3);
        endDuel(getDuel(idA), idA, idB, "ko", server);
        String line = "[DUEL] A defeated B (ko)!";
        assertEquals(List.of(line, "You won the duel!"), a.messages());
        assertEquals(List.of(line, "You lost the duel!"), b.messages());
        assertEquals(List.of(line), c.messages());
        // B, set to 3 health, is expected back at the stub's maximum of 20.
        assertEquals(20, b.getHealth());
        assertEquals(1, BendingUserStore.get(idA).rankedWins());
        assertEquals(1, BendingUserStore.get(idB).rankedLosses());
        assertTrue(activeDuels().isEmpty());

        startDuel(a, c, false);
        // With A offline, the broadcast names the winner Unknown, yet A's regular win is still
        // recorded by id.
        server.getPlayerList().leave(a);
        c.setHealth(0);
        endDuel(getDuel(idC), idA, idC, "ko", server);
        assertEquals(List.of(line, "[DUEL] Unknown defeated C (ko)!"), c.messages());
        // C at 0 health is not alive and is expected to stay at 0.
        assertEquals(0, c.getHealth());
        assertEquals(1, BendingUserStore.get(idA).regularWins());
        assertEquals(1, BendingUserStore.get(idC).regularLosses());
    }

    @Test
    void staleRequests() {
        sendRequest(a, c, false);
        sendRequest(b, a, false);
        server.getPlayerList().leave(c);
        // Only A's request, whose target C has left, is expected to be dropped.
        cleanupStaleRequests(server);
        assertNull(getPendingRequest(idA));
        assertEquals(idA, getPendingRequest(idB));
    }
}
