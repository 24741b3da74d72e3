/*
 * Maps each player id to one BendingUser in a static map, so every get for an id returns the same
 * record, created with zero counts on first lookup.
 */
package com.zallelin.core.storage;

import com.zallelin.core.model.BendingUser;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class BendingUserStore {

    private static final Map<UUID, BendingUser> users = new HashMap<>();
    private static boolean dirty;

    private BendingUserStore() {}

    /** The player's record, made on first use. */
    public static BendingUser get(UUID playerId) {
        return users.computeIfAbsent(playerId, id -> new BendingUser());
    }

    public static void markDirty() { dirty = true; }
}
