// Stand-in for Forge's FMLClientSetupEvent, not the real class: posted on the mod bus at client setup.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent {
}
