package app.ask

/**
 * How the ask list scrolls while answers come: [READING] leaves it where the reader put it (a drag
 * sets it, SyncCoroutine), [LATEST] follows the newest (ScreenActions kind 1).
 */
enum class ReadingModeFlag { READING, LATEST }

/** The same mode under the names ScreenActions and the scroll coroutines use. */
typealias ReadingMode = ReadingModeFlag
typealias ScrollMode = ReadingModeFlag

/** The holder of the list's mode ([ReadingSettings.mode]) under its callers' names. */
typealias ReadingRepository = ReadingSettings
typealias ReadingModeHolder = ReadingSettings
