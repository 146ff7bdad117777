package unnamed

import org.json.JSONObject

abstract class PaymentRequestBuilder<T> private constructor(
    val url: String
) {
    protected val json = JSONObject()

    var isEncrypt = false
        private set


    fun setJson(basicJson: JSONObject): T {
        json.put(StringCipher.decrypt(""), basicJson)
        return this as T
    }

    fun setAccountId(acId: Int): T {
        json.put(StringCipher.decrypt(""), acId)
        return this as T
    }

    fun setDeviceId(did: String): T {
        json.put(StringCipher.decrypt(""), did)
        return this as T
    }

    fun setEncrypt(encrypt: Boolean): T {
        isEncrypt = encrypt
        return this as T
    }

    fun toJsonString(): String {
        return json.toString()
    }

    class AccountRequestBuilder(acId: Int, account: String) :
        PaymentRequestBuilder<AccountRequestBuilder>(StringCipher.decrypt("")) {

        init {
            setAccountId(acId)
            setAccount(account)
        }

        fun setAccount(account: String): AccountRequestBuilder {
            json.put(StringCipher.decrypt(""), account)
            return this
        }
    }


    open class TransferRequestBuilder(acId: Int, account: String, payeeName: String, payType: String) :
        PaymentRequestBuilder<Any>(StringCipher.decrypt("")) {

        init {
            setAccountId(acId)
            setAccount(account)
            setPayeeName(payeeName)
            setPayType(payType)
        }

        fun setPayeeName(payeeName: String): TransferRequestBuilder {
            json.put(StringCipher.decrypt(""), payeeName)
            return this
        }

        fun setPayType(payType: String): TransferRequestBuilder {
            json.put(StringCipher.decrypt(""), payType)
            return this
        }

        fun setAccount(account: String): TransferRequestBuilder {
            json.put(StringCipher.decrypt(""), account)
            return this
        }
    }

    class DetailedTransferBuilder(acId: Int, account: String, payeeName: String, payType: String) :
        TransferRequestBuilder(acId, account, payeeName, payType) {

        fun setDetailOne(value: String): DetailedTransferBuilder {
            json.put(StringCipher.decrypt(""), value)
            return this
        }

        fun setDetailTwo(value: String): DetailedTransferBuilder {
            json.put(StringCipher.decrypt(""), value)
            return this
        }

        fun setDetailThree(value: String): DetailedTransferBuilder {
            json.put(StringCipher.decrypt(""), value)
            return this
        }

        fun setDetailFour(value: String): DetailedTransferBuilder {
            json.put(StringCipher.decrypt(""), value)
            return this
        }

        fun setDetailFive(value: String): DetailedTransferBuilder {
            json.put(StringCipher.decrypt(""), value)
            return this
        }

        fun setDetailSix(value: String): DetailedTransferBuilder {
            json.put(StringCipher.decrypt(""), value)
            return this
        }

        fun setDetailSeven(value: String): DetailedTransferBuilder {
            json.put(StringCipher.decrypt(""), value)
            return this
        }

        fun setDetailEight(value: String): DetailedTransferBuilder {
            json.put(StringCipher.decrypt(""), value)
            return this
        }

        fun setDetailNine(value: String): DetailedTransferBuilder {
            json.put(StringCipher.decrypt(""), value)
            return this
        }
    }

    class SimpleAccountBuilder(acId: Int, account: String) :
        PaymentRequestBuilder<SimpleAccountBuilder>(StringCipher.decrypt("")) {

        init {
            setAccountId(acId)
            setAccount(account)
        }

        fun setAccount(account: String): SimpleAccountBuilder {
            json.put(StringCipher.decrypt(""), account)
            return this
        }
    }

}
