// Stand-in for Minecraft's Resource.
package net.minecraft.server.packs.resources;

import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public record Resource(String source, URL url) {
    public BufferedReader openAsReader() throws IOException {
        return new BufferedReader(new InputStreamReader(this.url.openStream(), StandardCharsets.UTF_8));
    }
}
