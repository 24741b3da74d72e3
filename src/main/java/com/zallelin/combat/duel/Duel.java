/*
 * Records one duel: both fighters' ids, the center chunk of its arena, whether it is ranked, and a
 * state that end switches from ACTIVE to ENDED.
 */
package com.zallelin.combat.duel;

import java.util.UUID;

import net.minecraft.world.level.Level;

public final class Duel {

    public enum State { ACTIVE, ENDED }

    private final UUID fighter1, fighter2;
    private final int centerChunkX, centerChunkZ;
    private final boolean ranked;
    /**
     * Nothing here sets it back to ACTIVE once end has run.
     */
    private State state = State.ACTIVE;

    public Duel(UUID fighter1, UUID fighter2, int chunkX, int chunkZ, Level level, boolean ranked) {
        this.fighter1 = fighter1;
        this.fighter2 = fighter2;
        this.centerChunkX = chunkX;
        this.centerChunkZ = chunkZ;
        this.ranked = ranked;
    }

    public UUID fighter1() { return fighter1; }
    public UUID fighter2() { return fighter2; }
    public int centerChunkX() { return centerChunkX; }
    public int centerChunkZ() { return centerChunkZ; }
    public boolean ranked() { return ranked; }
    public State state() { return state; }

    /** The arena is the 3x3 chunks around the center chunk. */
    public boolean isInArena(int chunkX, int chunkZ) {
        // With center (-1, 2), chunk (0, 3) is inside (offsets 1 and 1) and chunk (1, 2) is
        // outside (x offset 2).
        return Math.abs(chunkX - centerChunkX) <= 1 && Math.abs(chunkZ - centerChunkZ) <= 1;
    }

    public void end(UUID winner, UUID loser, String reason) {
        state = State.ENDED;
    }
}
