/*
 * Produces 22-character URL-safe Base64 IDs from a random UUID, with the first byte rewritten
 * using two constants parsed from binary strings.
 */
package unnamed;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public class IdGenerator {

	private static final byte nodeBits = Byte.parseByte(StringCipher.decrypt(""), 2);
	private static final byte versionBits = Byte.parseByte(StringCipher.decrypt(""), 2);


	private static String encodeBase64(byte[] source) {
		// Flag 11 is NO_PADDING|NO_WRAP|URL_SAFE; 17 bytes encode to 23 characters, so taking 22
		// drops the last 4 bits.
		String uuidString = new String(Base64.encode(source, 11), Charset.defaultCharset());

		return uuidString.substring(0, 22);
	}

	private static byte[] toBytes(UUID uuid, byte[] result) {

		ByteBuffer bb = ByteBuffer.wrap(result);
		bb.putLong(uuid.getMostSignificantBits());
		bb.putLong(uuid.getLeastSignificantBits());
		return bb.array();
	}

	@NonNull
	public String nextId() {
		UUID uuid = UUID.randomUUID();

		byte[] source = toBytes(uuid, new byte[17]);
		// The unmasked first byte is kept at index 16; & binds before |, so byte 0 becomes (b &
		// versionBits) | nodeBits.
		source[16] = source[0];
		source[0] = (byte) (source[0] & versionBits | nodeBits);

		return encodeBase64(source);
	}

}
