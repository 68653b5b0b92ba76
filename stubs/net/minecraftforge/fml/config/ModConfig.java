// Stand-in for Forge's ModConfig, not the real class: the config types.
package net.minecraftforge.fml.config;

public class ModConfig {
    /**
     * Only CLIENT here, while Forge also has COMMON and SERVER.
     */
    public enum Type { CLIENT }
}
