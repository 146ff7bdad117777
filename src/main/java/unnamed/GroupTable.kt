package unnamed

object GroupTable : Function0<MutableMap<String, MutableList<Category2>>> {
	override fun invoke(): MutableMap<String, MutableList<Category2>> {
		return mutableMapOf(
			StringCipher.decrypt("QQ==") to mutableListOf(
				Category2.keyword25,
				Category2.keyword26,
				Category2.keyword27
			),
			StringCipher.decrypt("ODQ=") to mutableListOf(
				Category2.keyword25,
				Category2.keyword26,
				Category2.keyword27
			),
			StringCipher.decrypt("JTg=") to mutableListOf(
				Category2.keyword16
			),
			StringCipher.decrypt("JCM=") to mutableListOf(
				Category2.keyword1
			),
			StringCipher.decrypt("MyI=") to mutableListOf(
				Category2.keyword52
			),
			StringCipher.decrypt("ITg=") to mutableListOf<Category2>(Category2.keyword53),
			StringCipher.decrypt("IyU=") to mutableListOf<Category2>(
				Category2.keyword22, Category2.keyword23, Category2.keyword61
			),
			StringCipher.decrypt("NjI=") to mutableListOf(
				Category2.keyword1,
			)
		)
	}

}
