/*
 * Holds one exception and passes it to the error callback.
 */
package app.background

/**
 * 定时拉取全局配置出错时，把异常交给错误回调
 */
class GlobalConfigFetchErrorReport(
    private val onError: (Exception) -> Unit,
    private val error: Exception
) {
    fun run() {
        this.onError(error)
    }
}
