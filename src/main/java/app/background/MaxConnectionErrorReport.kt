/*
 * Holds one exception and passes it to the error callback.
 */
package app.background

/**
 * 最大连接时长检测出错时，把异常交给错误回调
 */
class MaxConnectionErrorReport(
    private val onError: (Exception) -> Unit,
    private val error: Exception
) {
    fun run() {
        this.onError(error)
    }
}
