// Stand-in for Forge's ModConfigEvent, not the real class: posted on the mod bus after a config file is read.
package net.minecraftforge.fml.event.config;

public class ModConfigEvent {
    public static class Loading extends ModConfigEvent {
    }

    public static class Reloading extends ModConfigEvent {
    }
}
