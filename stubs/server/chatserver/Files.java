/*
 * Part of the server stand-in: the file store, the uploads (OSS puts) and the files the server
 * makes itself (gift packs), served back at /files/<name>.
 */
package chatserver;

import java.util.HashMap;
import java.util.Map;

public class Files {

    private final Map<String, byte[]> files = new HashMap<>();

    public void put(String name, byte[] bytes) {
        files.put(name, bytes);
    }

    public byte[] get(String name) {
        return files.get(name);
    }

    public boolean has(String name) {
        return files.containsKey(name);
    }
}
