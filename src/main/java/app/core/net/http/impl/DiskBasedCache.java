/*
 * Stores each cache entry as one binary file under a root directory, named from hashes of the key.
 * put writes the two times, status code, headers and body in a fixed order, and get reads them
 * back in the same order. get drops an entry past its ttl, while the softTtl check is left to the
 * caller. The public methods are synchronized on the cache, so this object never reads and writes
 * a file at the same time.
 */
package app.core.net.http.impl;

import app.core.net.http.Cache;
import app.core.net.http.NetResponse;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 把响应缓存为目录下的文件，一个键一个文件；过期（ttl）的条目读取时删除
 */
public class DiskBasedCache implements Cache {

    private final File mRootDirectory;

    public DiskBasedCache(File rootDirectory) {
        mRootDirectory = rootDirectory;
    }

    @Override
    public synchronized Entry get(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        // Fields are read in exactly the order put writes them; a file cut short throws and is
        // deleted below.
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            Entry entry = new Entry();
            entry.softTtl = in.readLong();
            entry.ttl = in.readLong();
            NetResponse.Info info = new NetResponse.Info();
            info.statusCode = in.readInt();
            // Case-insensitive like the map HttpStack builds, so lookups behave the same for
            // cached and fresh responses.
            info.headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (int i = in.readInt(); i > 0; i--) {
                info.headers.put(in.readUTF(), in.readUTF());
            }
            info.body = new byte[in.readInt()];
            in.readFully(info.body);
            // Recomputed from the stored headers, since put does not write these two fields.
            info.data = info.headers.get(BasicNetwork.HEADER_SIGN);
            info.traceId = info.headers.get(BasicNetwork.HEADER_TRACE_ID);
            entry.info = info;
            // An entry past its hard ttl is deleted on read; one only past softTtl is still
            // returned.
            if (System.currentTimeMillis() >= entry.ttl) {
                file.delete();
                return null;
            }
            return entry;
        } catch (IOException e) {
            file.delete();
            return null;
        }
    }

    @Override
    public synchronized void put(String key, Entry entry) {
        // Without the directory nothing is stored, and the response simply goes uncached.
        if (!mRootDirectory.exists() && !mRootDirectory.mkdirs()) {
            return;
        }
        File file = fileFor(key);
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeLong(entry.softTtl);
            out.writeLong(entry.ttl);
            out.writeInt(entry.info.statusCode);
            Map<String, String> headers = entry.info.headers;
            out.writeInt(headers != null ? headers.size() : 0);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    out.writeUTF(header.getKey());
                    out.writeUTF(header.getValue());
                }
            }
            out.writeInt(entry.info.body.length);
            out.write(entry.info.body);
        } catch (IOException e) {
            // A partly written file is removed so that get does not read a broken entry.
            file.delete();
        }
    }

    @Override
    public synchronized void remove(String key) {
        fileFor(key).delete();
    }

    private File fileFor(String key) {
        // Example: for key abcd the name is the hex hash of ab followed by that of cd, giving
        // c21c61.
        int half = key.length() / 2;
        String name = Integer.toHexString(key.substring(0, half).hashCode())
                + Integer.toHexString(key.substring(half).hashCode());
        return new File(mRootDirectory, name);
    }
}
