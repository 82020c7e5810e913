/*
 * A plain Exception subclass that carries only a message string.
 */
package tw.com.quarotor.android.uniview

class UniviewAuthErrorException(message: String) : Exception(message)
