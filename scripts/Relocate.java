/*
 * Rewrites a jar entry by entry into a new jar. Class files get every Utf8 constant renamed,
 * service files get their text renamed, and all other entries are copied byte for byte. The rest
 * of each class file is left untouched, because the rest of a class file refers to constants only
 * by pool index, and both the pool's size and its order are kept.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.zip.*;

/**
 * Copies a jar built for the embeddable Kotlin compiler, renaming org.jetbrains.kotlin.com.intellij
 * to com.intellij in the class files' constant pools and in META-INF/services, so that the plain
 * compiler run by kotlin-maven-plugin can load it. Usage: java Relocate.java in.jar out.jar
 */
public class Relocate {
    /**
     * The slash form matches internal names and descriptors. rename also applies the dotted form
     * of both names.
     */
    static final String FROM = "org/jetbrains/kotlin/com/intellij", TO = "com/intellij";

    public static void main(String[] args) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                if (e.getName().endsWith(".class")) data = classFile(data);
                else if (e.getName().startsWith("META-INF/services/")) data = text(data);
                // The new entry carries only the name, so size and CRC are computed from the
                // rewritten bytes, which no longer match the input's.
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(data);
            }
        }
    }

    static String rename(String s) {
        // The slash replace catches names such as "Lorg/jetbrains/kotlin/com/intellij/X;". The
        // dotted replace catches service-file lines and class names held in string constants.
        return s.replace(FROM, TO).replace(FROM.replace('/', '.'), TO.replace('/', '.'));
    }

    static byte[] text(byte[] data) {
        return rename(new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
    }

    static byte[] classFile(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(buf);
        // Copies the magic number unchanged.
        out.writeInt(in.readInt());
        // Copies the minor and major version unchanged.
        out.writeInt(in.readInt());
        // The count is one more than the number of slots, because slot 0 is unused; that is why
        // the loop starts at 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                // TO is shorter than FROM, so a renamed string only shrinks and stays within
                // writeUTF's 65535-byte limit.
                case 1: out.writeUTF(rename(in.readUTF())); break;
                // Long and Double take two pool slots, so the index skips one.
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
                case 15: out.writeByte(in.readByte()); out.writeShort(in.readShort()); break;
                // Class, String, MethodType, Module and Package each hold one two-byte index.
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readShort()); break;
                // With an unknown tag the entry length is unknown, so going on would misread
                // everything after it.
                default: throw new IOException("constant pool tag " + tag);
            }
        }
        // Fields, methods and attributes are copied as they are; their pool indexes stay valid.
        in.transferTo(out);
        return buf.toByteArray();
    }
}
