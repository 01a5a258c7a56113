// Stand-in for Minecraft's Resource: one file of a pack.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public record Resource(String source, URL url) {
    public BufferedReader openAsReader() throws IOException {
        return new BufferedReader(new InputStreamReader(this.url.openStream(), StandardCharsets.UTF_8));
    }
}
