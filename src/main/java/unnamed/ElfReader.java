/*
 * Lists the libraries an ELF file declares as needed. readHeader checks the magic, class and byte
 * order and builds a 32- or 64-bit header object given this reader. That object's program, section
 * and dynamic records lead readNeededLibraries to the dynamic segment and the string table. Reads
 * here go through readFully as positional reads on one file channel into a small reused buffer.
 */
package unnamed;

import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ElfReader implements Closeable {
    // "\x7fELF" read as a little-endian int
    private final int magic = 0x464c457f;
    private final FileChannel channel;

    public ElfReader(File srcFile) throws FileNotFoundException {
        if (srcFile == null || !srcFile.exists()) {
            throw new IllegalArgumentException(StringCipher.decrypt(""));
        }

        channel = new FileInputStream(srcFile).getChannel();
    }

    /**
     * Uses the first loadable (type 1) segment whose address range holds the address: vaddr
     * 0x1000, file offset 0x800 and address 0x1200 give 0xA00. Throws when no segment matches.
     */
    private long virtualToFileOffset(ElfHeaderBase header, long ehdrNumSegments, long wantedVirtualOffset) throws IOException {
        for (long j = 0; j < ehdrNumSegments; j++) {
            BaseRecord seg = header.readProgramHeader(j);
            if (seg.type != 1)
                continue;
            if ((seg.vaddr <= wantedVirtualOffset)
                    && (wantedVirtualOffset <= seg.vaddr + seg.memSize)) {
                return wantedVirtualOffset - seg.vaddr + seg.fileOffset;
            }
        }
        throw new IllegalStateException(StringCipher.decrypt(""));
    }

    public List<String> readNeededLibraries() throws IOException {
        channel.position(0);

        List<String> libNames = new ArrayList<>();

        ElfHeaderBase header = readHeader();

        ByteBuffer shortInputBuffer = ByteBuffer.allocate(8);
        shortInputBuffer.order(
                header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        long ehdrNumSegments = header.phCount;
        // 65535 is the ELF marker for an overflowing header count; the real count is then in the
        // info field of section header 0.
        if (ehdrNumSegments == 65535) {
            SectionHeader firstSection = header.readSectionHeader(0);
            ehdrNumSegments = firstSection.info;
        }
        long dynamicSegmentOffset = 0L;
        for (long j = 0; j < ehdrNumSegments; j++) {
            BaseRecord seg = header.readProgramHeader(j);
            if (seg.type == 2) {
                dynamicSegmentOffset = seg.fileOffset;
                break;
            }
        }
        // Zero means no dynamic (type 2) segment was found, so an empty list is returned.
        if (dynamicSegmentOffset == 0L) {
            return Collections.unmodifiableList(libNames);
        }

        List<Long> libStrOffsets = new ArrayList<>();
        long strTabAddr = 0L;
        long strTabOffset = 0L;

        int i = 0;
        // Walks the entries until tag 0 ends the table, collecting needed-library (tag 1) string
        // offsets and the string table (tag 5) address.
        while (true) {
            BaseEntry dynamicEntry = header.readDynamicEntry(dynamicSegmentOffset, i++);
            if (dynamicEntry.tag == 1L) {
                libStrOffsets.add(dynamicEntry.value);
            } else if (dynamicEntry.tag == 5L) {
                strTabAddr = dynamicEntry.value;
            }

            if (dynamicEntry.tag == 0L)
                break;
        }

        if (strTabAddr == 0L) {
            throw new IllegalStateException(StringCipher.decrypt(""));
        }

        strTabOffset = virtualToFileOffset(header, ehdrNumSegments, strTabAddr);

        // Needed offsets are relative to the string table's start, so the two are added.
        for (long libStrOffset : libStrOffsets) {
            libNames.add(readString(shortInputBuffer, libStrOffset + strTabOffset));
        }

        return libNames;
    }

    /**
     * Loops over short reads until len bytes sit at the buffer's start, throwing EOFException at
     * end of file; len must fit the buffer's capacity. Resetting the position lets the caller's
     * get read from byte 0.
     */
    protected void readFully(ByteBuffer b, long position, int len) throws IOException {
        b.position(0);
        b.limit(len);
        long read = 0L;
        while (read < len) {
            int s = channel.read(b, position + read);
            if (s == -1) {
                throw new EOFException();
            }
            read += s;
        }
        b.position(0);
    }

    /**
     * Reads byte by byte up to a zero byte, mapping each value from 0 to 255 straight to a char;
     * without a terminator it ends in EOFException.
     */
    protected String readString(ByteBuffer b, long position) throws IOException {
        StringBuilder sb = new StringBuilder();
        short ch = readByte(b, position++);
        while (ch != 0) {
            sb.append((char) ch);
            ch = readByte(b, position++);
        }
        return sb.toString();
    }

    protected short readByte(ByteBuffer b, long position) throws IOException {
        readFully(b, position, 1);
        return (short) (b.get() & 0xFF);
    }

    protected long readInt(ByteBuffer b, long position) throws IOException {
        readFully(b, position, 4);
        // The mask keeps the value unsigned: bytes FF FF FF FF give 4294967295, not -1.
        return b.getInt() & 0xFFFFFFFFL;
    }

    public ElfHeaderBase readHeader() throws IOException {
        channel.position(0);
        ByteBuffer inputBuffer = ByteBuffer.allocate(8);
        inputBuffer.order(ByteOrder.LITTLE_ENDIAN);

        if (readInt(inputBuffer, 0L) != magic) {
            throw new IllegalArgumentException(StringCipher.decrypt(""));
        }

        // Byte 4 is the class (1 for 32-bit, 2 for 64-bit); byte 5 is the data encoding, where 2
        // means big-endian.
        short elfClass = readByte(inputBuffer, 4L);
        boolean bigEndian = readByte(inputBuffer, 5L) == 2;

        if (elfClass == 1)
            return new ElfHeader32(bigEndian, this);
        if (elfClass == 2) {
            return new ElfHeader(bigEndian, this);
        }
        throw new IllegalStateException(StringCipher.decrypt(""));
    }

    protected int readShort(ByteBuffer b, long position) throws IOException {
        readFully(b, position, 2);
        return b.getShort() & 0xFFFF;
    }

    protected long readLong(ByteBuffer b, long position) throws IOException {
        readFully(b, position, 8);
        return b.getLong();
    }

    @Override
    public void close() throws IOException {
        channel.close();
    }
}
