package app.net

import kotlinx.serialization.Serializable

/**
 * 大运：`{ index, ganZhi, stemTenGod, startYear, endYear, startAge, endAge }`。
 *
 * @property index 排列序号。
 * @property ganZhi 大运干支，如「壬辰」。
 * @property stemTenGod 大运天干十神，可能缺省。
 * @property startYear 起运年。
 * @property endYear 终运年。
 * @property startAge 起运年龄。
 * @property endAge 终运年龄。
 */
@Serializable
data class DaYun(
    val index: Int? = null,
    val ganZhi: String = "",
    val stemTenGod: String? = null,
    val startYear: Int? = null,
    val endYear: Int? = null,
    val startAge: Int? = null,
    val endAge: Int? = null,
)
