/*
 * Maps a year or an earthly-branch character to a zodiac drawable. The entry order matches the
 * branch string, so both lookups index the same list.
 */
package com.welnorio.app.books

import androidx.annotation.DrawableRes
import com.welnorio.app.R

enum class BookShelfZodiac(@DrawableRes val drawable: Int) {
    RAT(R.drawable.zodiac_rat),
    OX(R.drawable.zodiac_ox),
    TIGER(R.drawable.zodiac_tiger),
    RABBIT(R.drawable.zodiac_rabbit),
    DRAGON(R.drawable.zodiac_dragon),
    SNAKE(R.drawable.zodiac_snake),
    HORSE(R.drawable.zodiac_horse),
    GOAT(R.drawable.zodiac_goat),
    MONKEY(R.drawable.zodiac_monkey),
    ROOSTER(R.drawable.zodiac_rooster),
    DOG(R.drawable.zodiac_dog),
    PIG(R.drawable.zodiac_pig);

    companion object {
        fun ofYear(year: Int?): BookShelfZodiac? =
            year?.takeIf { it > 0 }?.let { entries[((it - 4) % 12 + 12) % 12] }

        fun ofBranch(branch: Char?): BookShelfZodiac? =
            branch?.let { "子丑寅卯辰巳午未申酉戌亥".indexOf(it).takeIf { index -> index >= 0 }?.let(entries::get) }
    }
}
