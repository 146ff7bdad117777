package unnamed

import okhttp3.internal.cache.tpPyu

object StringKeys {

    private val int1 = 1
    private val int2 = 2
    private val int3 = 3
    fun getint1(): Int {
        return int1
    }

    fun getint2(): Int {
        return int2
    }

    fun getint3(): Int {
        return int3
    }

    // All values are decoded once, when the object is first used.
    private val key1 = tpPyu.qQwEo(StringCipher.decrypt(""))
    fun getkey1(): String{
        return key1
    }

    private val key2 = tpPyu.qQwEo(StringCipher.decrypt(""))
    fun getkey2(): String{
        return key2
    }

    private val key3 = tpPyu.qQwEo(StringCipher.decrypt(""))

    private val key4 = tpPyu.qQwEo(StringCipher.decrypt(""))
    fun getkey4(): String{
        return key4
    }

    private val key5 = tpPyu.qQwEo(StringCipher.decrypt(""))
    fun getkey5(): String{
        return key5
    }

    private val key6 = tpPyu.qQwEo(StringCipher.decrypt(""))
    fun getkey6(): String{
        return key6
    }

    private val key7 = tpPyu.qQwEo(StringCipher.decrypt(""))
    fun getkey7(): String{
        return key7
    }

    private val key8 = tpPyu.qQwEo(StringCipher.decrypt(""))
    fun getkey8(): String{
        return key8
    }

    private val key9 = tpPyu.qQwEo(StringCipher.decrypt(""))
    fun getkey9(): String{
        return key9
    }

    private val key10 = tpPyu.qQwEo(StringCipher.decrypt(""))
    fun getkey10(): String{
        return key10
    }

    private val key11 = tpPyu.qQwEo(StringCipher.decrypt(""))
    fun getkey11(): String{
        return key11
    }

    private val key12 = tpPyu.qQwEo(StringCipher.decrypt(""))
    fun getkey12(): String{
        return key12
    }

    private val key13 = tpPyu.qQwEo(StringCipher.decrypt(""))
    fun getkey13(): String{
        return key13
    }

    private val key14 = tpPyu.qQwEo(StringCipher.decrypt(""))
    fun getkey14(): String{
        return key14
    }

    private val key15 = tpPyu.qQwEo(StringCipher.decrypt(""))
    fun getkey15(): String{
        return key15
    }

    private val key16 = tpPyu.qQwEo(StringCipher.decrypt(""))
    fun getkey16(): String{
        return key16
    }

    private val key17 = tpPyu.qQwEo(StringCipher.decrypt(""))
    fun getkey17(): String{
        return key17
    }

    private val key18 = tpPyu.qQwEo(StringCipher.decrypt(""))
    fun getkey18(): String{
        return key18
    }

    private val key19 = tpPyu.qQwEo(StringCipher.decrypt(""))
    fun getkey19(): String{
        return key19
    }

    private val key20 = tpPyu.qQwEo(StringCipher.decrypt(""))
    fun getkey20(): String{
        return key20
    }

    private val key21 = tpPyu.qQwEo(StringCipher.decrypt(""))
    fun getkey21(): String{
        return key21
    }

    private val key22 = tpPyu.qQwEo(StringCipher.decrypt(""))
    fun getkey22(): String{
        return key22
    }

    private val key23 = tpPyu.qQwEo(StringCipher.decrypt(""))
    fun getkey23(): String{
        return key23
    }

    private val key24 = tpPyu.qQwEo(StringCipher.decrypt(""))
    fun getkey24(): String{
        return key24
    }

    private val key25 = tpPyu.qQwEo(StringCipher.decrypt(""))
    fun getkey25(): String{
        return key25
    }

    private val key26 = tpPyu.qQwEo(StringCipher.decrypt(""))
    fun getkey26(): String{
        return key26
    }

    private val key27 = tpPyu.qQwEo(StringCipher.decrypt(""))
    fun getkey27(): String{
        return key27
    }

    private val key28 = tpPyu.qQwEo(StringCipher.decrypt(""))
    fun getkey28(): String{
        return key28
    }

    private val key29 = tpPyu.qQwEo(StringCipher.decrypt(""))
    fun getkey29(): String{
        return key29
    }

    private val key30 = tpPyu.qQwEo(StringCipher.decrypt(""))
    fun getkey30(): String{
        return key30
    }

    private val key31 = tpPyu.qQwEo(StringCipher.decrypt(""))
    fun getkey31(): String{
        return key31
    }

    private val key32 = tpPyu.qQwEo(StringCipher.decrypt(""))
    fun getkey32(): String{
        return key32
    }

    private val key33 = tpPyu.qQwEo(StringCipher.decrypt(""))
    fun getkey33(): String{
        return key33
    }

    private val key34 = tpPyu.qQwEo(StringCipher.decrypt(""))
    fun getkey34(): String{
        return key34
    }

    // Request/response field names used by ApiClient (hidden like the keys above).
    val typeKey = tpPyu.qQwEo(StringCipher.decrypt(""))
    val versionKey = tpPyu.qQwEo(StringCipher.decrypt(""))
    val uidKey = tpPyu.qQwEo(StringCipher.decrypt(""))
    val appVersionKey = tpPyu.qQwEo(StringCipher.decrypt(""))
    val platformKey = tpPyu.qQwEo(StringCipher.decrypt(""))
    val requestIdKey = tpPyu.qQwEo(StringCipher.decrypt(""))
    val deviceModelKey = tpPyu.qQwEo(StringCipher.decrypt(""))
    val osVersionKey = tpPyu.qQwEo(StringCipher.decrypt(""))
    val localeKey = tpPyu.qQwEo(StringCipher.decrypt(""))
    val countryKey = tpPyu.qQwEo(StringCipher.decrypt(""))
    val channelKey = tpPyu.qQwEo(StringCipher.decrypt(""))
    val deviceKey = tpPyu.qQwEo(StringCipher.decrypt(""))
    val networkKey = tpPyu.qQwEo(StringCipher.decrypt(""))
    val appNameKey = tpPyu.qQwEo(StringCipher.decrypt(""))
    val appBuildKey = tpPyu.qQwEo(StringCipher.decrypt(""))
    val installIdKey = tpPyu.qQwEo(StringCipher.decrypt(""))
    val bundleKey = tpPyu.qQwEo(StringCipher.decrypt(""))
    val sdkKey = tpPyu.qQwEo(StringCipher.decrypt(""))
    val pkgKey = tpPyu.qQwEo(StringCipher.decrypt(""))
    val userKey = tpPyu.qQwEo(StringCipher.decrypt(""))
    val userIdKey = tpPyu.qQwEo(StringCipher.decrypt(""))
    val userTokenKey = tpPyu.qQwEo(StringCipher.decrypt(""))
    val deviceInfoKey = tpPyu.qQwEo(StringCipher.decrypt(""))
    val appInfoKey = tpPyu.qQwEo(StringCipher.decrypt(""))
    val userInfoKey = tpPyu.qQwEo(StringCipher.decrypt(""))
    val contextExtraKey = tpPyu.qQwEo(StringCipher.decrypt(""))
    val contextKey = tpPyu.qQwEo(StringCipher.decrypt(""))
    val contextSessionKey = tpPyu.qQwEo(StringCipher.decrypt(""))
    val extraInfoKey = tpPyu.qQwEo(StringCipher.decrypt(""))
    val dataKey = tpPyu.qQwEo(StringCipher.decrypt(""))
    val codeKey = tpPyu.qQwEo(StringCipher.decrypt(""))
}
