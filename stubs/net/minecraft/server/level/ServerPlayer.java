// Stand-in for Minecraft, the host: what the mod, example and tests call.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public class ServerPlayer {

    private final UUID id = UUID.randomUUID();
    private final String name;
    private final BlockPos pos;
    private final Level level = new Level();
    private final List<String> messages = new ArrayList<>();
    private float health = 20;

    public ServerPlayer(String name, BlockPos pos) {
        this.name = name;
        this.pos = pos;
    }

    public UUID getUUID() { return id; }
    public BlockPos blockPosition() { return pos; }
    public Level level() { return level; }
    public Component getName() { return Component.literal(name); }
    /**
     * This only records the text for tests to read, whereas Minecraft sends it to the player's
     * client.
     */
    public void sendSystemMessage(Component message) { messages.add(message.getString()); }
    public List<String> messages() { return messages; }
    public boolean isAlive() { return health > 0; }
    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = health; }
    public float getMaxHealth() { return 20; }
}
