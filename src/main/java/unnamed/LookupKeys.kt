/*
 * Three string keys, each decrypted once when the object is first used.
 */
package unnamed

object LookupKeys {
    val keyOne = decrypt("QA==")
    val keyTwo = decrypt("RQ==")
    val keyThree = decrypt("Rw==")
}
