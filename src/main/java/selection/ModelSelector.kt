/*
 * The switch reads isVip and the model id and writes the chosen id back; setModelId also takes
 * null.
 */
package selection

/**
 * The GPT model switch's source: the stored model type and whether the user may pick GPT-4.
 * Implemented by com.fenvelio.ime.activity.VipModelSelector.
 */
interface ModelSelector {
    fun isVip(): Boolean

    fun getModelId(): Int

    fun setModelId(modelId: Int?)
}
