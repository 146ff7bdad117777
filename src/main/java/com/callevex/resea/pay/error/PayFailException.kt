/*
 * Exception that carries an integer error code alongside its message.
 */
package com.callevex.resea.pay.error

class PayFailException(private val errorCode: Int, message: String?) : Exception(message)
