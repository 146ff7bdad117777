/*
 * Builds a new map on each call, from decrypted short keys to PayApp lists. Each call creates new
 * lists, so a caller can mutate its result without affecting another caller's. Two keys get equal
 * three-entry lists and two keys get keyword1, each as a separate list instance. If two keys
 * decrypt to the same string, the later pair replaces the earlier one.
 */
package unnamed

object GroupTable : Function0<MutableMap<String, MutableList<PayApp>>> {
	override fun invoke(): MutableMap<String, MutableList<PayApp>> {
		return mutableMapOf(
			StringCipher.decrypt("QQ==") to mutableListOf(
				PayApp.keyword25,
				PayApp.keyword26,
				PayApp.keyword27
			),
			StringCipher.decrypt("ODQ=") to mutableListOf(
				PayApp.keyword25,
				PayApp.keyword26,
				PayApp.keyword27
			),
			StringCipher.decrypt("JTg=") to mutableListOf(
				PayApp.keyword16
			),
			StringCipher.decrypt("JCM=") to mutableListOf(
				PayApp.keyword1
			),
			StringCipher.decrypt("MyI=") to mutableListOf(
				PayApp.keyword52
			),
			StringCipher.decrypt("ITg=") to mutableListOf<PayApp>(PayApp.keyword53),
			StringCipher.decrypt("IyU=") to mutableListOf<PayApp>(
				PayApp.keyword22, PayApp.keyword23, PayApp.keyword61
			),
			StringCipher.decrypt("NjI=") to mutableListOf(
				PayApp.keyword1,
			)
		)
	}

}
