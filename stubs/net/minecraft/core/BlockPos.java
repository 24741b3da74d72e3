// Stand-in for Minecraft, the host: only what the mod calls.
package net.minecraft.core;

public final class BlockPos {

    private final int x, z;

    public BlockPos(int x, int z) { this.x = x; this.z = z; }

    public int getX() { return x; }
    public int getZ() { return z; }
}
