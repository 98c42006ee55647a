/*
 * Holds an optional callback and invokes it from run, so callers need no null check.
 */
package app.background

/**
 * 定时拉取全局配置结束时调用完成回调
 * 1.正常结束，
 * 2.过程中抛出异常，
 */
class GlobalConfigFetchFinish(private val onFinish: (() -> Unit)?) {
    /**
     * A null onFinish makes this a no-op.
     */
    fun run() {
        this.onFinish?.invoke()
    }
}
