package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TableEntryReader extends Timestamped {
    public TableEntryReader(ElfReader reader, TiffReader header, int index) throws IOException {
        ByteBuffer byteBuffer = ByteBuffer.allocate(8);
        byteBuffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        this.timestamp = reader.readInt(byteBuffer, header.baseOffset + index * header.dimension + 44L);
    }
}
