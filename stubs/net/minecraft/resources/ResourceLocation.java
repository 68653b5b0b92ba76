// Stand-in for Minecraft's ResourceLocation, not the real class: an id "namespace:path".
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    /** tryParse: "ns:path", or "path" in namespace minecraft; null when not a valid id. */
    public static ResourceLocation m_135820_(String id) {
        int colon = id.indexOf(':');
        String namespace = colon < 1 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9/._-]+") ? new ResourceLocation(namespace, path) : null;
    }
}
