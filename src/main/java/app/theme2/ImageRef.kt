package app.theme2

import androidx.annotation.DrawableRes
import com.welnorio.app.R

/**
 * The four direction symbols; each holds three earthly branches (see
 * ElementTheme.getBranchDirection).
 */
enum class ImageRef(@DrawableRes val drawableRes: Int, val contentDescription: String) {
    QINGLONG(R.drawable.ic_symbol_qinglong, "青龙"),
    ZHUQUE(R.drawable.ic_symbol_zhuque, "朱雀"),
    BAIHU(R.drawable.ic_symbol_baihu, "白虎"),
    XUANWU(R.drawable.ic_symbol_xuanwu, "玄武");

    companion object {
        fun fromBranch(branch: Char): ImageRef? = ElementTheme.getBranchDirection(branch)
    }
}

/** SymbolImage names a direction symbol a SymbolAsset. */
typealias SymbolAsset = ImageRef
