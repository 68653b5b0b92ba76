// Stand-in for Minecraft's client, not the real game: the running client's player and world, set by the start.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft instance = new Minecraft();
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;

    /** getInstance */
    public static Minecraft m_91087_() {
        return instance;
    }
}
